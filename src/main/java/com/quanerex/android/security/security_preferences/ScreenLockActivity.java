/*
 * Runs a screen-lock validation for a ValidationRequest taken from the launching intent, with a
 * ValidationFlow presenter holding the flow state. onCreate builds the presenter and works out a
 * status from the lock settings, the request and the time windows. It then either ends early
 * through handleResult or, for status yes on a fresh start, schedules the timeout and starts the
 * biometric flow. The overridden callbacks feed outcomes back to the presenter, and onFailure also
 * updates per-user counters and flags in PreferenceStore. SessionState.instance.flowActive is
 * shared across them: set on prompt or reset, cleared in onFailure, read in onSaveInstanceState.
 */
package com.quanerex.android.security.security_preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.tortadex.driver.R;
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;
import com.quanerex.android.security.security_preferences.api.SessionTimeHost;
import com.quanerex.android.security.security_preferences.api.SessionTimeRepository;
import com.quanerex.android.security.security_preferences.api.domain.FallbackStatus;
import com.quanerex.android.security.security_preferences.presentation.presenter.ScreenLockPresenterView;
import com.quanerex.android.user_blocker.behaviours.UserBlockerBehaviour;
import com.quanerex.android.userbiometric.AbstractUserBiometricActivity;
import com.quanerex.android.userbiometric.UserBiometricUtils;
import com.quanerex.android.userbiometric.UtilsSecurityService;

import java.text.MessageFormat;

/**
 * Security Preferences Screen Lock Validation Activity.
 */
public class ScreenLockActivity extends AbstractUserBiometricActivity
    implements ScreenLockPresenterView, SessionTimeHost {


    /**
     * Created in onCreate. scheduleTimeout, onFailure, onSuccess, isAvailable, onAttempt and
     * onSaveInstanceState all dereference it, so they throw NullPointerException if reached before
     * onCreate has run.
     */
    public ValidationFlow presenter;

    /**
     * Both stay null unless scheduleTimeout posts a task, and onDestroy null-checks the Handler
     * before removing the task.
     */
    private Handler timeoutHandler;

    private Runnable timeoutTask;

    /**
     * Shows basic screenlock
     */
    @Override
    public final void requestDeviceCredential() {
        super.requestDeviceCredential();
        // The flag is set after the prompt is requested. onSaveInstanceState ends the flow with
        // RESULT_CANCELED whenever it finds the flag false, and onFailure clears it in its first
        // branch.
        SessionState.instance.flowActive = true;
    }

    /**
     * Authenticate with Screenlock when biometric error occurs and fallback is available
     */
    public final void authenticateScreenLock() {

        // Without the security_preferences_biometric_prompt feature (see isAvailable), this method
        // has no effect.
        if (isAvailable()) {
            // The running authentication is cancelled first. super.requestDeviceCredential is then
            // called directly, so the flag is set here just as the override would set it.
            cancelAuthentication();
            super.requestDeviceCredential();
            SessionState.instance.flowActive = true;
        }
    }

    /**
     * Schedules the screenlock validation timeout
     */
    public final void scheduleTimeout() {
        ValidationFlow presenter = this.presenter;
        // onCreate reaches this only for status yes and no saved state, after the presenter has
        // been built.
        if (presenter.timeoutEnabled) {
            // Fires after 15000 ms (15 s), and only when the presenter enables timeouts. The
            // Handler and task are kept so the task can be removed at destroy, and the Handler
            // needs a Looper on the calling thread.
            timeoutHandler = new Handler();
            timeoutTask = new androidx.constraintlayout.helper.widget.TargetKindRunnable(presenter, 29);
            timeoutHandler.postDelayed(timeoutTask, 15000L);
        }
    }

    /**
     * Retrieves Transaction information
     *
     * @return ValidationRequest object
     */
    public final ValidationRequest getTransactionInformation() {
        // A null intent, a null extras bundle or an absent transaction.information extra each give
        // null. The intent is read again for each check and for the return value.
        if ((getIntent() != null && getIntent().getExtras() != null)
            && getIntent().getParcelableExtra("transaction.information") != null) {
            return getIntent().getParcelableExtra("transaction.information");
        }
        return null;
    }

    @Override
    public final int getRemainingAttempts() {
        // With no transaction information, 0 remaining attempts is reported instead of failing.
        return getTransactionInformation() == null ? 0 : getTransactionInformation().attempts;
    }

    /**
     * Ends the validation through the presenter. For attemptsLeft 2 or 1, or the Android 10 case
     * below, it also updates per-user counters and flags in PreferenceStore. Whichever branch ran,
     * it ends by sending a validation-end track with result success, screenlock_requested yes and
     * flowKey. flowKey stays default unless a security-settings flow took the Y() branch.
     */
    @Override
    public final void onFailure(final int attemptsLeft) {
        String flowKey = "default";
        //checking if flow is still active;
        if (com.facebook.imagepipeline.nativecode.c.Y()) {
            //switching flow to inactive, we are not expecting to have more validation requests.
            SessionState.instance.flowActive = false;

            //security settings flows are tracked with their transaction type as flow key
            if (presenter.securitySettingsFlow) {
                // Security-settings flows report the transactionType that onCreate copied from the
                // transaction.type extra.
                flowKey = presenter.transactionType;
            } else if ("app-screen-lock".equals(presenter.flowId)) {
                // This comparison uses equals, so case matters here, while onCreate matches
                // app-screen-lock ignoring case.
                presenter.onValidationFinished(true);
            }

            presenter.finishValidated(Activity.RESULT_OK, true, attemptsLeft);
            // Stored after finishing, so the flow-lock window check in onCreate measures from now.
            // Example: getFlowLockTime() returns 60000 and a flow-lock request comes 30000 ms
            // later. Elapsed 30000 is inside the window, so the status becomes
            // skip_flowlock_window_time, unless the request forces validation or the time window
            // is disabled.
            presenter.lockTimer.lastValidationTime = System.currentTimeMillis();

        } else {
            // When Y() returns false, the flow ends with RESULT_CANCELED, flowActive is left as it
            // was, and lastValidationTime is not touched.
            presenter.finishWithResult(Activity.RESULT_CANCELED, null);
        }

        // Becomes true only on Android 10 (API 29) with attemptsLeft -1 in the app-screen-lock
        // flow. It then lets the block below run even though attemptsLeft is neither 2 nor 1.
        boolean hideFallbackOnInit = false;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && attemptsLeft == -1 && "app-screen-lock".equals(presenter.flowId)) {
            ScreenLockActivity view = (ScreenLockActivity) presenter.view;
            // With no KeepniteFlags.config the flag counts as on. Otherwise GateKeeper is
            // initialized lazily with this activity and asked for
            // security_preferences_hide_fallback_ppp_on_init, defaulting to true.
            if (KeepniteFlags.config == null) {
                hideFallbackOnInit = true;
            } else {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(view);
                }
                GateKeeper gateKeeper = GateKeeper.instance;
                if (gateKeeper == null) {
                    throw new IllegalStateException("instance for GateKeeper is null, did you call init?");
                }
                hideFallbackOnInit = gateKeeper.isFeatureEnabled("security_preferences_hide_fallback_ppp_on_init", true);
            }
        }

        // usedBiometrics is true only for attemptsLeft 2. attemptsLeft 1 and the Android 10 case
        // take the non-biometric paths below, such as the basic screenlock counter.
        if (attemptsLeft == 2 || attemptsLeft == 1 || hideFallbackOnInit) {
            boolean usedBiometrics = attemptsLeft == 2;
            androidx.browser.customtabs.d securityManager = presenter.userState;
            KeepniteFlags keepnite = KeepniteFlags.INSTANCE;
            ScreenLockActivity view = (ScreenLockActivity) presenter.view;
            // Auto-enrollment defaults to the security_preferences_biometric_enrollment_default
            // boolean resource, and mixed use defaults to false.
            boolean autoEnrollmentEnabled = keepnite.getFlag(view, "security_preferences_enabled_biometric_autoenrollment",
                view.getResources().getBoolean(R.bool.security_preferences_biometric_enrollment_default));
            boolean mixedUseEnabled = keepnite.getFlag(view, "security_preferences_enabled_biometric_mixed_use", false);
            String userId = securityManager.h();
            // The fallback counters and auto-enrollment run only with a non-null userId and at
            // least one of the two flags on.
            if (userId != null && (autoEnrollmentEnabled || mixedUseEnabled)) {
                FallbackStatus status = securityManager.c();
                PreferenceStore store = PreferenceStore.instance;
                // Once auto-enrolled is stored true for this user, counting and auto-enrollment
                // are skipped on every later call. The force_enable_fallback check below still
                // runs.
                if (!store.getBoolean2("user.biometric.auto.enrolled.{0}", userId)) {
                    // Every threshold getter is null-checked before longValue() or booleanValue(),
                    // so unboxing never meets null. A zero threshold or a missing required-Facetec
                    // value stops the chain and leaves the counters untouched.
                    if (!securityManager.i() && securityManager.o() && status.getBiometricThresholdMinCount() != null
                        && status.getBiometricThresholdPercentage() != null
                        && status.getBiometricThresholdMinCount().longValue() != 0L
                        && status.getBiometricThresholdPercentage().longValue() != 0L
                        && status.getRequiredFacetec() != null
                        && (!status.getRequiredFacetec().booleanValue() || store.getBoolean2("user.have.facetec.{0}", userId))) {
                        // The total count grows on each qualifying call, and the biometric count
                        // only when usedBiometrics is true. For example, calls with attemptsLeft
                        // 2, 2 and 1 leave a total of 3 and a biometric count of 2.
                        store.putLong("user.fallback.status.total_count.{0}", userId,
                            store.getLong2("user.fallback.status.total_count.{0}", userId) + 1L);
                        if (usedBiometrics) {
                            store.putLong("user.fallback.status.biometric_count.{0}", userId,
                                store.getLong2("user.fallback.status.biometric_count.{0}", userId) + 1L);
                        }
                    }
                    // The constant is the receiver, so a null getAppLock() simply fails the test.
                    if ("force_disable_fallback".equals(status.getAppLock())) {
                        if (autoEnrollmentEnabled && securityManager.m(userId, status, status.getBiometricThresholdPercentage())) {
                            securityManager.w(true);
                            // Writing this flag is what closes the auto-enrolled check above for
                            // every later call by this user.
                            store.putBoolean("user.biometric.auto.enrolled.{0}", userId, true);
                            securityManager.t();
                        } else if (mixedUseEnabled && !store.getBoolean2("user.candidate.ask.fallback.disable.{0}", userId)
                            && securityManager.m(userId, status, status.getBiometricThresholdMixedUsePercentage()) && usedBiometrics) {
                            // Written at most once per user, because the condition needs the flag
                            // still false, and only on a call where usedBiometrics is true.
                            store.putBoolean("user.candidate.ask.fallback.disable.{0}", userId, true);
                        }
                    }
                }
                // Runs for every user who reaches this block, auto-enrolled or not, and passes
                // false to w() where the auto-enroll path passed true.
                if ("force_enable_fallback".equals(status.getAppLock())) {
                    securityManager.w(false);
                    securityManager.t();
                }
            }

            // The invitation and retry flags are read on every call that entered this block,
            // whether or not the fallback section above ran.
            boolean invitationEnabled = keepnite.getFlag(view, "security_preferences_active_biometric_invitation", false);
            boolean retryEnabled = keepnite.getFlag(view, "security_preferences_active_biometric_retry", false);
            String currentUserId = securityManager.h();
            if (currentUserId != null) {
                PreferenceStore store = PreferenceStore.instance;
                // A biometric call removes the basic screenlock counter outright, so the
                // invitation threshold below counts only non-biometric calls since the last
                // biometric one.
                if (usedBiometrics) {
                    String key = MessageFormat.format("user.basic.screenlock.total_count.{0}", currentUserId);
                    // The key is built with MessageFormat and removed through the raw
                    // SharedPreferences editor. apply() changes the in-memory value at once and
                    // writes to disk in the background.
                    SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit();
                    editor.remove(key);
                    editor.apply();
                } else if (UserBiometricUtils.hasFingerprintHardware(((UtilsSecurityService) securityManager.d).context)
                    && !securityManager.o() && invitationEnabled) {
                    // Counted only when fingerprint hardware is present, o() is false and the
                    // invitation flag is on.
                    store.putLong("user.basic.screenlock.total_count.{0}", currentUserId,
                        store.getLong2("user.basic.screenlock.total_count.{0}", currentUserId) + 1L);
                    FallbackStatus status = securityManager.c();
                    // A threshold of 0 or below never fires. With a threshold of 3, the third
                    // counted call brings the count to 3 and sets the invitation flag. Each later
                    // call also passes, because the count keeps rising.
                    if (status.getBasicScreenlockThresholdMinCount() > 0L
                        && store.getLong2("user.basic.screenlock.total_count.{0}", currentUserId)
                        >= status.getBasicScreenlockThresholdMinCount()) {
                        if (!store.getBoolean2("user.ask.active.biometric.invitation.{0}", currentUserId)) {
                            store.putBoolean("user.ask.active.biometric.invitation.{0}", currentUserId, true);
                        }
                        // Retry is considered only while its flag is false, so once set it is not
                        // recomputed here.
                        if (retryEnabled && !store.getBoolean2("user.ask.active.biometric.retry.{0}", currentUserId)) {
                            boolean retryDue = false;
                            String retryUserId = securityManager.h();
                            if (retryUserId != null) {
                                FallbackStatus retryStatus = securityManager.c();
                                long currentTimeMillis = System.currentTimeMillis();
                                Long basicScreenlockDaysRetry = retryStatus.getBasicScreenlockDaysRetry();
                                // A lastCheck of 0, a null day count or a day count of 0 or below
                                // never makes the retry due.
                                long lastCheck = store.getLong2("user.ask.active.biometric.lastCheck.{0}", retryUserId);
                                // retry days are converted to milliseconds
                                if (basicScreenlockDaysRetry != null && basicScreenlockDaysRetry > 0L && lastCheck != 0L
                                    && currentTimeMillis - lastCheck > basicScreenlockDaysRetry * 86400000L) {
                                    // With a 2-day retry, the gap must exceed 172800000 ms. A
                                    // lastCheck 200000000 ms ago qualifies; one exactly 172800000
                                    // ms ago does not.
                                    retryDue = true;
                                }
                            }
                            if (retryDue) {
                                store.putBoolean("user.ask.active.biometric.retry.{0}", currentUserId, true);
                            }
                        }
                    }
                }
            }
        }

        //track
        presenter.tracker.trackValidationEnd(flowKey, presenter.request, presenter.isTimeWindowEnabled(),
            true, attemptsLeft, hasAuthenticatorType(),presenter.getFaceTecStatus())
            .withData("result", "success")
            .withData("screenlock_requested", "yes")
            .send();
    }

    @Override
    public final void initBehaviours(final BehaviourRegistry behaviourRegistry) {
        // The registry is cast to BehaviourManager. Either behaviour may be absent: the shield
        // behaviour, when found, gets supportOperators(true), and the user blocker, when found,
        // gets skipCheck set.
        final CollaboratorsShieldBehaviour collaboratorsShieldBehaviour =
            (CollaboratorsShieldBehaviour) ((BehaviourManager) behaviourRegistry).findBehaviour(CollaboratorsShieldBehaviour.class);
        if (collaboratorsShieldBehaviour != null) {
            collaboratorsShieldBehaviour.supportOperators(true);
        }
        final UserBlockerBehaviour userBlockerBehaviour =
            (UserBlockerBehaviour) ((BehaviourManager) behaviourRegistry).findBehaviour(UserBlockerBehaviour.class);
        if (userBlockerBehaviour != null) {
            userBlockerBehaviour.skipCheck = true;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // -1 marks a fresh start. A saved Bundle replaces it with the stored time.start, or 0 when
        // that key is missing.
        long startTime = -1L;
        ValidationTracker tracker = null;

        if (savedInstanceState != null) {
            startTime = savedInstanceState.getLong("time.start", 0L);
        }
        // The assignment inside the argument list keeps a local reference to the same
        // ValidationTracker the presenter receives, so the restored start time can be set on it
        // below.
        presenter = new ValidationFlow(this, getTransactionInformation(), androidx.browser.customtabs.d.h,
            LockTimer.getInstance(), tracker = new ValidationTracker(),startTime, new SessionTimeRepository(this));
        if (startTime != -1) {
            tracker.startTime = startTime;
        }

        ValidationFlow flow = presenter;
        ValidationRequest request = flow.request;
        // With no transaction information, a default request is created and handleResult(1000) is
        // called. The method then goes on to compute a status for that default request.
        if (request == null) {
            flow.flowId = "default";
            flow.request = new ValidationRequest("default");
            flow.handleResult(1000);
        } else {
            flow.flowId = request.flowId;
            // Any object stored under transaction.type is kept as its toString().
            Object transactionType = request.extras.get("transaction.type");
            if (transactionType != null) {
                flow.transactionType = transactionType.toString();
            }
            // Matched ignoring case, so Security-Settings also counts.
            flow.securitySettingsFlow = "security-settings".equalsIgnoreCase(flow.flowId);
            String flowId = flow.flowId;
            // The validation_start event is sent only when the presenter's startTime is -1. The
            // tracker's start time is set only if it is still 0.
            if (flow.startTime == -1L) {
                ValidationTracker validationTracker = flow.tracker;
                if (validationTracker.startTime == 0L) {
                    validationTracker.startTime = System.currentTimeMillis();
                }
                TrackBuilder builder = MelidataCore.newEventTrack("/screenlock/validation_start");
                androidx.browser.customtabs.d securityManager = androidx.browser.customtabs.d.h;
                LockTimer lockTimer = LockTimer.getInstance();
                boolean appLockEnabled = securityManager.k();
                boolean flowLockEnabled = securityManager.p();
                // enrollment_status is enabled when either appLockEnabled or flowLockEnabled is
                // true.
                boolean enrolled = appLockEnabled || flowLockEnabled;
                boolean biometricsEnrolled = securityManager.o();
                boolean deviceSecure = securityManager.q();
                String userId = lockTimer.getUserKey();
                long storedTime = (userId == null ? 0L : PreferenceStore.instance.getLockWindowMillis(userId)) / 1000L;
                long flowLockWindowTime = lockTimer.getFlowLockTime() / 1000L;
                long elapsedTime = lockTimer.getElapsedMillis() / 1000L;
                String granularityUserId = lockTimer.getUserKey();
                PreferenceStore.instance.getLong2("user.flowlock.granularity.option.{0}", granularityUserId);
                securityManager.l();
                boolean hasFingerprintHardware =
                    UserBiometricUtils.hasFingerprintHardware(((UtilsSecurityService) securityManager.d).context);
                builder.withData("enrollment_status", enrolled ? "enabled" : "disabled");
                // The first match wins: biometrics, then, for a secure device, basic_screenlock or
                // no_fingerprint_hardware depending on the hardware, else none. For example,
                // biometricsEnrolled false, deviceSecure true and no hardware give
                // no_fingerprint_hardware.
                builder.withData("os_status",
                    biometricsEnrolled ? "biometrics"
                        : deviceSecure ? hasFingerprintHardware ? "basic_screenlock" : "no_fingerprint_hardware" : "none");
                builder.withData("flow_id", flowId).send();
            }
        }

        boolean appLockEnabled = flow.userState.k();
        boolean flowLockEnabled = flow.userState.p();
        String status = null;
        // Security-settings flows always get yes, and app-screen-lock depends only on
        // appLockEnabled. Other flows go through the flow-lock checks and then, if no status is
        // set, the combined window check.
        if (flow.securitySettingsFlow) {
            status = "yes";
        } else if ("app-screen-lock".equalsIgnoreCase(flow.flowId)) {
            status = appLockEnabled ? "yes" : "no_applock_security";
        } else {
            ValidationRequest validationRequest = flow.request;
            // A request without flowLock gets no_checks_available only when both locks are off.
            // Otherwise the status stays null and the combined check below decides.
            if (!validationRequest.flowLock) {
                if (!flowLockEnabled && !appLockEnabled) {
                    status = "no_checks_available";
                }
            } else if (!flowLockEnabled) {
                // A flow-lock request with flowLockEnabled false ends here as
                // no_flowlock_security.
                status = "no_flowlock_security";
            } else {
                boolean flowLockRequired = true;
                if (!validationRequest.forceValidation && flow.isTimeWindowEnabled()) {
                    LockTimer lockTimer = flow.lockTimer;
                    long elapsed = System.currentTimeMillis() - lockTimer.lastValidationTime;
                    // A negative elapsed time, as after the clock is set back, counts as outside
                    // the window. With getFlowLockTime() at 60000, an elapsed 45000 skips
                    // validation and 75000 requires it.
                    flowLockRequired = elapsed < 0L || elapsed > lockTimer.getFlowLockTime();
                }
                if (!flowLockRequired) {
                    status = "skip_flowlock_window_time";
                }
            }
            // Reached by flow-lock requests that still need validation, and by requests without
            // flowLock when a lock is on. Forced requests and a disabled time window always give
            // yes.
            if (status == null) {
                boolean validationRequired = true;
                if (!flow.request.forceValidation && flow.isTimeWindowEnabled()) {
                    LockTimer lockTimer = flow.lockTimer;
                    long elapsedTime = lockTimer.getElapsedMillis();
                    if (elapsedTime >= 0L) {
                        String userId = lockTimer.getUserKey();
                        PreferenceStore store = PreferenceStore.instance;
                        String key = MessageFormat.format("user.screenlock.window.time.{0}", userId);
                        // With no stored per-user window the limit is 35000 ms. An elapsed 20000
                        // skips validation when k() and p() on the shared instance both return
                        // true; an elapsed 40000 requires it.
                        if (elapsedTime <= ((SharedPreferences) store.preferences).getLong(key, 35000L)
                            && androidx.browser.customtabs.d.h.k() && androidx.browser.customtabs.d.h.p()) {
                            validationRequired = false;
                        }
                    }
                }
                status = validationRequired ? "yes" : "skip_applock_flowlock_window_time";
            }
        }
        flow.screenLockStatus = status;
        // Any status other than yes ends the flow through handleResult(236) before super.onCreate
        // runs.
        if (!"yes".equals(status)) {
            presenter.handleResult(236);
        }
        super.onCreate(savedInstanceState);
        // An asked validation starts at once, with its timeout.
        if ("yes".equals(status) && savedInstanceState == null) {
            // Skipped when state is restored, so a recreated activity neither posts a second
            // timeout nor calls startBiometricFlow again.
            scheduleTimeout();
            startBiometricFlow();
        }
    }

    /**
     * The server did not record this re-authentication (SessionTimeRepository): the failure is
     * reported; the local lock window still counts from the validation just done.
     */
    public final void onSessionUpdateError() {
        // Only a TrackableException is reported. The presenter, the flow result and
        // lastValidationTime are left as they are.
        com.quanerex.android.commons.crashtracking.CrashReporter.reportException(
            new com.quanerex.android.commons.crashtracking.TrackableException(
                "Screenlock: the session's reauthentication time could not be updated"));
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back and hands it to the new presenter and tracker in place of
        // -1.
        outState.putLong("time.start", presenter.tracker.startTime);
        // If no prompt is marked active when state is saved, the flow is ended with
        // RESULT_CANCELED.
        if (!SessionState.instance.flowActive){
            presenter.handleResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public final void onStart() {
        // The flag is set before super.onStart(), so it is already true while the superclass runs
        // its own start logic.
        SessionState.instance.skipNextStart = true;
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // The Handler is null when no timeout was scheduled. Removing the task keeps it from
        // running against the presenter after the activity is destroyed.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        super.onDestroy();
    }

    @Override
    public final void onSuccess() {
        ValidationRequest request = presenter.request;
        // Falls back to the device screen lock only when the request's attempts are non-zero,
        // fallback is allowed and l() is false, and authenticateScreenLock still needs
        // isAvailable(). For example, attempts 3, fallbackAllowed true, l() false and the prompt
        // feature on lead to the credential prompt.
        if (request.attempts != 0 && request.fallbackAllowed && !presenter.userState.l()) {
            ((ScreenLockActivity) presenter.view).authenticateScreenLock();
        }
    }

    @Override
    public final boolean isBiometricEnabled() {
        // Always true, with no check of the device.
        return true;
    }

    @Override
    public final void reset() {
        super.reset();
        // Resetting marks the flow active again, just as requestDeviceCredential does.
        SessionState.instance.flowActive = true;
    }

    @Override
    public final boolean isAvailable() {
        ScreenLockActivity view = (ScreenLockActivity) presenter.view;
        boolean available = false;
        // With no KeepniteFlags.config the result is false. Otherwise GateKeeper is created
        // lazily, and security_preferences_biometric_prompt decides, defaulting to false.
        if (KeepniteFlags.config != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(view);
            }
            GateKeeper gateKeeper = GateKeeper.instance;
            if (gateKeeper == null) {
                throw new IllegalStateException("instance for GateKeeper is null, did you call init?");
            }
            available = gateKeeper.isFeatureEnabled("security_preferences_biometric_prompt", false);
        }
        return available;
    }

    @Override
    public final boolean isPolicyAllowed() {
        // Allowed exactly when hasAuthenticatorType() returns false.
        return !hasAuthenticatorType();
    }

    @Override
    public final void onAttempt(final int retryCount) {
        // The retry count goes straight to handleResult, the same entry point onCreate calls with
        // its own codes.
        presenter.handleResult(retryCount);
    }

}
