/*
 * Keeps an input in line with its Mask. On every text change f counts the '#' slots in the mask
 * pattern, pushes the masked text back to the fragment, and compares the number of typed digits
 * with the slot count. On submit m checks the text with MaskedFormatRule. On success the rule's
 * text goes into f_2 and the fragment's onRetry runs. On failure the error, with its %@ marker
 * replaced by the first prefix label, goes into e_2 and is shown.
 */
package com.quanerex.android.remedy.validators.remedy.validators;

import android.content.Context;

import android.text.TextUtils;
import com.quanerex.android.remedy.challenges.fragments.ItemManualInputFragment;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.Mask;
import com.quanerex.android.remedy.dtos.PrefixItem;
import com.quanerex.android.remedy.validators.remedy.FieldValidator;
import com.quanerex.android.remedy.validators.remedy.rules.MaskedFormatRule;
import com.quanerex.android.remedy.validators.remedy.rules.ValidationRule;

import java.util.ArrayList;
import java.util.Objects;

public final class MaskValidator extends com.google.android.material.floatingactionbutton.InputValidator {
    /**
     * Read on every call for its mask, type and prefix.
     */
    public final Input input;

    public MaskValidator(Context context, Input input, FieldValidator fieldValidator) {
        super(context, input, fieldValidator);
        this.input = input;
    }

    @Override
    public int e() {
        return 0;
    }

    @Override
    public boolean n() {
        return false;
    }

    /**
     * Calls getPattern on the mask without a null check, so the Input must carry a mask.
     */
    @Override
    public boolean f(String text, int index) {
        Mask mask = this.input.getMask();
        String pattern = mask.getPattern();
        int charCount = 0;
        // Count the '#' digit slots in the mask pattern
        if (!TextUtils.isEmpty(pattern) && !TextUtils.isEmpty("#")) {
            // Counts non-overlapping '#' slots; for example ###-#### gives 7. An empty or null
            // pattern leaves the count at 0.
            int i = 0;
            while (true) {
                int idx = pattern.indexOf("#", i);
                if (idx == -1) {
                    break;
                }
                charCount++;
                i = idx + 1;
            }
        }
        ((ItemManualInputFragment) ((FieldValidator) this.b)).setEditText(mask.apply(text));
        mask.getCursorPosition(index);
        Objects.requireNonNull((FieldValidator) this.b);
        // Only digits count against the slots, so separators typed or inserted by the mask do not
        // matter.
        String digits = text.replaceAll("[^\\d]", "");
        // With seven slots, seven digits store the text and return false, while three digits
        // return true and leave f_2 unchanged.
        if (digits.length() == charCount) {
            this.f_2 = text;
            return false;
        } else if (digits.length() <= charCount) {
            return true;
        } else {
            // Over the slot count, the stored value loses its last character, which is not
            // necessarily a digit.
            String truncated = text.substring(0, text.length() - 1);
            this.f_2 = truncated;
            return false;
        }
    }

    @Override
    public void m(String text) {
        // A new rule each call, so no state from an earlier check carries over.
        ArrayList<ValidationRule> rules = new ArrayList<>();
        rules.add(new MaskedFormatRule());
        for (ValidationRule rule : rules) {
            Context context = this.a;
            this.input.getType();
            if (rule.validate(text, context)) {
                this.f_2 = rule.getText();
                ((ItemManualInputFragment) ((FieldValidator) this.b)).onRetry();
                return;
            }
            // Needs the prefix to have at least one item, because the error takes the first item's
            // label.
            String error = rule.getError().replace("%@", this.input.getPrefix().getPrefixItemList().get(0).getLabel());
            this.e_2 = error;
            ((ItemManualInputFragment) ((FieldValidator) this.b)).showError(error);
        }
    }
}
