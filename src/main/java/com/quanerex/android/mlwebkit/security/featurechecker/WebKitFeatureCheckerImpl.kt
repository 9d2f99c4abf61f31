/*
 * Answers each WebKitFeatureChecker switch with one isGateKeeperEnabled lookup on flagsProvider.
 * Each lookup passes the Context, a fixed key string and a boolean literal. That literal is false
 * for every key except the deeplink alias landing and landing injection keys, which pass true. No
 * result is cached, so every call queries flagsProvider again.
 */
package com.quanerex.android.mlwebkit.security.featurechecker

import android.content.Context
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

class WebKitFeatureCheckerImpl(
    private val flagsProvider: ScannerBehaviourDelegate
) : WebKitFeatureChecker {
    /**
     * Key names do not always echo method names. Search by the string literal when tracing a flag
     * to its configuration.
     */
    override fun isLoadingUrlHandlerV2Enabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "webview_loading_url_handling_android_v2", false)
    }

    override fun isInternalDeeplinksEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_internal_deeplinks_enabled", false)
    }

    override fun isRefreshModeEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_refresh_mode_enabled", false)
    }

    override fun isWebViewPerformanceEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webview_performance_enabled", false)
    }

    /**
     * The key for this switch is is_webview_new_init_enabled, not a name built from
     * NewInitialization.
     */
    override fun isNewInitializationEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webview_new_init_enabled", false)
    }

    /**
     * This reads the deeplink alias landing key and, unlike most checks, passes true as the last
     * argument.
     */
    override fun isRetrieveDeeplinkWithUrlEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_deeplink_alias_landing_enabled", true)
    }

    override fun isWebViewGobernanceEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webview_gobernance_enabled", false)
    }

    /**
     * Along with isRetrieveDeeplinkWithUrlEnabled, this is one of only two lookups that pass true.
     */
    override fun isWebViewLandingInjectionEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webview_landing_injection_enabled", true)
    }

    override fun isWebkitV2Enabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webkit_version_2_enabled", false)
    }

    override fun isWebkitV2Default(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "is_webkit_version_2_default", false)
    }

    override fun isWebkit2InternalDeeplinksEnabled(context: Context): Boolean {
        return flagsProvider.isGateKeeperEnabled(context, "webkit2_internal_deeplinks_enabled", false)
    }
}
