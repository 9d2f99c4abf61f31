/*
 * Adjusts requests to the debug mode stored in preferences. On construction it clears both service
 * providers and reconfigures them with a base URL derived from the current mode. Each request then
 * gets a sandbox flag header, and in mock or rester mode it also gets a mock-server header that
 * names a flow level.
 */
package com.quanerex.android.remedy.core.networking.interceptors

import android.content.Context
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.utils.DebugModePreferences
import okhttp3.Interceptor
import okhttp3.Response

class DebugModeInterceptor(context: Context) : Interceptor {
    private val preferences = DebugModePreferences.getInstance(context)

    /**
     * This block must stay below the preferences property, because the baseUrl getter reads it and
     * would find it null if this ran first.
     */
    init {
        NetworkingUtils.remoteServiceProvider.baseUrl = null
        NetworkingUtils.remoteServiceProvider.configure(context, this.baseUrl)
        NetworkingUtils.localServiceProvider.baseUrl = null
        NetworkingUtils.localServiceProvider.configure(context, this.baseUrl)
    }

    /**
     * Recomputed on every read. A mode containing rester gives a tunnel URL built from the
     * rester_rrn preference, and any other mode gives the marketplace URL.
     */
    val baseUrl: String
        get() {
            if (preferences.getMode().contains("rester", ignoreCase = true)) {
                val rrn = preferences.getString("rester_rrn")
                return String.format("https://tunnel.example/rrn-%s/kyc-middle-end/", rrn)
            }
            return "https://api.marketplace.example/kyc-middle-end/"
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
        val mode = preferences.getMode()
        val isSandbox = mode.contains(SANDBOX_MODE, ignoreCase = true) ||
            mode.contains(MOCK_MODE, ignoreCase = true) || mode.contains(IV_COMPLIANT_SANDBOX_MODE, ignoreCase = true)
        newRequest.addHeader(SANDBOX_HEADER, isSandbox.toString())

        // Mock is tested before rester, so a mode naming both uses the stored level. That level
        // indexes flowLevels and must be in 0..7, or the lookup throws. For example, level 2 sends
        // flow-level-2.
        if (mode.contains(MOCK_MODE, ignoreCase = true)) {
            val flowLevel = preferences.preferences.getInt("level", 0)
            newRequest.addHeader(MOCK_SERVER_HEADER, flowLevels[flowLevel])
        } else if (mode.contains(RESTER_MODE, ignoreCase = true)) {
            newRequest.addHeader(MOCK_SERVER_HEADER, flowLevels[flowLevels.size - 1])
        }

        return chain.proceed(newRequest.build())
    }

    companion object {
        private const val MOCK_MODE = "mock"
        private const val RESTER_MODE = "rester"
        private const val SANDBOX_MODE = "sandbox"
        private const val IV_COMPLIANT_SANDBOX_MODE = "iv_compliant_sandbox"
        private const val SANDBOX_HEADER = "X-Api-Sandbox"
        private const val MOCK_SERVER_HEADER = "X-Mock-Server"
        private val flowLevels = listOf(
            "flow-level-0", "flow-level-1", "flow-level-2", "flow-level-3",
            "flow-level-4", "flow-level-5", "flow-level-6", "custom-flow"
        )
    }
}
