/*
 * Records the class name of each activity and fragment as it resumes, passing it to the behaviour
 * handler of TrackingServices. Activity callbacks come from the application registration; when an
 * AppCompatActivity is created, this same instance also registers with its fragment manager, so
 * fragment resumes reach onFragmentResumed. Other activities get no fragment tracking, and all
 * other lifecycle events are ignored.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.services.TrackingServices

internal class ViewLifecycleListener : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            // The true flag makes the registration recursive, so fragments inside child fragment
            // managers are tracked too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        TrackingServices.behaviourHandler.addTrackingData(
            activity::class.java.name,
        )
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        TrackingServices.behaviourHandler.addTrackingData(
            fragment::class.java.name,
        )
    }
}
