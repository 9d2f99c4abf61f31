/*
 * Gson type token for the nested map of per-key output maps.
 */
package com.tortadex.android.nfc.storage

import com.google.gson.reflect.TypeToken

class SaveDataToSyncTypeToken : TypeToken<Map<String, Map<String, String?>>>()
