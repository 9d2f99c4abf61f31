/*
 * Extensions on Context that hide the soft keyboard, read the screen size, check connectivity and
 * find the hosting AppCompatActivity or its fragment manager. The last two recurse through
 * ContextThemeWrapper layers via baseContext until they reach an AppCompatActivity, or return null
 * on any other context.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

fun Context.hideKeyboard(view: View? = null) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token comes from the given view, else from the focused view of an Activity
    // context, else from a new View that is not attached to a window.
    val view = view ?: (this as? Activity)?.currentFocus ?: View(this)
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.getDeviceSize(): Point {
    return Point().also { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it) }
}

fun Context.isConnectedToNetwork(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
    // Returns true only when there is an active network whose capabilities can be read and which
    // uses Wi-Fi, cellular or Ethernet; a null at either step falls through to false.
    connectivityManager.activeNetwork?.let {
        connectivityManager.getNetworkCapabilities(it)?.let {
            return it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }

    return false
}

fun Context.getFragmentManager(): FragmentManager? {
    return when (this) {
        is AppCompatActivity -> supportFragmentManager
        is ContextThemeWrapper -> baseContext.getFragmentManager()
        else -> null
    }
}

fun Context.getActivity(): AppCompatActivity? {
    return when (this) {
        is AppCompatActivity -> this
        is ContextThemeWrapper -> baseContext.getActivity()
        else -> null
    }
}
