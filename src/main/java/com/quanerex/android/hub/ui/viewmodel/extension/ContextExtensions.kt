/*
 * Reports whether an active network exists and is connected; a missing ConnectivityManager or no
 * active network yields false.
 */
package com.quanerex.android.hub.ui.viewmodel.extension

import android.content.Context
import android.net.ConnectivityManager

fun Context.isConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val networkInfo = connectivityManager?.activeNetworkInfo

    return networkInfo != null && networkInfo.isConnected
}
