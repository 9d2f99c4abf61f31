/*
 * Handles taps on the two buttons of the company congrats screen. Each branch tracks an event
 * through the delegate's listener, cast to RegistrationScreen, and ends in finishOrNavigate. Type
 * 0 ("complete later") only tracks its event. Any other type also posts a "redirect"
 * ActionTriggeredEvent on the default EventBus, carrying the URI target label. The cast only works
 * when the activity implements CongratsScreenListener, because that is the only case in which the
 * base constructor sets listener.
 */
package com.quanerex.android.registration.core.view.congrats;

import android.view.View;

import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent;

public final class CongratsButtonClickListener implements View.OnClickListener {
    // 0 handles "complete later"; any other value handles "complete now"
    public final int type;
    public final CompanyCongratsScreenDelegate delegate;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CompanyCongratsScreenDelegate congratsScreenDelegate = delegate;
                // The track comes from the congrats model, so the server-provided payload decides
                // what gets reported.
                Track track = congratsScreenDelegate.companyCongrats.getActionCompleteFiscalDataLaterEventTrack();
                ((RegistrationScreen) congratsScreenDelegate.listener).trackEvent(track);
                CompanyCongratsScreenDelegate screenDelegate = delegate;
                screenDelegate.finishOrNavigate();
                return;
            default:
                CompanyCongratsScreenDelegate congratsScreenDelegate2 = delegate;
                Track track2 = congratsScreenDelegate2.companyCongrats.getActionCompleteFiscalDataEventTrack();
                ((RegistrationScreen) congratsScreenDelegate2.listener).trackEvent(track2);
                CompanyCongratsScreenDelegate screenDelegate1 = delegate;
                // The redirect is posted before finishOrNavigate, so subscribers get it while the
                // activity is still running and before it finishes or changes step.
                screenDelegate1.eventBus.post(
                    new ActionTriggeredEvent("redirect", delegate.companyCongrats.getUriTargetActionLabel(), null, null));
                screenDelegate1.finishOrNavigate();
                return;
        }
    }

    /**
     * The delegate comes first and the type second; the company delegate passes 0 for "complete
     * later" and 1 for "get it".
     */
    public CongratsButtonClickListener(CompanyCongratsScreenDelegate companyCongratsScreenDelegate, int i) {
        this.type = i;
        this.delegate = companyCongratsScreenDelegate;
    }
}
