/*
 * Exposes two attributes for metrics: an application id read once from a string resource, and the
 * tracking initiative id of the package of the latest activity to be created, started or resumed.
 * The constructor registers lifecycle callbacks on the application context to keep that id
 * current, and toString reads both values, which forces the resource lookup.
 */
package com.quanerex.android.metrics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.commons.moduletracking.getTrackingInitiative

class AttributesProvider(private val context: Context) {
  // Resolved from resources on first use
  val applicationIdLazy = lazy {
    context.resources.getString(R.string.metrics_application_id_dynamic)
  }
  /**
   * Starts as the initiative for an empty package name, which is also what getTrackingId gives for
   * a class without a package.
   */
  var currentActivityPackage = getTrackingInitiative("").id

  override fun toString(): String {
    return "applicationId: ${applicationIdLazy.value} currentActivityPackage: $currentActivityPackage"
  }

  init {
    (context.applicationContext as Application)
      .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
          currentActivityPackage = getTrackingId(activity.javaClass.`package`?.name)
        }

        override fun onActivityStarted(activity: Activity) {
          currentActivityPackage = getTrackingId(activity.javaClass.`package`?.name)
        }

        override fun onActivityResumed(activity: Activity) {
          currentActivityPackage = getTrackingId(activity.javaClass.`package`?.name)
        }

        // Pausing, stopping or destroying leaves the id unchanged, so it still names the last
        // activity seen.
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
      })
  }

  private fun getTrackingId(packageName: String?): String {
    return getTrackingInitiative(packageName ?: "").id
  }
}
