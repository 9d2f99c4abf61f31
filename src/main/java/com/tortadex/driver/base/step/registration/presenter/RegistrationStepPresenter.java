package com.tortadex.driver.base.step.registration.presenter;

import android.content.Context;

import com.tortadex.driver.base.step.registration.view.RegistrationView;
import com.tortadex.driver.model.components.constraints.ConstraintsProvider;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

import de.greenrobot.event.EventBus;

public final class RegistrationStepPresenter extends DefaultPresenter {

    /**
     * Default constructor.
     *
     * @param context            the context.
     * @param pendingRequestData the pending request data.
     */
    public RegistrationStepPresenter(final Context context,
        final String pendingRequestData) {
        super(context, pendingRequestData);
    }

    /**
     * Will unregister this presenter from the event bus before detaching the view.
     *
     * @param componentId the current component id.
     */
    @Override
    public final void detachView(final String componentId, final boolean isRestored) {
        // The check means a presenter that was never registered, or is detached twice, skips
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistered before the super call, so no bus event reaches this presenter while it
        // detaches.
        super.detachView(componentId, isRestored);
    }

    /**
     * Validates the fields that have constraints and only handles the tap when none of them
     * reports an error.
     */
    @Override
    public void onEvent(final OnActionTappedEvent onActionTappedEvent) {
        boolean hasValidationErrors = false;
        // Only non-trackable taps are validated. Trackable taps always go straight to the default
        // handling.
        if (!onActionTappedEvent.isTrackable()) {
            for (final ComponentDTO componentBaseDTO : getCurrentStep().getComponents().values()) {
                if ((componentBaseDTO.data instanceof ConstraintsProvider)) {
                    // Uses |= without short-circuiting, so every constrained field is validated
                    // and can show its own error, not just the first failing one. getView() must
                    // be a RegistrationView.
                    hasValidationErrors |=
                        ((RegistrationView) getView()).validateField(componentBaseDTO.getId());
                }
            }
        }
        // A single field error is enough to drop the tap.
        if (!hasValidationErrors) {
            super.onEvent(onActionTappedEvent);
        }
    }
}
