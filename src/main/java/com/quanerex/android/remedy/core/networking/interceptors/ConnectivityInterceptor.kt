/*
 * Stops a request before it runs when the device has no internet-capable network. networkType
 * selects both the check and the error. With 0, devices below Android Q use the older connection
 * info, and the remedy module's exception is thrown. Any other value always checks network
 * capabilities and throws the user-blocker module's exception.
 */
package com.quanerex.android.remedy.core.networking.interceptors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.quanerex.android.remedy.core.networking.exceptions.NoConnectivityException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(
    private val connectivityManager: ConnectivityManager?,
    private val networkType: Int
) : Interceptor {

    /**
     * Returns false rather than throwing when the manager is null, there is no active network, or
     * that network has no capabilities.
     */
    private fun isNetworkAvailable(): Boolean {
        return when (networkType) {
            0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val nw = connectivityManager?.activeNetwork ?: return false
                val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
                actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                val nwInfo = connectivityManager?.activeNetworkInfo ?: return false
                nwInfo.isConnected
            }
            else -> {
                val nw = connectivityManager?.activeNetwork ?: return false
                val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
                actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        when (networkType) {
            0 -> {
                if (!isNetworkAvailable()) {
                    throw NoConnectivityException()
                }
            }
            else -> {
                if (!isNetworkAvailable()) {
                    throw com.quanerex.android.user_blocker.networking.exceptions.NoConnectivityException()
                }
            }
        }

        return chain.proceed(chain.request())
    }
}
