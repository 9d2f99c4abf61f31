/*
 * Validates a manual-input field whose behaviour is chosen by the kind number fixed at
 * construction. f reacts to each text change by storing the value in f_2 and, for some kinds,
 * passing it on through the fragment's notifyPresenter. m then calls the fragment's onRetry,
 * submits through submitInput, or, for kind 3, validates the value that f stored. Kind 3 is
 * therefore order-dependent: m checks f_2 with DateOfBirthRule rather than its own argument, so f
 * must have stored the text first. Failures are written to e_2, and kind 3 also sends them to
 * showError.
 */
package com.quanerex.android.remedy.validators.remedy.validators;

import android.content.Context;

import com.quanerex.android.remedy.challenges.fragments.ItemManualInputFragment;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.validators.remedy.FieldValidator;
import com.quanerex.android.remedy.validators.remedy.rules.DateOfBirthRule;
import com.quanerex.android.remedy.validators.remedy.rules.NotBlankRule;
import com.quanerex.android.remedy.validators.remedy.rules.ValidationRule;

import java.util.ArrayList;
import java.util.List;

public final class ManualInputValidator extends com.google.android.material.floatingactionbutton.InputValidator {
    /**
     * Selects the branch in e, f, m and createRules; kinds 0 to 5 have their own cases and any
     * other value takes the default.
     */
    public final int kind;

    public ManualInputValidator(Context context, Input input, FieldValidator fieldValidator, int kind) {
        super(context, input, fieldValidator);
        this.kind = kind;
    }

    /**
     * Returns 0 for kinds 0 to 5 and 4 for every other kind.
     */
    @Override
    public int e() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 0;
            default:
                return 4;
        }
    }

    /**
     * The shared result starts as true; each case either returns a fixed value or clears the
     * result for non-empty text.
     */
    @Override
    public boolean f(String text, int index) {
        boolean result = true;
        switch (this.kind) {
            case 0:
                this.f_2 = text;
                ((ItemManualInputFragment) ((FieldValidator) this.b)).notifyPresenter(text);
                return false;
            case 1:
                this.f_2 = text;
                ((ItemManualInputFragment) ((FieldValidator) this.b)).notifyPresenter(text);
                // Kinds 1, 2 and 4 return true only for empty text.
                if (text.length() >= 1) {
                    result = false;
                }
                return result;
            case 2:
                this.f_2 = text;
                ((ItemManualInputFragment) ((FieldValidator) this.b)).notifyPresenter(text);
                if (text.length() >= 1) {
                    result = false;
                }
                return result;
            case 3:
                // The text is counted by digits only, so for example 01/02/1990 holds eight digits
                // and is stored.
                String digits = text.replaceAll("[^\\d]", "");
                // Fewer than eight digits returns true without touching f_2, so the previously
                // stored value stays.
                if (digits.length() == 8) {
                    this.f_2 = text;
                    return false;
                } else if (digits.length() <= 8) {
                    return true;
                } else {
                    // Nine or more digits stores the text minus its last character: 01/02/19901
                    // becomes 01/02/1990. Only one character is dropped, so pasted text with ten
                    // digits still keeps nine.
                    this.f_2 = text.substring(0, text.length() - 1);
                    return false;
                }
            case 4:
                // Unlike kinds 0 to 2, this kind stores the text without notifying the fragment.
                this.f_2 = text;
                if (text.length() >= 1) {
                    result = false;
                }
                return result;
            case 5:
                this.f_2 = text;
                return false;
            default:
                // The default kind checks the text with NotBlankRule's optional path. The first
                // rule that passes stores its text and ends with false.
                for (ValidationRule rule : (ArrayList<ValidationRule>) createRules()) {
                    if (rule.validateOptional(text, this.a)) {
                        this.f_2 = rule.getText();
                        return false;
                    }
                    // When the rule fails, its error is kept and the loop ends with result still
                    // true.
                    this.e_2 = rule.getError();
                }
                return result;
        }
    }

    @Override
    public boolean n() {
        return false;
    }

    /**
     * Kinds 0, 1, 2 and 4 ignore the text and only call onRetry.
     */
    @Override
    public void m(String text) {
        switch (this.kind) {
            case 0:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                return;
            case 1:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                return;
            case 2:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                return;
            case 3:
                for (ValidationRule rule : (ArrayList<ValidationRule>) createRules()) {
                    // A successful check replaces the stored dd/MM/yyyy text with the rule's
                    // yyyy-MM-dd form before onRetry.
                    if (rule.validate((String) this.f_2, this.a)) {
                        this.f_2 = rule.getText();
                        ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                        return;
                    }
                    String error = rule.getError();
                    this.e_2 = error;
                    ((ItemManualInputFragment) ((FieldValidator) this.b)).showError(error);
                }
                return;
            case 4:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                return;
            case 5:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).submitInput(text, (String) this.c_2);
                return;
            // Kind 5 and any unknown kind submit the text together with the inherited c_2 value.
            default:
                ((ItemManualInputFragment) ((FieldValidator) this.b)).submitInput(text, (String) this.c_2);
                return;
        }
    }

    /**
     * Each call builds new rule objects, so the state a DateOfBirthRule keeps from one check never
     * leaks into the next.
     */
    public List createRules() {
        switch (this.kind) {
            case 3:
                ArrayList<ValidationRule> rules = new ArrayList<>();
                rules.add(new DateOfBirthRule());
                return rules;
            default:
                ArrayList<ValidationRule> rules2 = new ArrayList<>();
                rules2.add(new NotBlankRule());
                return rules2;
        }
    }
}
