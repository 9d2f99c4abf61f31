/*
 * Labeled text field bound to a SingleInputUserModel. setData copies title, value, hint and helper
 * into the field and picks the keyboard type, and bindListener attaches a UserInputTextWatcher and
 * a focus listener. The handler and pendingValidation fields are shared with that watcher, which
 * replaces them on each edit to delay its task. The model is also the output, and the watcher
 * keeps its currentValue up to date.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

public class UserInputWidget extends LinearLayout implements RemedyWidget {

    public AndesTextfield textfield;
    public SingleInputUserModel data;
    public Runnable pendingValidation;
    /**
     * Starts as a real Handler so the watcher's first removeCallbacks has a handler to call.
     */
    public Handler handler = new Handler();
    public static final int DEFAULT_VALUE = 0;

    public UserInputWidget(Context context) {
        this(context, null);
    }

    public UserInputWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInputWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.remedy_widget_ou_user_input, this);
        textfield = findViewById(R.id.userInputView);


    }

    public void setData(Object data) {
        setData((SingleInputUserModel) data);
    }

    public void setData(SingleInputUserModel data) {
        setVisibility(VISIBLE);
        this.data = data;
        this.textfield.setLabel(this.data.title);
        this.textfield.setText(data.value);
        this.textfield.setPlaceholder(this.data.hint);
        int mask;
        // A null inputType throws in this string switch.
        switch (this.data.inputType) {
            // Default sits on the alphanumeric case, so unknown types get that mask; for example
            // "phone" gets text with sentence capitals and the visible-password variation.
            default:
            case "alphanumeric":
                mask = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case "numeric":
                // Digits only: no sign or decimal flag is set.
                mask = InputType.TYPE_CLASS_NUMBER;
                break;
            case "email_address":
                mask = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        }

        this.textfield.setInputType(mask);
        if (this.data.capitalLetters) {
            this.textfield.setTextFilter(new InputFilter.AllCaps());
        }
        this.textfield.setHelper(this.data.helper);
        // Leaves the field unfocused after filling it.
        this.textfield.clearFocus();
    }

    public void setCounterEnabled(boolean enabled) {
        if (this.textfield == null) {
            return;
        }

        // Switches the whole field between IDLE and DISABLED; no counter setting is touched here.
        if (enabled) {
            this.textfield.setState(AndesTextfieldState.IDLE);
        } else {
            this.textfield.setState(AndesTextfieldState.DISABLED);
        }
    }

    public void bindListener(SingleInputListener listener) {

        textfield.setTextWatcher(new UserInputTextWatcher(this, listener));

        textfield.setTextComponentFocusChangedListener(new com.quanerex.android.andesui.dropdown.KindFocusChangeListener(this, listener, 1));
    }

    @NonNull
    @Override
    public Output getOutputValue() {
        return this.data;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // The ERROR state stays until the next edit, when the watcher restores IDLE and the
        // model's helper; clearError does not reset it.
        textfield.setState(AndesTextfieldState.ERROR);
        textfield.setHelper(errorMessage);
    }

    @Override
    public void clearError() {
        //Do nothing
    }

    @Override
    public void markError() {
        //Do nothing
    }

}
