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
 * as shown, so it is not offered again. mayPost says whether the overlay may be (re)posted: the
 * poster clears it, the flow activity sets it when it takes the runnable back on pause, and it is
 * set again once the overlay has run.
 */
public final class OnboardingOverlayRunnable implements Runnable {

    public boolean mayPost;
    public final OnboardingContainer container;
    public final OnboardingDTO onboarding;

    public OnboardingOverlayRunnable(OnboardingContainer container, OnboardingDTO onboarding) {
        this.container = container;
        this.onboarding = onboarding;
    }

    @Override
    public final void run() {
        if (container.shown || container.activity.isFinishing() || container.activity.getSupportFragmentManager().isStateSaved()) {
            mayPost = true;
            return;
        }
        container.onboarding = onboarding;
        final OnboardingDialog dialog = new OnboardingDialog();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("onboarding_data", onboarding);
        dialog.setArguments(arguments);
        dialog.show(container.activity.getSupportFragmentManager(), "onboarding");
        DriverSharedPreferences.addShowedOnBoarding(container.activity, onboarding.getId());
        mayPost = true;
    }
}
