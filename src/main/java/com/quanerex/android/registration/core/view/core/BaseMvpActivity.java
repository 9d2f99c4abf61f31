/*
 * Base activity for registration screens driven by a RegistrationPresenter. It records whether the
 * last save happened during an orientation change and drops tracking while that flag is set. On
 * every post-resume it replays the action that the presenter's memento marked as pending, then
 * resets the action to "noPendingAction". The flag is written under "ROTATED" in
 * onSaveInstanceState and read back in both onCreate and onRestoreInstanceState.
 */
package com.quanerex.android.registration.core.view.core;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanerex.android.registration.core.tracking.TrackingHelper;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.registration.core.view.RegistrationMemento;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.security.attestation.SafetynetService;
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity;
import com.quanerex.android.uicomponents.mvp.ViewContract;

public abstract class BaseMvpActivity<V extends ViewContract, P extends RegistrationPresenter> extends MvpAbstractActivity<V, P> {

    public boolean rotated;
    public TrackingHelper trackingHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // On a fresh launch the bundle is null and rotated keeps its default of false.
            rotated = savedInstanceState.getBoolean("ROTATED", false);
        }
        trackingHelper = new TrackingHelper();
        // Attestation is prepared on every creation, using the application context rather than the
        // activity.
        SafetynetService.getInstance().prepareAttestation(getApplicationContext());
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        RegistrationPresenter presenter = (RegistrationPresenter) delegate.presenter;
        RegistrationMemento memento = presenter.memento;
        // There is nothing to replay when the memento is null, when the action is empty, or when
        // it is the "noPendingAction" sentinel.
        boolean hasPendingActions = memento != null && !TextUtils.isEmpty(memento.pendingAction) && !memento.pendingAction.equals("noPendingAction");
        if (hasPendingActions) {
            // Example: with pendingAction "processCurrentStep", presenter.processCurrentStep()
            // runs and the action is then reset, so the next resume does nothing.
            switch (presenter.memento.pendingAction) {
                case "showRegistrationViewStep":
                    presenter.showRegistrationStep(presenter.memento.step);
                    break;
                case "processCurrentStep":
                    presenter.processCurrentStep();
                    break;
                case "completeCongratsAnimation":
                    presenter.startCongratsAnimation();
                    break;
                case "onChallengeResponse":
                    presenter.onChallengeResponse(presenter.memento.challengeResponse);
                    break;
                case "onSuccessfulRegistration":
                    presenter.finishRegistration(presenter.memento.track);
                    break;
                case "onCongratsAnimationFinished":
                    presenter.showCongratsScreen();
                    break;
                default:
                    // An unknown action name is reported as a TrackableException instead of being
                    // thrown, and it is still cleared below.
                    CrashReporter.reportException(
                        new TrackableException(
                            String.format("Invalid pending action '%s' to execute on RegistrationPresenter.", presenter.memento.pendingAction)
                        )
                    );
                    break;
            }
            // Clearing the action after dispatch keeps the same action from being replayed on the
            // next resume.
            presenter.rememberPendingAction("noPendingAction");
        }
    }

    @Override
    public final void onRestoreInstanceState(final Bundle inState) {
        super.onRestoreInstanceState(inState);
        rotated = inState.getBoolean("ROTATED", false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // This is a bitmask test: it is true only when the pending configuration change includes
        // orientation, and false for a plain stop or any other change.
        rotated = (getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION;
        outState.putBoolean("ROTATED", rotated);
        super.onSaveInstanceState(outState);
    }

    public final void trackEvent(Track track) {
        // While rotated is true, events are dropped entirely; the flag only changes at the next
        // save or restore.
        if (!rotated) {
            // The helper is recreated lazily in case trackEvent runs before onCreate has set it.
            if (trackingHelper == null) {
                trackingHelper = new TrackingHelper();
            }
            trackingHelper.trackMelidata(track);
            trackingHelper.trackAnalytics(track, this);
        }
    }
}
