/*
 * Maps a kind number to one of four validation model classes and to the widget classes each rule
 * may check. Kind 0 is max length, 1 is min length, 2 is regex and any other value is required.
 * The max-length and regex rules cover AndesTextfield and EditText, while min-length and required
 * also cover AndesTextfieldCode and AndesTextarea.
 */
package com.tortadex.android.components.ui;

import android.widget.EditText;

import com.tortadex.delta_components.model.component.validations.MaxLengthValidation;
import com.tortadex.delta_components.model.component.validations.MinLengthValidation;
import com.tortadex.delta_components.model.component.validations.RegexValidation;
import com.tortadex.delta_components.model.component.validations.RequiredValidation;
import com.quanerex.android.andesui.textfield.AndesTextarea;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.andesui.textfield.AndesTextfieldCode;

import java.util.List;

public final class ValidationRuleVariant extends WidgetValidationRule {

    /**
     * Set once at construction and read by both switches, so the validation class and the widget
     * list always come from the same kind.
     */
    public final int kind;

    public ValidationRuleVariant(int i) {
        this.kind = i;
    }

    @Override
    public final Class getValidationClass() {
        switch (kind) {
            case 0: return MaxLengthValidation.class;
            case 1: return MinLengthValidation.class;
            case 2: return RegexValidation.class;
            // Any kind outside 0 to 2 lands here, negatives included; for example, kind 7 gives
            // RequiredValidation and the four-widget list below.
            default: return RequiredValidation.class;
        }
    }

    @Override
    public final List getWidgetTypes() {
        switch (kind) {
            case 0:
                Class[] clsArr = {AndesTextfield.class, EditText.class};
                // Arrays.asList returns a fixed-size list, so callers cannot add or remove types.
                return java.util.Arrays.asList(clsArr);
            case 1:
                Class[] clsArr2 = {AndesTextfield.class, EditText.class, AndesTextfieldCode.class, AndesTextarea.class};
                return java.util.Arrays.asList(clsArr2);
            case 2:
                Class[] clsArr3 = {AndesTextfield.class, EditText.class};
                return java.util.Arrays.asList(clsArr3);
            default:
                Class[] clsArr4 = {AndesTextfield.class, EditText.class, AndesTextfieldCode.class, AndesTextarea.class};
                return java.util.Arrays.asList(clsArr4);
        }
    }
}
