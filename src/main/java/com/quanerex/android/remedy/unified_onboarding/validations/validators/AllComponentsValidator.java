/*
 * Validator that passes only when every component named by the engine, and found in the context
 * map as an Output, passes both its own validations and its own validity check. Those nested
 * validations run through the engine given at construction.
 */
package com.quanerex.android.remedy.unified_onboarding.validations.validators;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationOutcome;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AllComponentsValidator extends Validator {

    public final ValidationEngine handler;

    public AllComponentsValidator(final ValidationEngine handler) {
        this.handler = handler;
    }

    @Override
    public ValidationOutcome evaluate(final Map context, final ValidationModel model, final Engine engine) {
        // With no engine data the check passes with no messages, so no per-component actions are
        // produced.
        if (engine.data == null) {
            return this.success();
        } else {
            final List<ValidationMessage> messages = new ArrayList();
            boolean valid = true;

            // Every referenced component must pass its own validations and report itself as valid
            for (final Component component : engine.data.components) {
                // Components missing from the context, or stored as something other than an
                // Output, are skipped and count as passing.
                if (context.containsKey(component.id) && context.get(component.id) instanceof Output) {
                    final ChallengeItem item = (ChallengeItem) context.get(component.id);
                    if (!this.handler.validate(item.getValidations()).valid || !item.isValid()) {
                        valid = false;
                        break;
                    }
                }
            }

            // Negation inverts the result after the loop: if the second of two components fails
            // but negated is true, valid ends as true.
            if (this.isNegated(engine.negated)) {
                valid = !valid;
            }

            // Whether it passes or fails, the outcome lists one message per model component, each
            // carrying actionTrue or actionFalse to match the result.
            final List<ValidationMessage> temp = this.buildComponentResults(valid, model);
            if (valid) {
                return this.toOutcome(true, temp);
            } else {
                messages.addAll(temp);
                return this.toOutcome(false, messages);
            }
        }
    }
}
