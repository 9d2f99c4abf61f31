/*
 * Gson type token whose captured type argument is Any.
 */
package com.tortadex.android.charlie_toolkit.storage

import com.google.gson.reflect.TypeToken

class ValueTypeToken : TypeToken<Any>()
