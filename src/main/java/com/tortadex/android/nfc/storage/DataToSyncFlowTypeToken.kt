/*
 * Gson type token for a map of keys to nullable-string maps.
 */
package com.tortadex.android.nfc.storage

import com.google.gson.reflect.TypeToken

class DataToSyncFlowTypeToken : TypeToken<Map<String, Map<String, String?>>>()
