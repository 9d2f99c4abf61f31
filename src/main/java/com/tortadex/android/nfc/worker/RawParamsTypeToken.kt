/*
 * Gson type token for a flat map of string keys to strings.
 */
package com.tortadex.android.nfc.worker

import com.google.gson.reflect.TypeToken

class RawParamsTypeToken : TypeToken<Map<String, String>>()
