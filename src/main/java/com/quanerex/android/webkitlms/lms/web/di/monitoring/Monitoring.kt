/*
 * Starts error monitoring; MainWebkitActivity calls start in every onCreate.
 */
package com.quanerex.android.webkitlms.lms.web.di.monitoring

import android.content.Context

internal interface Monitoring {
    fun start(androidContext: Context)
}
