/*
 * Registered as activity lifecycle callbacks, it runs the restriction gate on every resumed
 * activity except RestrictionActivity. On each AppCompatActivity it also hooks one shared
 * fragment-callback object into the support fragment manager, so resumed fragments run the same
 * gate. That hook is added in onActivityCreated and removed in onActivityDestroyed.
 */
package com.tortadex.android.gorgory.registers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tortadex.android.gorgory.GorgoryRestrictionGate
import com.tortadex.android.gorgory.domain.Restriction
import com.tortadex.android.gorgory.ui.RestrictionActivity

class GorgoryActivitySecurityRegister(var restrictions: Set<Restriction>) : Application.ActivityLifecycleCallbacks {

    /**
     * Gets the set given at construction; assigning restrictions on this class later does not
     * reach it.
     */
    private val fragmentCallbacks = GorgoryFragmentCallbacks(restrictions)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // Recursive, so fragments inside a NavHostFragment are checked too.
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AppCompatActivity) {
            // Removes the same shared instance that onActivityCreated registered.
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // The restriction screen is the gate's own: checked again, a HIGH one would open over
        // itself without end.
        if (activity !is RestrictionActivity) {
            GorgoryRestrictionGate.showRestrictions(restrictions, activity)
        }
    }
}
