/*
 * Produces strings that describe the app build and device from the package manager and Build
 * constants.
 */
package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

internal class SystemProperties(
    private val context: Context
) {

    /**
     * Appends the installed versionName; if the package lookup throws NameNotFoundException, the
     * suffix is empty.
     */
    fun userAgent(): String =
        "ExampleApp-Android/${try { context.packageManager.getPackageInfo(context.packageName, 0).versionName } catch (e: PackageManager.NameNotFoundException) { "" }}"

    /**
     * Capitalizes the first character of manufacturer and model separately, e.g. samsung and
     * SM-A50 become Samsung SM-A50.
     */
    fun deviceName(): String =
        "${Build.MANUFACTURER.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString() }} ${Build.MODEL.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(
                Locale.getDefault()
            ) else char.toString()
        }}"

}
