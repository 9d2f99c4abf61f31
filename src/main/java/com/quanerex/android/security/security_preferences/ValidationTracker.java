/*
 * Builds the /screenlock/validation_end analytics event from the request, the lock states read
 * from d.h, the lock times in PreferenceStore and LockTimer's elapsed time. It returns the builder
 * so the caller can add its result and errors before sending, as ValidationFlow.handleResult does.
 * startTime must be set before the call, because the event's final elapsed_time is measured from
 * it.
 */
package com.quanerex.android.security.security_preferences;

import androidx.browser.customtabs.d;

import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.userbiometric.UserBiometricUtils;
import com.quanerex.android.userbiometric.UtilsSecurityService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class ValidationTracker extends com.google.mlkit.vision.common.internal.TrackingHelpers {
    public long startTime;
    public long endTime;

    /**
     * Times are reported in whole seconds by integer division. For example, a 90,500 ms opening
     * window gives 90, and 2,999 ms since startTime gives 2.
     */
    public final TrackBuilder trackValidationEnd(String trigger, ValidationRequest request, boolean enabledTimePeriod, boolean validated, Integer methodCode, boolean fallbackDisabled, String faceTecState) {
        this.endTime = System.currentTimeMillis();
        TrackBuilder supportEventAction = MelidataCore.newEventTrack("/screenlock/validation_end");
        d screenLockStatus = d.h;
        LockTimer lockTimer = LockTimer.getInstance();
        boolean openingLock = screenLockStatus.k();
        boolean transactionLock = screenLockStatus.p();
        // The combined flag is used only for triggers other than opening.lock and transaction.
        boolean screenlockEnabled = openingLock || transactionLock;
        boolean biometricsEnabled = screenLockStatus.o();
        boolean deviceSecure = screenLockStatus.q();
        String userKey = lockTimer.getUserKey();
        // A null user key reports 0 instead of reading a key built from null.
        long openingCustom = (userKey == null ? 0L : PreferenceStore.instance.getLockWindowMillis(userKey)) / 1000L;
        long transactionCustom = lockTimer.getFlowLockTime() / 1000L;
        long elapsedSinceUnlock = lockTimer.getElapsedMillis() / 1000L;
        String granularityUserKey = lockTimer.getUserKey();
        PreferenceStore.instance.getLong2("user.flowlock.granularity.option.{0}", granularityUserKey);
        screenLockStatus.l();
        boolean hasFingerprintHardware = UserBiometricUtils.hasFingerprintHardware(((UtilsSecurityService) screenLockStatus.d).context);

        // For these two triggers, disabled is reported only when the trigger's own lock is on and
        // the other lock is off. With handleResult's default trigger, enabled means either lock is
        // on. Example: trigger opening.lock with openingLock false and transactionLock true
        // reports enabled.
        if ("opening.lock".equalsIgnoreCase(trigger)) {
            if (!transactionLock && openingLock) {
                supportEventAction.withData("enrollment_status", "disabled");
            } else {
                supportEventAction.withData("enrollment_status", "enabled");
            }
        } else if ("transaction".equalsIgnoreCase(trigger)) {
            if (!openingLock && transactionLock) {
                supportEventAction.withData("enrollment_status", "disabled");
            } else {
                supportEventAction.withData("enrollment_status", "enabled");
            }
        } else if (screenlockEnabled) {
            supportEventAction.withData("enrollment_status", "enabled");
        } else {
            supportEventAction.withData("enrollment_status", "disabled");
        }

        // Checks biometricsEnabled first, then deviceSecure, split by fingerprint hardware, and
        // reports none when neither holds.
        String osStatus = "none";
        if (biometricsEnabled) {
            osStatus = "biometrics";
        } else if (deviceSecure) {
            if (hasFingerprintHardware) {
                osStatus = "basic_screenlock";
            } else {
                osStatus = "no_fingerprint_hardware";
            }
        }
        supportEventAction.withData("os_status", osStatus);

        Map<String, Object> info = new HashMap<>();
        BigDecimal requestAmount = request.amount;
        if (requestAmount == null) {
            requestAmount = BigDecimal.ZERO;
        }
        info.put("amount", String.valueOf(requestAmount));
        String type;
        // Flow ids app-screen-lock and security-settings, matched ignoring case, are typed other.
        // Any other id, including null, follows the transactional flag.
        if (!"app-screen-lock".equalsIgnoreCase(request.flowId) && !"security-settings".equalsIgnoreCase(request.flowId)) {
            type = request.transactional ? "transactional" : "non_transactional";
        } else {
            type = "other";
        }
        info.put("type", type);
        supportEventAction.withData("transaction_information", info);

        Map<String, Object> config = new HashMap<>();
        config.put("opening_lock", openingLock ? "enabled" : "disabled");
        config.put("transaction", transactionLock ? "enabled" : "disabled");
        config.put("opening_custom", String.valueOf(openingCustom));
        config.put("transaction_custom", String.valueOf(transactionCustom));
        supportEventAction.withData("config", config);

        Map<String, Object> flowLock = new HashMap<>();
        flowLock.put("enabled", enabledTimePeriod ? "enabled" : "disabled");
        flowLock.put("elapsed_time", elapsedSinceUnlock);
        flowLock.put("screenlock_validated", validated);
        supportEventAction.withData("applock_flowlock_information", flowLock);
        // Omitted when no method code is given, as in handleResult.
        if (methodCode != null) {
            supportEventAction.withData("screenlock_method_used", ValidationMethod.getByCode(methodCode.intValue()));
        }
        supportEventAction.withData("facetec_status", faceTecState);
        // This elapsed_time is the whole-second span from startTime to endTime. It differs from
        // the one inside applock_flowlock_information, which counts from LockTimer's startMillis.
        return supportEventAction.withData("elapsed_time", Long.valueOf((this.endTime - this.startTime) / 1000L))
                .withData("flow_id", request.flowId)
                .withData("fallback_disabled", Boolean.valueOf(fallbackDisabled));
    }
}
