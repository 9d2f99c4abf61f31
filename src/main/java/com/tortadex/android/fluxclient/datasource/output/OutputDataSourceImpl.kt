package com.tortadex.android.fluxclient.datasource.output

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OutputDataSourceImpl(@JvmField val storage: KeyValueStorage) : OutputDataSource {

    override suspend fun clearOutputs() = withContext(Dispatchers.IO) {
        storage.remove(OUTPUTS_KEY)
    }

    /**
     * The result of the block is what callers want: the stored outputs, or null when none are
     * stored.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getOutputs(): Map<String, Any>? = withContext(Dispatchers.IO) {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        storage.getValue(OUTPUTS_KEY, Map::class.java, type) as Map<String, Any>?
    }

    /**
     * New outputs are added to the stored ones; a key given again replaces its stored value.
     */
    override suspend fun saveOutputs(outputs: Map<String, Any>) = withContext(Dispatchers.IO) {
        val merged = LinkedHashMap(getOutputs() ?: emptyMap())
        merged.putAll(outputs)
        storage.setValue(OUTPUTS_KEY, merged)
    }

    private companion object {
        const val OUTPUTS_KEY = "flux_outputs"
    }
}
