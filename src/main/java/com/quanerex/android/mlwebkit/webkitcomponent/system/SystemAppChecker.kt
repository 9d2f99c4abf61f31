/*
 * Declares a check for whether a system app is available on the device.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.system

import android.content.Context

interface SystemAppChecker {
    fun isAvailable(context: Context): Boolean
}
