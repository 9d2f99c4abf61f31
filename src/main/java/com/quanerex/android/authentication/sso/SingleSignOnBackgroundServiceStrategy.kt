/*
 * Sends an SSO intent to the SingleSignOnService class inside the given package and starts it as
 * an ordinary service.
 */
package com.quanerex.android.authentication.sso

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quanerex.android.authentication.SingleSignOnService
import com.quanerex.android.commons.logging.Log2

class SingleSignOnBackgroundServiceStrategy(applicationContext: Context): SsoListener {

    private val context = applicationContext

    override fun handleIntent(intent: Intent, packageName: String) {
        try {
            intent.component = ComponentName(packageName,
                SingleSignOnService::class.java.canonicalName)
            // Any exception here or above is only logged, so the caller gets no failure signal.
            context.startService(intent)
        } catch (e: Exception) {
            Log2.log(this)
        }
    }

}
