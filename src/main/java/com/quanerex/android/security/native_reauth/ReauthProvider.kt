/*
 * Builds an explicit intent that opens ReauthActivity from the given context; starting it is left
 * to the caller.
 */
package com.quanerex.android.security.native_reauth

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.quanerex.android.security.native_reauth.ui.ReauthActivity

@Keep
class ReauthProvider {
    fun getIntent(context: Context): Intent {
        return Intent(context, ReauthActivity::class.java)
    }
}
