/*
 * Loads a JSON list of module-to-application entries from a raw resource on an IO coroutine
 * started at construction, then publishes them as a shared map in the companion. A read error
 * falls back to the text "[]" and a parse error or null result to an empty list, so the map is set
 * even when the input is bad. Until that coroutine finishes, the lateinit map is unset and reading
 * it throws.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.tortadex.driver.R
import com.quanerex.android.commons.serialization.SerializationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModuleTracking(private val context: Context) {

    init {
        CoroutineScope(Dispatchers.IO).launch {
            initiativeList = try {
                SerializationManager.getInstance().deserialize(readContextWhitelist(), object : TypeToken<ArrayList<InitiativeModel>>() {}.type)
                    ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            setCache(initiativeList)
        }
    }

    private lateinit var initiativeList: List<InitiativeModel>

    private fun readContextWhitelist(): String =
        runCatching {
        context.resources.openRawResource(R.raw.context_whitelist).use { inputStream ->
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            String(buffer)
        }
    }.getOrDefault("[]")

    private fun setCache(initiativeList: List<InitiativeModel>) {
        val map = linkedMapOf<String, String>()
        initiativeList.forEach {
            // A duplicate module keeps the last application name but stays at the position of its
            // first insertion.
            map[it.module] = it.applicationName
        }
        // The map is built locally and assigned once, so readers of the volatile field see either
        // no map or the finished one.
        initiativeMap = map
    }

    companion object {
        @Volatile
        lateinit var initiativeMap: LinkedHashMap<String, String>
    }
}
