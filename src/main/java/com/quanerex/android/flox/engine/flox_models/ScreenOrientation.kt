package com.quanerex.android.flox.engine.flox_models

import android.app.Activity
import android.content.pm.ActivityInfo

/** The orientation a flox's screens take; [configure] applies it to an activity. */
enum class ScreenOrientation(private val requestedOrientation: Int) {
    USER(ActivityInfo.SCREEN_ORIENTATION_USER),
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    fun configure(activity: Activity?) {
        activity?.requestedOrientation = requestedOrientation
    }
}
