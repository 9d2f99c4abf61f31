/*
 * Monitoring for test runs that starts nothing and only prints a line.
 */
package com.quanerex.android.webkitlms.lms.web.di.monitoring

import android.content.Context

internal class TestMonitoring: Monitoring {
    override fun start(androidContext: Context) {
        println("Ignored by test")
    }
}
