/*
 * Drives one screen-lock validation for ScreenLockActivity. handleResult turns a result code into
 * a tracked validation_end event plus an activity result, and onValidationFinished stores the
 * outcome, re-authenticates with the token from c.y() and restarts the LockTimer. The view must be
 * a ScreenLockActivity that is also an AbstractUserBiometricActivity, since the methods cast it to
 * both. Remote gates come from GateKeeper, which is initialized lazily with that activity and
 * consulted only when KeepniteFlags.config is set.
 */
package com.quanerex.android.security.security_preferences;

import android.app.Activity;
import android.content.Intent;

import androidx.browser.customtabs.d;

import com.facebook.imagepipeline.nativecode.c;
import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.remote.configuration.keepnite.KeepniteConfig;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;
import com.quanerex.android.security.security_preferences.api.SecurityBaseRepository;
import com.quanerex.android.security.security_preferences.presentation.presenter.ScreenLockPresenterView;
import com.quanerex.android.userbiometric.AbstractUserBiometricActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ValidationFlow {
    public String flowKey;
    public String userKey;
    /**
     * When true, a disabled screen lock (236) ends as an error instead of letting the user
     * through.
     */
    public boolean cancelOnError;
    public boolean validated;
    public String screenlockType;
    public ScreenLockPresenterView view;
    public ValidationRequest request;
    public d userState;
    public LockTimer lockTimer;
    public ValidationTracker tracker;
    public long timeoutMillis;
    public SecurityBaseRepository securityApi;
    /** The request's flow id and transaction type, as the screen reads them on creation. */
    public String flowId;
    public String transactionType;
    /** A security settings flow always validates and is tracked under its transaction type. */
    public boolean securitySettingsFlow;
    /** When the validation started as the screen restored it; -1 on a fresh start. */
    public long startTime;
    /** Whether the screen closes the validation after its timeout. */
    public boolean timeoutEnabled;
    /** Whether the screen shows the validation ("yes") or why it skips it. */
    public String screenLockStatus;

    public ValidationFlow(ScreenLockPresenterView view, ValidationRequest request, d userState,
                          LockTimer lockTimer, ValidationTracker tracker, long timeoutMillis, SecurityBaseRepository securityApi) {
        this.view = view;
        this.request = request;
        this.userState = userState;
        this.lockTimer = lockTimer;
        this.tracker = tracker;
        this.timeoutMillis = timeoutMillis;
        // The screen hands its restored start time in this argument (-1 on a fresh start).
        this.startTime = timeoutMillis;
        this.securityApi = securityApi;
    }

    /**
     * Builds the event first with trigger default, no method and validated false. Each branch then
     * adds its result fields, and the event is sent last, after the activity result is set.
     * Example: code 415 gives errors [error_code_415], CUSTOM_FALLBACK true and RESULT_CANCELED;
     * code 7 gives the same but with CUSTOM_FALLBACK false.
     */
    public final void handleResult(int resultCode) {
        boolean fallbackDisabled = ((AbstractUserBiometricActivity) view).hasAuthenticatorType();
        TrackBuilder trackBuilder = tracker.trackValidationEnd("default", request, isTimeWindowEnabled(), false, null, fallbackDisabled, getFaceTecStatus());
        List<String> errors = new ArrayList<>();
        // Cleared before finishing, so SecurityActivityObserver records the next stop again.
        SessionState.instance.flowActive = false;

        // A user cancel reaches the caller as RESULT_FIRST_USER with CUSTOM_FALLBACK false, while
        // errors in the last branch reach it as RESULT_CANCELED.
        if (resultCode == Activity.RESULT_CANCELED) {
            // User canceled
            errors.add("user_cancelled");
            trackBuilder.withData("result", "error");
            trackBuilder.withData("errors", errors);
            Intent data = new Intent();
            data.putExtra("CUSTOM_FALLBACK", false);
            finishWithResult(Activity.RESULT_FIRST_USER, data);
        } else if (resultCode == 236) {
            // Screenlock not enabled
            errors.add("screenlock_deactivated");
            if (cancelOnError) {
                trackBuilder.withData("result", "error");
                trackBuilder.withData("errors", errors);
                // Finishes with no data intent, so the caller gets no extras.
                finishWithResult(Activity.RESULT_FIRST_USER, null);
            } else {
                // Check if can apply blocker
                boolean userHasEnabledBlocker = false;
                // The blocker needs both the user's stored candidate flag and the
                // security_preferences_flow_blocker gate. A null user key counts as not enabled.
                String userKeyBl = userState.h();
                if (userKeyBl != null) {
                    userHasEnabledBlocker = PreferenceStore.instance.getBoolean2("user.candidate.blocking.{0}", userKeyBl);
                }
                boolean applySecurityBlocker = false;
                if (userHasEnabledBlocker) {
                    ScreenLockActivity screenLock = (ScreenLockActivity) view;
                    Objects.requireNonNull(screenLock);
                    boolean flowBlockerEnabled;
                    // Without a Keepnite config the gate is not consulted and the blocker stays
                    // off.
                    if (KeepniteFlags.config == null) {
                        flowBlockerEnabled = false;
                    } else {
                        GateKeeper gateKeeper;
                        if (GateKeeper.instance != null) {
                            gateKeeper = GateKeeper.instance;
                        } else {
                            // Initializes GateKeeper with the screen as context only when no
                            // instance exists yet, and throws IllegalStateException if init still
                            // leaves it null.
                            GateKeeper.init(screenLock);
                            if (GateKeeper.instance != null) {
                                gateKeeper = GateKeeper.instance;
                            } else {
                                throw new IllegalStateException("instance for GateKeeper is null, did you call init?");
                            }
                        }
                        flowBlockerEnabled = gateKeeper.isFeatureEnabled("security_preferences_flow_blocker", false);
                    }
                    applySecurityBlocker = flowBlockerEnabled;
                }

                if (applySecurityBlocker) {
                    trackBuilder.withData("result", "applying_security_blocker");
                    // The blocker ends the screen with RESULT_CANCELED and VALIDATED_SCREENLOCK
                    // false.
                    finishValidated(Activity.RESULT_CANCELED, false, -1);
                } else {
                    // Otherwise the user passes unvalidated with RESULT_OK. The reported requested
                    // lock is screenlockType when userState.q() holds, and no_device_security
                    // otherwise.
                    String screenlockRequested = userState.q() ? screenlockType : "no_device_security";
                    trackBuilder.withData("screenlock_requested", screenlockRequested);
                    trackBuilder.withData("result", "success");
                    finishValidated(Activity.RESULT_OK, false, -1);
                }
            }
        } else {
            // Error
            trackBuilder.withData("result", "error");
            errors.add("error_code_".concat(String.valueOf(resultCode)));
            trackBuilder.withData("errors", errors);
            // Only 415 asks the caller for a custom fallback, and every error code is also
            // returned in SCREENLOCK_ERROR_CODE.
            boolean fallbackResult = resultCode == 415;
            Intent data = new Intent();
            data.putExtra("CUSTOM_FALLBACK", fallbackResult);
            data.putExtra("SCREENLOCK_ERROR_CODE", resultCode);
            finishWithResult(Activity.RESULT_CANCELED, data);
        }
        trackBuilder.send();
    }

    /**
     * Returns unknown when the user key is null or user.have.facetec.<key> was never stored.
     * Otherwise it returns enabled or disabled from the stored boolean.
     */
    public final String getFaceTecStatus() {
        String faceTecStatus = "unknown";
        boolean hasFaceTecChecked = false;
        String userKeyFt = userState.h();

        if (userKeyFt != null) {
            hasFaceTecChecked = PreferenceStore.instance.hasKey("user.have.facetec.{0}", userKeyFt);
        }

        if (hasFaceTecChecked) {
            boolean faceTecEnabled = false;
            String userKeyFace = userState.h();
            if (userKeyFace != null) {
                faceTecEnabled = PreferenceStore.instance.getBoolean2("user.have.facetec.{0}", userKeyFace);
            }
            faceTecStatus = faceTecEnabled ? "enabled" : "disabled";
        }
        return faceTecStatus;
    }

    /**
     * Reads the security_preferences_enabled_time_window gate with default false. It returns false
     * without a Keepnite config, and like handleResult it may initialize GateKeeper with the
     * screen.
     */
    public final boolean isTimeWindowEnabled() {
        ScreenLockActivity screenLockActivity = (ScreenLockActivity) view;
        Objects.requireNonNull(screenLockActivity);
        KeepniteConfig config = KeepniteFlags.config;
        boolean timeWindowEnabled = false;
        if (config != null) {
            GateKeeper gateKeeper;
            if (GateKeeper.instance != null) {
                gateKeeper = GateKeeper.instance;
            } else {
                GateKeeper.init(screenLockActivity);
                if (GateKeeper.instance != null) {
                    gateKeeper = GateKeeper.instance;
                } else {
                    throw new IllegalStateException("instance for GateKeeper is null, did you call init?");
                }
            }
            timeWindowEnabled = gateKeeper.isFeatureEnabled("security_preferences_enabled_time_window", false);
        }
        return timeWindowEnabled;
    }

    /**
     * setResult must come before finish for the result to reach the calling activity.
     */
    public final void finishWithResult(int resultCode, Intent data) {
        ((ScreenLockActivity) view).setResult(resultCode, data);
        ((ScreenLockActivity) view).finish();
    }

    /**
     * Both calls in this class pass -1 as usedMethod. The reason extra carries screenlockType,
     * which may be null.
     */
    public final void finishValidated(int resultCode, boolean validated, int usedMethod) {
        Intent intent = new Intent();
        intent.putExtra("VALIDATED_SCREENLOCK", validated);
        intent.putExtra("SCREENLOCK_METHOD_USED", usedMethod);
        intent.putExtra("SCREENLOCK_REASON", screenlockType);
        finishWithResult(resultCode, intent);
    }

    /**
     * Does nothing when c.y() returns null. Otherwise it stores the outcome and asks the API to
     * re-authenticate only when the network is available and the token is non-empty. It restarts
     * the lock timer either way, so LockTimer's elapsed time counts from here.
     */
    public final void onValidationFinished(boolean validated) {
        String token = c.y();
        if (token != null) {
            this.validated = validated;
            SecurityBaseRepository apiRepo = securityApi;
            ScreenLockActivity screenLockActivity = (ScreenLockActivity) view;
            Objects.requireNonNull(screenLockActivity);
            if (apiRepo.isNetworkAvailable(screenLockActivity) && !token.isEmpty()) {
                apiRepo.api.reauthenticateScreenlock(token);
            }
            LockTimer timer = lockTimer;
            Objects.requireNonNull(timer);
            timer.startMillis = System.currentTimeMillis();
        }
    }
}
