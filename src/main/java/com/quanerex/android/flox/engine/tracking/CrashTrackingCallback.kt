package com.quanerex.android.flox.engine.tracking

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Lets the crash-tracking behaviour of a flox screen read the module from its activity's extras;
 * the activity is held weakly.
 */
class CrashTrackingCallback(activity: Activity) {
    @JvmField
    val activityReference: WeakReference<Activity> = WeakReference(activity)
}
