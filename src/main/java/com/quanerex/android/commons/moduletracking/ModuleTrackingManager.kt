package com.quanerex.android.commons.moduletracking

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.tortadex.driver.R
import com.quanerex.android.commons.moduletracking.model.InitiativeModel
import com.quanerex.android.commons.serialization.SerializationManager
import androidx.collection.ArrayMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class for managing module tracking.
 */
class ModuleTrackingManager {

    /**
     * List of contexts with their respective initiative.
     */
    lateinit var contexts: List<InitiativeModel>

    /**
     * Initiative of each package.
     */
    lateinit var packageXInitiative: ArrayMap<String, Initiative>

    /**
     * Configure tracking mobile module with a list of context.
     * The list is obtained directly from the resources
     *
     * @param context App context.
     */
    fun configure(context: Context) {

        // This runs in a new scope tied to no caller. contexts and packageXInitiative stay
        // uninitialised until it finishes, and reading them earlier throws.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                // A parse failure or a null result becomes an empty list, so only the default
                // initiative applies.
                contexts = try {
                    SerializationManager.getInstance().deserialize<List<InitiativeModel>>(
                        readContextWhitelist(
                            context
                        ),
                        object :
                            TypeToken<ArrayList<InitiativeModel>>() {}.type
                    ) ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }

            for (model in contexts) {
                PackageInitiativeBuilder.packageInitiatives.put(model.getModule(), Initiative(model.getApplicationName()))
            }
            // This refers to the shared builder map rather than a copy of it.
            packageXInitiative = PackageInitiativeBuilder.packageInitiatives

            // Packages not in the whitelist fall back to this initiative
            val defaultInitiative = Initiative("all_else_mobile")
            ModuleTrackingRegistry.initiativesByPackage.putAll(packageXInitiative)
            ModuleTrackingRegistry.defaultInitiative = defaultInitiative
        }
    }

    companion object {

        /**
         * Reads the context whitelist raw resources as String.
         *
         * @param context App context.
         * @return contexts in string format.
         */
        private fun readContextWhitelist(context: Context): String? {
            return try {
                context.resources.openRawResource(R.raw.context_whitelist).use { stream ->
                    val buffer = ByteArray(stream.available())
                    stream.read(buffer)
                    String(buffer, Charsets.UTF_8)
                }
            } catch (e: Throwable) {
                // Any failure, including a missing resource, returns null instead of throwing.
                null
            }
        }
    }
}
