/*
 * Holds key/value trace details about the browser and app, which TraceTracker collects and sends
 * as a Parcelable. Its CREATOR is the shared TraceParcelCreator built with kind 0.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.trace

import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebView

class BrowserInfo() : Parcelable {

    val values: HashMap<String, String> = HashMap()
    var appVersion: String? = null

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BrowserInfo> =
            TraceParcelCreator(0) as Parcelable.Creator<BrowserInfo>
    }

    /**
     * On API 26 and later, asks WebView for its current package; below that, looks up the named
     * WebView package. A missing package or version name is stored as "not_value".
     */
    fun addBrowserInfo(packageManager: PackageManager) {
        val webViewInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName
        } else {
            try {
                packageManager.getPackageInfo("com.google.android.webview", 0)?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        values["browser_info"] = webViewInfo ?: "not_value"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only one int, which the kind-0 creator reads and discards before returning a new
     * BrowserInfo.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
