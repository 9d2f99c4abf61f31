/*
 * Checks a phone-number field in one of two modes fixed by the constructor used. Kind 0, from the
 * three-argument constructor, compares the text with the first prefix label and the Input's
 * placeholder, enforces a 6 to 10 character length, and on submit runs RequiredRule's optional
 * check. Kind 1, from the four-argument constructor, keeps the whole Input so it can apply its
 * mask, expects exactly 11 digits, and on submit runs PrefixedLengthRule. In both modes m stores
 * the rule's text and calls onRetry on success, and otherwise stores the error in e_2 and shows
 * it.
 */
package com.quanerex.android.remedy.validators.remedy.validators;

import android.content.Context;

import com.quanerex.android.remedy.challenges.fragments.ItemManualInputFragment;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.Mask;
import com.quanerex.android.remedy.dtos.PrefixItem;
import com.quanerex.android.remedy.validators.remedy.FieldValidator;
import com.quanerex.android.remedy.validators.remedy.rules.PrefixedLengthRule;
import com.quanerex.android.remedy.validators.remedy.rules.RequiredRule;
import com.quanerex.android.remedy.validators.remedy.rules.ValidationRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PhoneValidator extends com.google.android.material.floatingactionbutton.InputValidator {
    /**
     * 0 or 1, set by the constructor and read by n, f, m and createRules.
     */
    public final int kind;
    // Holds the placeholder text for kind 0 and the Input for kind 1
    public final Object placeholder;
    /**
     * Kind 0 takes it from the first prefix item's label, and kind 1 from the caller. Only kind 0
     * compares text with it, and kind 1 passes it to PrefixedLengthRule.
     */
    public final String prefix;

    public PhoneValidator(Context context, Input input, FieldValidator fieldValidator) {
        super(context, input, fieldValidator);
        this.kind = 0;
        // Requires the Input's prefix to have at least one item.
        this.prefix = input.getPrefix().getPrefixItemList().get(0).getLabel();
        this.placeholder = input.getPlaceholder();
    }

    public PhoneValidator(Context context, Input input, FieldValidator fieldValidator, String prefix) {
        super(context, input, fieldValidator);
        this.kind = 1;
        // Stores the Input itself so kind 1 can read its mask in f.
        this.placeholder = input;
        this.prefix = prefix;
    }

    @Override
    public int e() {
        return 0;
    }

    /**
     * Returns true only for kind 0.
     */
    @Override
    public boolean n() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean f(String text, int index) {
        switch (this.kind) {
            case 0:
                // With prefix +1 and placeholder 000, the text +1000 is accepted as is and nothing
                // is edited.
                if ((this.prefix + ((String) this.placeholder)).equals(text)) {
                    return true;
                } else if (text.contains((String) this.placeholder)) {
                    String withoutPlaceholder = text.replace((String) this.placeholder, "");
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).setEditText(withoutPlaceholder);
                    Objects.requireNonNull((FieldValidator) this.b);
                    return true;
                } else if (text.length() > 10) {
                    String truncated = text.substring(0, 10);
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).setEditText(truncated);
                    Objects.requireNonNull((FieldValidator) this.b);
                    return false;
                } else if (text.length() < 6) {
                    return true;
                } else {
                    return false;
                }
            default:
                // An Input without a mask skips reformatting but still gets the digit count check.
                Mask mask = ((Input) this.placeholder).getMask();
                if (mask != null) {
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).setEditText(mask.apply(text));
                }
                String digits = text.replaceAll("[^\\d]", "");
                // Exactly 11 digits stores the text; fewer digits return true and leave f_2 as it
                // was.
                if (digits.length() == 11) {
                    this.f_2 = text;
                    return false;
                } else if (digits.length() <= 11) {
                    return true;
                } else {
                    // With 12 or more digits, the stored value loses the last character of the
                    // text.
                    String truncated2 = text.substring(0, text.length() - 1);
                    this.f_2 = truncated2;
                    return false;
                }
        }
    }

    @Override
    public void m(String text) {
        switch (this.kind) {
            case 0:
                // Kind 0 uses RequiredRule's optional path rather than validate.
                for (ValidationRule rule : (ArrayList<ValidationRule>) createRules()) {
                    if (rule.validateOptional(text, this.a)) {
                        this.f_2 = rule.getText();
                        ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                        return;
                    }
                    String error = rule.getError();
                    this.e_2 = error;
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).showError(error);
                }
                return;
            default:
                // Kind 1 runs the full validate of PrefixedLengthRule on the submitted text.
                for (ValidationRule rule2 : (ArrayList<ValidationRule>) createRules()) {
                    if (rule2.validate(text, this.a)) {
                        this.f_2 = rule2.getText();
                        ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                        return;
                    }
                    String error2 = rule2.getError();
                    this.e_2 = error2;
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).showError(error2);
                }
                return;
        }
    }

    /**
     * Builds a fresh one-rule list on each call, so no rule state is shared between submissions.
     */
    public List createRules() {
        switch (this.kind) {
            case 0:
                ArrayList<ValidationRule> rules = new ArrayList<>();
                rules.add(new RequiredRule());
                return rules;
            default:
                ArrayList<ValidationRule> rules2 = new ArrayList<>();
                // Passes the inherited d value, cast to String, along with the stored prefix.
                rules2.add(new PrefixedLengthRule((String) this.d, this.prefix));
                return rules2;
        }
    }
}
