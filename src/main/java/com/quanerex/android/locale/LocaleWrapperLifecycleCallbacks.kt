/*
 * Activity lifecycle callbacks that wrap each newly created activity with a locale, taken from
 * SiteManager or, when it has none, from the device default. Every other callback is empty, so the
 * locale is applied once per activity creation and not again on start or resume.
 */
package com.quanerex.android.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quanerex.android.commons.site.SiteManager
import java.util.Locale

class LocaleWrapperLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        val locale = SiteManager.getInstance().locale ?: Locale.getDefault()
        LocaleContextWrapper2.wrap(activity, locale)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
