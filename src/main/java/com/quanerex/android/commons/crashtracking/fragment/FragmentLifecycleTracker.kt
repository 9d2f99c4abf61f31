/*
 * Fragment lifecycle callbacks that, once registered with a FragmentManager, record a Bugsnag
 * navigation breadcrumb for each of six lifecycle events. Each override passes the fragment and
 * the callback's name to leaveFragmentBreadcrumb, which builds the breadcrumb.
 */
package com.quanerex.android.commons.crashtracking.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import java.util.HashMap

class FragmentLifecycleTracker : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * The breadcrumb is titled with the fragment's canonical class name and carries the event name
     * in its metadata.
     */
    fun leaveFragmentBreadcrumb(f: Fragment, lifecycleFragmentEvent: String) {
        val fragmentName = f::class.java.canonicalName
        val metadata = HashMap<String, Any>()
        // For example, a resumed fragment gets metadata FragmentLifecycleCallback =
        // "onFragmentResumed()".
        metadata["FragmentLifecycleCallback"] = lifecycleFragmentEvent
        Bugsnag.leaveBreadcrumb(fragmentName!!, metadata, BreadcrumbType.NAVIGATION)
    }

    /**
     * The saved state is ignored; events not overridden here, such as attach, use the base class's
     * empty callbacks and leave no breadcrumb.
     */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        leaveFragmentBreadcrumb(f, "onFragmentCreated()")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentDestroyed()")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentResumed()")
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentStarted()")
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentStopped()")
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        leaveFragmentBreadcrumb(f, "onFragmentPaused()")
    }
}
