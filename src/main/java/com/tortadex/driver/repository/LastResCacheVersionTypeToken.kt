/*
 * Gives Gson a type token for deserializing a Long value.
 */
package com.tortadex.driver.repository

import com.google.gson.reflect.TypeToken

class LastResCacheVersionTypeToken : TypeToken<Long>()
