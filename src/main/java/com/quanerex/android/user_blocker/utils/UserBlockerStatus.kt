/*
 * Holds mutable blocker state: a ready flag, a blocked flag and an optional intent. reset restores
 * ready true, blocked false and no intent; onLogOut does the same and stores false under
 * USER-BLOCKER-ASYNC.
 */
package com.quanerex.android.user_blocker.utils

import android.content.Context
import android.content.Intent
import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig

class UserBlockerStatus {
    var ready: Boolean = true
    var blocked: Boolean = false
    var intent: Intent? = null

    fun reset() {
        ready = true
        blocked = false
        intent = null
    }

    fun onLogOut(context: Context) {
        reset()
        // The preferences store is created from this context only if none exists yet.
        UserBlockerPreferences.getInstance(context).putBoolean("USER-BLOCKER-ASYNC", false)
    }

    companion object {

        val SINGLETON_HOLDER = CoreConfig(null, 11)

        @Volatile
        @JvmField
        var instance: UserBlockerStatus? = null

        /**
         * get a instance of [UserBlockerStatus]
         *
         * @return [UserBlockerStatus]
         */
        @JvmStatic
        fun getInstance(): UserBlockerStatus {
            return SINGLETON_HOLDER.get()
        }
    }
}
