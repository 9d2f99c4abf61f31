package com.google.android.material.floatingactionbutton;

import android.content.Context;

import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.validators.remedy.FieldValidator;

/**
 * The remedy field validators' base (ManualInputValidator, PhoneValidator, MaskValidator): it holds
 * the context, the screen the validator reports to and what the field has validated so far.
 */
public abstract class InputValidator {
    /** The context the rules read their messages from. */
    public final Context a;
    /** The screen told of reformatted text, errors, retries and values to submit. */
    public final Object b;
    /** The card type submitted with the value: the input's type. */
    public Object c_2;
    /** The field type the rules check against; the screen sets it before each validation. */
    public Object d;
    /** The last rule error. */
    public String e_2;
    /** The last text that passed, the value the field shows and submits. */
    public Object f_2;

    public InputValidator(Context context, Input input, FieldValidator fieldValidator) {
        this.a = context;
        this.b = fieldValidator;
        this.c_2 = input.getType();
        this.f_2 = input.getValue();
    }

    /** The most characters the field takes, 0 for no limit. */
    public abstract int e();

    /** Checks the text as it is typed, cursor at index: true while it is still incomplete. */
    public abstract boolean f(String text, int index);

    /** True when the validator handles the delete key itself. */
    public abstract boolean n();

    /** Validates the finished text and tells the screen the outcome. */
    public abstract void m(String text);
}
