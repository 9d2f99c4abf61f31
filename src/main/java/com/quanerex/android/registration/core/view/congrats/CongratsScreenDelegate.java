/*
 * Drives the congratulation screen shown during registration. The constructor applies the congrats
 * theme, adopts the activity as listener when it implements CongratsScreenListener, and binds the
 * view. Tapping the main button calls finishOrNavigate, which either shows the workflow's next
 * step or finishes the activity with a result code. Subclasses override bindView to change the
 * layout and isRedirect to change the result code. isShown is true from binding until
 * finishOrNavigate runs.
 */
package com.quanerex.android.registration.core.view.congrats;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.RegistrationUiUtils;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.Congrats;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.view_steps.ViewStep;
import com.quanerex.android.registration.core.view.view_steps.WorkFlowManager;

public class CongratsScreenDelegate {

    public final View view;
    public final Congrats congrats;
    /**
     * This stays null unless the activity implements CongratsScreenListener; finishOrNavigate
     * casts it to RegistrationScreen, so it needs the activity to be one.
     */
    public CongratsScreenListener listener;
    public final Activity context;
    public boolean isShown;

    public CongratsScreenDelegate(final Activity activity, final Congrats congrats, final View view) {
        this.context = activity;
        // The theme is set on the activity, so it affects only views inflated after this call.
        this.context.setTheme(R.style.RegistrationCongratsStyle);
        this.congrats = congrats;
        if (activity instanceof CongratsScreenListener) {
            this.listener = (CongratsScreenListener) activity;
        }
        this.view = view;
        // bindView runs inside the constructor, so a subclass override runs before that subclass's
        // own field initializers and constructor body.
        bindView();
    }

    /**
     * False makes finishOrNavigate finish with RESULT_OK; a subclass returns true to finish with
     * result 2 instead.
     */
    public boolean isRedirect() {
        return false;
    }

    public final void finishOrNavigate() {
        isShown = false;
        RegistrationScreen screen = ((RegistrationScreen) listener);
        // Continue with the next step if the workflow has one; otherwise close the screen
        boolean hasNextStep = false;
        WorkFlowManager workFlowManager = ((RegistrationPresenter) screen.delegate.presenter).workFlowManager;
        // An empty sourceSteps list counts as "no next step", so the activity finishes.
        if (!workFlowManager.sourceSteps.isEmpty()) {
            ViewStep currentStep = workFlowManager.currentStep;
            if (currentStep != null && currentStep.getStep() != null
                && workFlowManager.currentStep.getStep().hasPossibleNextSteps()) {
                hasNextStep = true;
            }
        }
        if (hasNextStep) {
            // The screen's current congratsDelegate view is hidden, not necessarily this one,
            // together with the content view, before the next step is shown.
            screen.congratsDelegate.view.setVisibility(View.GONE);
            screen.contentView.setVisibility(View.GONE);
            screen.showNextStep(null);
        } else {
            // The choice is asked of the screen's congratsDelegate, so a RegiV0 delegate with a
            // redirect target yields 2 even when this instance says false.
            if (screen.congratsDelegate.isRedirect()) {
                // 2 tells the caller that a redirect is pending
                screen.setResult(2);
            } else {
                screen.setResult(Activity.RESULT_OK);
            }
            // The finished event is posted after finish() has been called, so subscribers act on
            // an activity that is already finishing.
            screen.finish();
            ((RegistrationPresenter) screen.delegate.presenter).postFinishedEvent();
        }
    }

    public void bindView() {
        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        isShown = true;

        TextView title = view.findViewById(R.id.titleTextView);
        TextView flowMessage = view.findViewById(R.id.registrationCongratsScreenFlowMessage);
        Button getItButton = view.findViewById(R.id.registration_congrats_screen_get_it_button);

        title.setText(RegistrationUiUtils.fromHtml(congrats.getTitle()));
        flowMessage.setText(RegistrationUiUtils.fromHtml(congrats.getMessage()));
        getItButton.setText(congrats.getActionLabel());
        // This default listener ends the screen directly; CompanyCongratsScreenDelegate replaces
        // it after construction.
        getItButton.setOnClickListener(v -> finishOrNavigate());
    }

    @Override
    public String toString() {
        return "CongratsScreenDelegate{" +
            "context=" + context +
            ", view=" + view +
            ", congrats=" + congrats +
            ", listener=" + listener +
            ", isShown=" + isShown +
            '}';
    }
}
