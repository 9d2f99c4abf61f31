/*
 * Gson type token that carries the generic Map<String, Any?> type for deserialization.
 */
package com.tortadex.android.components.util

import com.google.gson.reflect.TypeToken

class SerializeToMapTypeToken : TypeToken<Map<String, Any?>>()
