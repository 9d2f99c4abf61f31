/*
 * Looks up a secret key in the Android Keystore under an alias built from a seed, and serialises
 * lookups on a lock shared by every instance. The keystore is loaded when an instance is built;
 * getSecretKey returns the entry only if it is a SecretKey, and returns null when it is missing,
 * of another type, or one of the three caught exceptions is thrown.
 */
package com.quanerex.android.security_two_fa.totpinapp.security

import com.quanerex.android.adjust.core.manager.ComponentsHelper
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.SecretKey

private const val TYPE_KEY_STORE = "AndroidKeyStore"
/**
 * The seed replaces %s, so seed "abc" gives the alias "meli.key.alias.seed.abc".
 */
private const val KEY_ALIAS = "meli.key.alias.seed.%s"

class KeyCustomManager {

    internal val keyStore = KeyStore.getInstance(TYPE_KEY_STORE).apply {
        load(null)
    }

    fun getSecretKey(seed: String): SecretKey? {
        // The monitor lives in the companion object, so calls on different instances also wait for
        // each other.
        synchronized(monitor) {
            try {
                val keyEntry = keyStore.getKey(
                    String.format(KEY_ALIAS, seed), null
                )
                return if (keyEntry is SecretKey) {
                    keyEntry
                } else null
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnrecoverableKeyException) {
                e.printStackTrace()
            }

            return null
        }
    }

    companion object {

        val newInstance: () -> KeyCustomManager = {
            KeyCustomManager()
        }

        val adjustManager = ComponentsHelper()
        internal val monitor = Object()
    }
}
