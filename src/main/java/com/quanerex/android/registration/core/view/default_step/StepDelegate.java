/*
 * Runs a registration step's form submission. validateForm checks every field registered through
 * registerValidator, records the outcome in the shared ValidationProcessor and posts tracking
 * events on the EventBus. A valid form stores the action as pending and hands it to
 * dispatchPendingAction. That method posts the action only when challengeHandler holds no
 * unanswered Challenge; otherwise it posts a ChallengeRequestedEvent and keeps the action pending
 * for a later dispatch. storeFormValue writes entered values into the presenter's registration
 * parameters.
 */
package com.quanerex.android.registration.core.view.default_step;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.registration.core.model.Challenge;
import com.quanerex.android.registration.core.model.ChallengeResponse;
import com.quanerex.android.registration.core.tracking.model.Melidata;
import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.StepListener;
import com.quanerex.android.registration.core.view.custom.CustomCheckbox;
import com.quanerex.android.registration.core.view.custom.CustomTextField;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;
import com.quanerex.android.registration.core.view.default_step.validation.ErrorTrack;
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableField;
import com.quanerex.android.registration.core.view.default_step.validation.ValidationProcessor;
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent;
import com.quanerex.android.registration.core.view.events.ChallengeRequestedEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

public final class StepDelegate {

    public final StepListener stepListener;

    public final ValidationProcessor validationProcessor;

    public final EventBus eventBus;

    public final com.google.maps.android.clustering.algo.d challengeHandler;

    /**
     * Set by a valid validateForm call and cleared only after it has been posted, so it is kept
     * across a challenge request.
     */
    public ActionTriggeredEvent pendingActionTriggeredEvent;

    public StepDelegate(@NonNull final StepListener stepListener,
                        @NonNull final ValidationProcessor validationProcessor,
                        @NonNull final EventBus eventBus,
                        @NonNull final com.google.maps.android.clustering.algo.d challengeHandler) {
        this.stepListener = stepListener;
        this.validationProcessor = validationProcessor;
        this.eventBus = eventBus;
        this.challengeHandler = challengeHandler;
    }

    public final void registerValidator(@NonNull final ValidatableField validator) {
        validationProcessor.views.add(validator);
    }

    @SuppressWarnings("WeakerAccess")
    public final void dispatchPendingAction() {
        final Challenge pendingChallenge = (Challenge) challengeHandler.b;

        // A challenge is requested while it has no answer yet
        final boolean isChallengeRequired;
        // A Challenge counts as answered only when a ChallengeResponse exists with a non-empty
        // response; with no Challenge at all, none is required.
        if (pendingChallenge != null) {
            final ChallengeResponse challengeResponse = (ChallengeResponse) challengeHandler.c_2;
            isChallengeRequired = challengeResponse == null ||
                    TextUtils.isEmpty(challengeResponse.getResponse());
        } else {
            isChallengeRequired = false;
        }

        if (isChallengeRequired) {
            // The pending action is left in place here, so a later dispatchPendingAction call can
            // post it once the handler holds a non-empty response.
            eventBus.post(new ChallengeRequestedEvent((Challenge) challengeHandler.b, (ComponentConverter) challengeHandler.d_2));
        } else {
            final ActionTriggeredEvent pendingAction = pendingActionTriggeredEvent;

            // A null pending action is reported rather than posted, for example when validateForm
            // gets a null action for a valid form.
            if (pendingAction == null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Cannot post ActionTriggeredEvent: null pendign event.");
            } else {
                eventBus.post(pendingAction);
                // Clearing after posting stops repeated dispatch calls from posting the same
                // action twice.
                pendingActionTriggeredEvent = null;
            }
        }
    }

    public final void validateForm(@Nullable final ActionTriggeredEvent action) {
        final ValidationProcessor processor = validationProcessor;
        // All three flags start true and only failing fields turn them false, so results from an
        // earlier submission do not carry into this one; the error list is emptied for the same
        // reason.
        processor.stepValid = true;
        processor.checkboxValid = true;
        processor.componentsValid = true;
        processor.frontEndErrors.clear();

        // Only the first invalid text field takes the focus
        boolean focusRequested = false;
        final Iterator iterator = processor.views.iterator();
        while (iterator.hasNext()) {
            final ValidatableField field = (ValidatableField) iterator.next();
            // Example: one invalid checkbox and one invalid text field leave all three flags false
            // and add two ErrorTracks, and only the text field gets focus.
            if (!field.validate()) {
                // Only CustomCheckbox failures clear checkboxValid; every other failing field
                // type, text fields included, clears componentsValid.
                if (field instanceof CustomCheckbox) {
                    processor.checkboxValid = false;
                } else {
                    processor.componentsValid = false;
                }
                if (!focusRequested && field instanceof CustomTextField) {
                    ((CustomTextField) field).focusField();
                    focusRequested = true;
                }
                processor.stepValid = false;
                processor.frontEndErrors.add(new ErrorTrack(field.getFieldName()));
            }
        }

        final boolean isValid = processor.stepValid;

        final HashMap<String, Object> validationData = new HashMap<>();
        validationData.put("step_valid", validationProcessor.stepValid);
        validationData.put("checkbox_valid", validationProcessor.checkboxValid);
        validationData.put("components_valid", validationProcessor.componentsValid);
        final Melidata validationMelidata = new Melidata("event", "/register/form/validate", "/mobile/android", validationData);
        // This validation track is posted on every submission, valid or not, before either the
        // action or the error event.
        eventBus.post(new StepDelegate.FormSubmitClickedEvent(new Track(validationMelidata)));

        if (isValid) {
            // The action is stored before dispatch so it stays available if a challenge must be
            // answered first.
            pendingActionTriggeredEvent = action;
            dispatchPendingAction();
        } else {
            final HashMap<String, Object> errorData = new HashMap<>();
            errorData.put("errors_validation", "front");
            errorData.put("errors", validationProcessor.frontEndErrors);
            final Melidata errorMelidata = new Melidata("view", "/register/form/error", "/mobile", errorData);
            // The error track carries the list of ErrorTracks built above, one for each failing
            // field.
            eventBus.post(new StepDelegate.FrontErrorsEvent(new Track(errorMelidata)));
        }
    }

    /**
     * Requires stepListener to be a RegistrationScreen whose delegate's presenter is a
     * RegistrationPresenter; otherwise the casts throw ClassCastException.
     */
    public final void storeFormValue(@NonNull final String key, @Nullable final String value) {
        ((RegistrationPresenter) ((RegistrationScreen) stepListener).delegate.presenter).registrationParams.put(key, value);
    }

    @Override
    public final String toString() {
        return "StepDelegate{" +
            "stepListener=" + stepListener +
            ", validationProcessor=" + validationProcessor +
            ", eventBus=" + eventBus +
            ", challengeHandler=" + challengeHandler +
            ", pendingActionTriggeredEvent=" + pendingActionTriggeredEvent +
            '}';
    }

    /**
     * Posted as soon as a form "action triggered" happens and the form has been validated.
     * It contains the data needed to send tracks.
     */
    public static final class FormSubmitClickedEvent {

        /**
         * The current {@code Track} data representing the form validation.
         */
        @NonNull
        public final Track track;

        public FormSubmitClickedEvent(@NonNull final Track track) {
            this.track = track;
        }

        @Override
        public final String toString() {
            return "FormSubmitClickedEvent{" +
                "formSubmitClickTracks=" + track +
                '}';
        }
    }

    /**
     * Posted as soon as a form "action triggered" happens and the form has been proven to be invalid,
     * thus yielding invalid fields. It contains the data needed to send tracks.
     */
    public static final class FrontErrorsEvent {

        /**
         * The current {@code Track} data representing the form validation.
         */
        @NonNull
        public final Track track;

        public FrontErrorsEvent(@NonNull final Track track) {
            this.track = track;
        }

        @Override
        public final String toString() {
            return "FrontErrorsEvent{" +
                "frontErrorTracks=" + track +
                '}';
        }
    }
}
