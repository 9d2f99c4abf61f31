/*
 * Answers registration feature-flag questions with one method per flag, each built the same way. A
 * method consults nothing unless KeepniteFlags.instance is non-null, and otherwise returns its
 * hard-coded default. When that instance exists, GateKeeper is lazily initialized with the given
 * context and then asked for the flag, passing the same default. The class holds no state of its
 * own; all shared state lives in the two singletons.
 */
package com.quanerex.android.hub.data

import android.content.Context

import com.quanerex.android.commons.gatekeeper.GateKeeper

import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

class HubFeatureFlagChecker {

    /**
     * Defaults to true: a null KeepniteFlags.instance returns true without touching GateKeeper,
     * and true is also the default handed to getFeatureFlag.
     */
    fun isAutoSubmitCongratsLayoutEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            // GateKeeper.init has to happen before instance is read, and only a call that finds it
            // null runs init.
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            // If init still leaves instance null, this throws IllegalStateException rather than
            // falling back to the default.
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag(
                "is_registration_v3_auto_submit_congrats_layout_enabled",
                true
            )
        } ?: true
    }

    /**
     * Off unless GateKeeper turns it on, because false is both the no-KeepniteFlags result and the
     * flag default.
     */
    fun isDDPCheckboxEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag(
                "is_registration_v3_landing_ddp_checkbox_enabled",
                false
            )
        } ?: false
    }

    /**
     * Same flow as isDDPCheckboxEnabled, with false in both fallback paths.
     */
    fun isMultiTermsAndConditionsCheckboxEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag(
                "is_registration_v3_landing_tyc_multi_checkbox_enabled",
                false
            )
        } ?: false
    }

    fun isPrivacyPolicyEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag("is_registration_v3_privacy_policy_enabled", false)
        } ?: false
    }

    /**
     * Defaults to false in both paths, so the flag stays off until GateKeeper returns true.
     */
    fun isRegistrationCompanyEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag("is_registration_v3_company_enabled", false)
        } ?: false
    }

    fun isRegistrationSplitterWebViewEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag(
                "is_registration_v3_webview_splitter_enabled",
                false
            )
        } ?: false
    }

    /**
     * One of two flags here that default to true, like isAutoSubmitCongratsLayoutEnabled, so a
     * missing KeepniteFlags enables it.
     */
    fun isRegistrationWebViewLandingPfEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag(
                "is_registration_v3_webview_landing_pf_enabled",
                true
            )
        } ?: true
    }

    /**
     * Distinct from the multi-checkbox flag: it reads its own key, and both default to false.
     */
    fun isTermsAndConditionsCheckboxEnabled(context: Context): Boolean {
        return KeepniteFlags.instance?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getFeatureFlag("is_registration_v3_landing_tyc_checkbox_enabled", false)
        } ?: false
    }
}
