/*
 * Treats the encrypted repository as the main store and can also copy each save into the legacy
 * ciphered store. Reads go only to the encrypted side, and save returns the encrypted repository's
 * result. Clear removes the entry from both stores, so a copied legacy value does not outlive a
 * clear.
 */
package com.quanerex.android.local.storage.kvs.defaults.repositories

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import java.io.Serializable

internal class DualWriteRepository(
    private val context: Context,
    private val encryptedRepository: EncryptedPrefsRepository,
    private val cipheredRepository: CipheredPrefsRepository
) :
    LocalStorageRepository<Serializable> {

    /**
     * Each access creates the GateKeeper singleton if needed and throws IllegalStateException if
     * it is still absent afterwards.
     */
    private val gateKeeper: GateKeeper
        get() {
            if (GateKeeper.getInstance() == null) {
                GateKeeper.init(context)
            }
            return GateKeeper.getInstance() ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
        }

    override fun save(value: Serializable): StorageResult {
        // The legacy ciphered copy is only written while the remote flag is on.
        if (KeepniteFlags.config != null && gateKeeper.isFeatureEnabled("save_values_in_legacy_and_encrypted_preferences_enabled_flag", false)) {
            // The result is ignored, and a throw here does not stop the encrypted write.
            runCatching { cipheredRepository.save(value) }
        }
        return encryptedRepository.save(value)
    }

    override fun clear() {
        encryptedRepository.clear()
        cipheredRepository.clear()
    }

    override fun get(): StorageResult {
        // The ciphered copy is never read back here.
        return encryptedRepository.read(null)
    }
}
