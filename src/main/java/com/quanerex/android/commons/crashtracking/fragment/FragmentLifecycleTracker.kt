package com.quanerex.android.commons.crashtracking.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.facebook.imagepipeline.nativecode.b
import java.util.HashMap

/**
 * Leaves a Bugsnag navigation breadcrumb for each fragment lifecycle callback, carrying the event
 * name as metadata.
 */
class FragmentLifecycleTracker : b() {

    fun leaveFragmentBreadcrumb(f: Fragment, lifecycleFragmentEvent: String) {
        // canonicalName is null for anonymous and local classes, so the !! below throws for such
        // fragments.
        val fragmentName = f::class.java.canonicalName
        val metadata = HashMap<String, Any>()
        metadata["FragmentLifecycleCallback"] = lifecycleFragmentEvent
        Bugsnag.leaveBreadcrumb(fragmentName!!, metadata, BreadcrumbType.NAVIGATION)
    }

    override fun x(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentCreated()")
    }

    override fun y(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentDestroyed()")
    }

    override fun A(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentResumed()")
    }

    override fun B(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentStarted()")
    }

    override fun C(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentStopped()")
    }

    override fun z(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentPaused()")
    }
}
