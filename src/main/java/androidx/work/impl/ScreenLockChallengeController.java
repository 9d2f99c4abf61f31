/*
 * Holds the inputs of a screen-lock challenge and reports its start and end as tracking events; a
 * second constructor fills the same fields with a context, work configuration, task executor,
 * processor, database and id instead. With the challenge constructor, hasInvalidParams checks the
 * challenge id, the reference in g and two results from the object in e. trackStart stamps the
 * current time on the tracker held in f and sends a start event, and trackEnd then sends an end
 * event with result, elapsed seconds, error label, method used and fallback flag. trackStart must
 * run first, because both share the tracker's duration field.
 */
package androidx.work.impl;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.remote.configuration.keepnite.KeepniteRemoteConfig;
import com.quanerex.android.security.security_preferences.ValidationMethod;
import com.quanerex.android.security.security_preferences.api.FinishChallengeRepository;
import com.quanerex.android.security.security_preferences.api.domain.ScreenlockChallengeRequest;
import com.quanerex.android.security.security_preferences.challenge.ScreenLockChallengeActivity;
import com.quanerex.android.security.security_preferences.challenge.tracks.ScreenLockChallengeTracker;

import java.util.Objects;

/**
 * Fields hold different things depending on the constructor. Methods hasInvalidParams, trackEnd
 * and trackStart cast them to the types set by the challenge constructor, so they only fit
 * instances built that way.
 */
public final class ScreenLockChallengeController {

    /**
     * Holds the challenge request with the challenge constructor and a new RuntimeExtras with the
     * work constructor.
     */
    public Object i;

    public Context context;

    public Object e;

    public Object d;

    public Object f;

    public Object g;

    public String challengeId;

    /**
     * Assigned only by the challenge constructor, so it stays null for controllers built the other
     * way.
     */
    public KeepniteRemoteConfig remoteConfig;

    /**
     * Compared case-insensitively with "true" in hasInvalidParams; a null flag counts as not true,
     * which is also its value under the work constructor.
     */
    public String fallbackFlag;

    public ScreenLockChallengeController(
            ScreenLockChallengeActivity activity, androidx.browser.customtabs.d screenLock, String challengeId, String challengeRef, String inputFallbackFlag,
            ScreenLockChallengeTracker challengeTrack,
            ScreenlockChallengeRequest request,
            FinishChallengeRepository preferences){
        this.context = activity;
        this.remoteConfig = KeepniteRemoteConfig.INSTANCE;
        this.d = preferences;
        this.e = screenLock;
        this.f = challengeTrack;
        this.challengeId = challengeId;
        this.g = challengeRef;
        this.fallbackFlag = inputFallbackFlag;
        this.i = request;
    }

    /**
     * Here f holds the work configuration and g the database, so trackEnd and trackStart would
     * throw ClassCastException when casting f.
     */
    public ScreenLockChallengeController(Context context, androidx.work.Configuration configuration, androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor, androidx.work.impl.foreground.ForegroundProcessor processor, WorkDatabase workDatabase, String inputChallengeId) {
        this.i = new androidx.work.WorkerParameters.RuntimeExtras();
        // Keeps the application context rather than the one passed in, so the controller does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.e = taskExecutor;
        this.d = processor;
        this.f = configuration;
        this.g = workDatabase;
        this.challengeId = inputChallengeId;
    }

    /**
     * Conditions are checked left to right and the first one that holds returns true; o() on e
     * only matters when the fallback flag is "true".
     */
    public final boolean hasInvalidParams() {
        if (this.challengeId == null || this.challengeId.isEmpty() ||
                ((String) this.g) == null ||
                ((String) this.g).isEmpty() ||
                !((androidx.browser.customtabs.d) this.e).q() ||
                (!((androidx.browser.customtabs.d) this.e).o() &&
                        "true".equalsIgnoreCase(this.fallbackFlag))) {
            return true;
        }
        return false;
    }

    public final void trackEnd(String resultStatus, int errorCode, Integer methodCode, boolean fallbackDisabled) {
        ScreenLockChallengeTracker track = (ScreenLockChallengeTracker) this.f;
        String path = this.challengeId;

        TrackBuilder end = track.tracker.buildTrack("/screenlock/challenge/end", path);

        // -1 means there is no error to report
        String errorCodeStr = errorCode == -1 ?  null :
                errorCode == 0 ? "user_cancelled" :
                        errorCode == 236 ? "screenlock_deactivated" : ("error_code_" + errorCode);

        // Elapsed time is whole seconds since trackStart() stamped the start, truncated: 2999 ms gives 2.
        end.withData("result", resultStatus).
                withData("elapsed_time", Long.valueOf((System.currentTimeMillis() - track.duration) / 1000));
        // Only added when an error exists: 0 becomes user_cancelled, 236 screenlock_deactivated,
        // and any other code such as 7 becomes error_code_7.
        if (errorCodeStr != null) {
            end.withData("error", errorCodeStr);
        }
        if (methodCode != null) {
            // The raw code is translated through ValidationMethod.getByCode; the field is left out
            // when no method code is given.
            end.withData("screenlock_method_used", ValidationMethod.getByCode(methodCode));
        }
        end.withData("fallback_disabled", Boolean.valueOf(fallbackDisabled));
        end.send();
    }

    public final void trackStart() {
        ScreenLockChallengeTracker track = (ScreenLockChallengeTracker) this.f;
        String id = this.challengeId;
        // Fails with NullPointerException before any time is stamped if f was never set.
        Objects.requireNonNull(track);
        // Must run before trackEnd, which measures elapsed time from this stamp.
        track.duration = System.currentTimeMillis();
        track.tracker.buildTrack("/screenlock/challenge/start", id).send();
    }
}
