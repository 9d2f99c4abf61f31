/*
 * Production Monitoring that starts Bugsnag error reporting with the context it is given.
 */
package com.quanerex.android.webkitlms.lms.web.di.monitoring

import android.content.Context
import com.bugsnag.android.Bugsnag

internal class BugsnagMonitoring: Monitoring {
    override fun start(androidContext: Context) {
        Bugsnag.start(androidContext)
    }
}
