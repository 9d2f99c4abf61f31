/*
 * Asks the flag repository, on the injected scope, whether FLAG_ID is on for a session, and always
 * reports exactly one Boolean through the callback on the main dispatcher.
 */
package com.quanerex.android.authentication.data

import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.data.repository.FeatureFlagRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthenticationFeatureFlagChecker(
    private val repository: FeatureFlagRepository,
    private val executor: CoroutineScope,
) {

    fun isMigrationEnabled(session: Session, completion: (Boolean) -> Unit) {
        executor.launch {
            try {
                // A null access token skips the network call and reports false; the false passed
                // in is the fallback status the repository returns.
                val enabled = when (val token = session.accessToken) {
                    null -> false
                    else -> repository.isFeatureEnabled(FLAG_ID, false, token).status
                }
                // The callback runs on Main, so callers may update UI from it.
                withContext(Dispatchers.Main) { completion(enabled) }
            } catch (ignored: Exception) {
                // Any failure counts as the migration being disabled.
                withContext(Dispatchers.Main) { completion(false) }
            }
        }
    }

    internal companion object {
        const val FLAG_ID = "authentication_session_secure_local_storage"
    }
}
