/*
 * Sends an SSO intent to CompatSingleSignOnService in the given package and starts it as a
 * foreground service through ContextCompat.
 */
package com.quanerex.android.authentication.sso

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.quanerex.android.authentication.CompatSingleSignOnService
import com.quanerex.android.commons.logging.Log2

class SingleSignOnForegroundServiceStrategy(applicationContext: Context): SsoListener {

    private val context = applicationContext

    /**
     * The intent is changed in place, so the caller's instance keeps this component afterwards;
     * any failure is only logged.
     */
    override fun handleIntent(intent: Intent, packageName: String) {
        try {
            intent.component = ComponentName(packageName, CompatSingleSignOnService::class.java.canonicalName)
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            Log2.log(this)
        }
    }

}
