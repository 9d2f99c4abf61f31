package androidx.lifecycle;

import android.os.Bundle;

import com.tortadex.driver.manager.OnboardingContainer;
import com.tortadex.driver.modal.OnboardingDialog;
import com.tortadex.driver.model.step.OnboardingDTO;
import com.tortadex.driver.util.DriverSharedPreferences;

/**
 * The runnable that shows a flow step's onboarding overlay (the flow presenter posts it on the
 * onboarding container when an observed event makes the onboarding visible). It opens the
 * OnboardingDialog for the onboarding, makes it the container's current one and remembers its id
 * as shown, so it is not offered again. b says whether the overlay may be (re)posted: the poster
 * clears it, the flow activity sets it when it takes the runnable back on pause, and it is set
 * again once the overlay has run.
 */
public final class OnboardingOverlayRunnable implements Runnable {

    public boolean b;
    public final OnboardingContainer c;
    public final OnboardingDTO d;

    public OnboardingOverlayRunnable(OnboardingContainer container, OnboardingDTO onboarding) {
        this.c = container;
        this.d = onboarding;
    }

    @Override
    public final void run() {
        if (c.shown || c.activity.isFinishing() || c.activity.getSupportFragmentManager().isStateSaved()) {
            b = true;
            return;
        }
        c.onboarding = d;
        final OnboardingDialog dialog = new OnboardingDialog();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("onboarding_data", d);
        dialog.setArguments(arguments);
        dialog.show(c.activity.getSupportFragmentManager(), "onboarding");
        DriverSharedPreferences.addShowedOnBoarding(c.activity, d.getId());
        b = true;
    }
}
