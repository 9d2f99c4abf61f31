/*
 * Base class for validators: subclasses implement evaluate and use these final helpers to build
 * outcomes and messages in one consistent form.
 */
package com.quanerex.android.remedy.unified_onboarding.validations.validators;

import androidx.navigation.j;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationOutcome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Validator {

    public Validator() {
    }

    public abstract ValidationOutcome evaluate(Map context, ValidationModel model, Engine engine);

    public final ValidationMessage errorResult(final String identifier, final String error) {
        // The error text goes into the direction's d field, the message's text. The action is
        // fixed to show_error_component.
        final j direction = new j(identifier, "show_error_component");
        direction.d = error;
        return new ValidationMessage(direction);
    }

    /**
     * A pass with an empty message array rather than null, so callers can add its messages without
     * a null check.
     */
    public final ValidationOutcome success() {
        return new ValidationOutcome(true, new ValidationMessage[0]);
    }

    /**
     * Converts the list into the array that ValidationOutcome expects, keeping list order.
     */
    public final ValidationOutcome toOutcome(final boolean valid, final List messages) {
        return new ValidationOutcome(valid, (ValidationMessage[]) messages.toArray(new ValidationMessage[0]));
    }

    /**
     * A null flag counts as not negated.
     */
    public final boolean isNegated(final Boolean negated) {
        return negated != null && negated;
    }

    /**
     * Builds one message per model component, all with the same action: for components a and b
     * with result false, both get actionFalse.
     */
    public final List buildComponentResults(final boolean result, final ValidationModel model) {
        final List messages = new ArrayList();
        final String action = result ? model.getActionTrue() : model.getActionFalse();
        for (final Component component : (List<Component>) model.getComponents()) {
            final j direction = new j(component.id, action);
            messages.add(new ValidationMessage(direction));
        }
        return messages;
    }

    /**
     * Shortcut for a failed outcome holding a single show_error_component message.
     */
    public final ValidationOutcome failWith(final String identifier, final String message) {
        return new ValidationOutcome(false, this.errorResult(identifier, message));
    }
}
