package com.quanerex.android.remedy.unified_onboarding.validations.validators;

import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoItem;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.ChallengeOptionModel;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.EmptiableOutput;
import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;
import com.quanerex.android.remedy.unified_onboarding.core.output.TextOutput;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Data;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationOutcome;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The engines that check the outputs of a model's components one by one, picked by kind as
 * ValidationEngine creates them: 0 always_true, 1 is_empty, 2 file_size, 3 image_aspect_ratio,
 * 4 image_dimension, 5 no_option_selected, 6 regular_expression. The outputs are read from the
 * context by component id; a negated engine inverts the result. A passing model gives each
 * component its true action; a failing one shows the model's error message on the first
 * component that fails, or gives each component its false action when the model has none.
 * Images are the logo outputs: width, height and size in bytes.
 */
public final class TypedValidator extends Validator {

    public final int kind;

    public TypedValidator(final int kind) {
        this.kind = kind;
    }

    @Override
    public ValidationOutcome evaluate(final Map context, final ValidationModel model, final Engine engine) {
        boolean valid = true;
        String failedId = null;
        final List<Component> components = model.getComponents();
        if (components != null) {
            for (final Component component : components) {
                if (!check(context.get(component.id), engine.data)) {
                    valid = false;
                    failedId = component.id;
                    break;
                }
            }
        }
        if (this.isNegated(engine.negated)) {
            valid = !valid;
        }
        if (valid) {
            return this.toOutcome(true, this.buildComponentResults(true, model));
        }
        if (model.getErrorMessage() != null && failedId != null) {
            return this.failWith(failedId, model.getErrorMessage());
        }
        return this.toOutcome(false, this.buildComponentResults(false, model));
    }

    private boolean check(final Object output, final Data data) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return isEmpty(output);
            case 2:
                // The size limit is in kilobytes.
                return output instanceof LogoItem && data != null
                        && compare(((LogoItem) output).timestamp, data.value * 1024L, data.comparison);
            case 3:
                return output instanceof LogoItem && data != null && ((LogoItem) output).maxLength > 0
                        && compareRatio((double) ((LogoItem) output).minLength / ((LogoItem) output).maxLength, data);
            case 4:
                if (!(output instanceof LogoItem) || data == null) {
                    return false;
                }
                final LogoItem image = (LogoItem) output;
                final int size = "height".equalsIgnoreCase(data.dimension) ? image.maxLength : image.minLength;
                return compare(size, data.value, data.comparison);
            case 5:
                if (output instanceof ChallengeOptionModel) {
                    return !((ChallengeOptionModel) output).required;
                }
                return isEmpty(output);
            default:
                final String text = textOf(output);
                return data != null && data.pattern != null && text != null
                        && Pattern.compile(data.pattern).matcher(text).matches();
        }
    }

    private static String textOf(final Object output) {
        if (output instanceof TextOutput) {
            return ((TextOutput) output).getValue();
        }
        if (output instanceof NamedOutput) {
            return ((NamedOutput) output).getName();
        }
        return null;
    }

    private static boolean isEmpty(final Object output) {
        if (output instanceof EmptiableOutput) {
            return ((EmptiableOutput) output).isEmpty();
        }
        final String text = textOf(output);
        return text == null || text.isEmpty();
    }

    /** A ratio given as "width:height" (for example "16:9") or as a number. */
    private static boolean compareRatio(final double actual, final Data data) {
        if (data.ratio == null) {
            return false;
        }
        final String[] parts = data.ratio.split(":");
        final double expected = parts.length == 2
                ? Double.parseDouble(parts[0].trim()) / Double.parseDouble(parts[1].trim())
                : Double.parseDouble(data.ratio.trim());
        // Ratios are compared to two decimals, so 1920x1080 matches "16:9".
        return compare(Math.round(actual * 100), Math.round(expected * 100), data.comparison);
    }

    /**
     * Compares a measure with the engine's value: "greater_than", "greater_or_equal", "less_than",
     * "equal"; without a comparison the value is a maximum ("less_or_equal").
     */
    private static boolean compare(final long actual, final long expected, final String comparison) {
        if (comparison == null) {
            return actual <= expected;
        }
        switch (comparison) {
            case "greater_than":
                return actual > expected;
            case "greater_or_equal":
                return actual >= expected;
            case "less_than":
                return actual < expected;
            case "equal":
                return actual == expected;
            default:
                return actual <= expected;
        }
    }
}
