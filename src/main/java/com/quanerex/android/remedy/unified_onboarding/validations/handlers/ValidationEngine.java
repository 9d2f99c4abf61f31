/*
 * Runs every engine listed on each ValidationModel and merges the results into one
 * ValidationOutcome. Each recognized engine type maps to a Validator that is created on first use
 * and kept in validatorCache for later calls. Validators receive the shared validationData map,
 * which AllComponentsValidator uses to look up components by id and validate them through a nested
 * engine, so validation can recurse through component validations.
 */
package com.quanerex.android.remedy.unified_onboarding.validations.handlers;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationOutcome;
import com.quanerex.android.remedy.unified_onboarding.validations.validators.AllComponentsValidator;
import com.quanerex.android.remedy.unified_onboarding.validations.validators.TypedValidator;
import com.quanerex.android.remedy.unified_onboarding.validations.validators.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ValidationEngine {

    /**
     * Read-only view over the caller's map: writes through this field throw, but changes the
     * caller makes to the original map stay visible.
     */
    public final Map validationData;
    // Validators are created once per engine type and reused
    public final HashMap validatorCache = new HashMap();

    public ValidationEngine(final Map context) {
        validationData = Collections.unmodifiableMap(context);
    }

    /**
     * A null or empty list yields a valid outcome with no messages. Otherwise every model is
     * checked even after one fails, and the whole result is invalid if any model is invalid.
     */
    public ValidationOutcome validate(final List models) {
        final List messages = new ArrayList();
        boolean valid = true;
        if (models != null && !models.isEmpty()) {
            for (final ValidationModel model : (List<ValidationModel>) models) {
                // Starts as a pass with no messages, so a model without engines, or whose engine
                // types are all unknown, counts as valid and adds nothing.
                ValidationOutcome outcome = new ValidationOutcome(true);
                if (model.getEngines() != null) {
                    for (final Engine engine : (List<Engine>) model.getEngines()) {
                        final String type = engine.type;
                        final Validator v;
                        if (this.validatorCache.containsKey(type)) {
                            v = (Validator) this.validatorCache.get(type);
                        } else {
                            // A null type stops here with NullPointerException, while unknown
                            // non-null types reach default instead.
                            Objects.requireNonNull(type);
                            switch (type) {
                                case "is_empty":
                                    v = new TypedValidator(1);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "all_components_have_to_validate":
                                    // A separate engine over the same data, with its own empty
                                    // cache, is created only when this type is first met, so
                                    // building engines does not recurse without end.
                                    v = new AllComponentsValidator(new ValidationEngine(this.validationData));
                                    this.validatorCache.put(type, v);
                                    break;
                                case "always_true":
                                    v = new TypedValidator(0);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "regular_expression":
                                    v = new TypedValidator(6);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "no_option_selected":
                                    v = new TypedValidator(5);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "image_dimension":
                                    v = new TypedValidator(4);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "file_size":
                                    v = new TypedValidator(2);
                                    this.validatorCache.put(type, v);
                                    break;
                                case "image_aspect_ratio":
                                    v = new TypedValidator(3);
                                    this.validatorCache.put(type, v);
                                    break;
                                default:
                                    // Unknown types are not cached, so each later occurrence goes
                                    // through the switch again and is skipped.
                                    v = null;
                                    break;
                            }
                        }
                        if (v == null) {
                            continue;
                        }
                        // Each result replaces the previous one rather than adding to it. With
                        // engines [is_empty passing, regular_expression failing, file_size], the
                        // model ends with the regular_expression outcome and file_size never runs.
                        outcome = v.evaluate(validationData, model, engine);
                        if (!outcome.valid) {
                            break;
                        }
                    }
                }
                if (!outcome.valid) {
                    valid = false;
                }
                // Messages come only from the last evaluated engine's outcome for this model,
                // whether it passed or failed.
                messages.addAll(Arrays.asList(outcome.messages));
            }
        }
        return new ValidationOutcome(valid, (ValidationMessage[]) messages.toArray(new ValidationMessage[0]));
    }
}
