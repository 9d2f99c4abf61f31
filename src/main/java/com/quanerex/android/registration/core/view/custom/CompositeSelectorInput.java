/*
 * Form field that places a SelectorButton and a CustomTextField side by side. applyValue parses a
 * stored string into a value, an optional subvalue and some text. updateSelection writes the
 * chosen label onto the selector. validate checks the typed text against the constraints of the
 * chosen subvalue, or of the value when no subvalue is chosen. Validation stays off until a
 * FocusValidationEnabledEvent arrives on the default EventBus; the view registers for it at
 * construction and on attach, and unregisters on detach.
 */
package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.RegistrationUiUtils;
import androidx.navigation.j;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.Subvalue;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.model.constraints.Constraint;
import com.quanerex.android.registration.core.model.contracts.parser.TextParser;
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent;
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableTextField;

import java.util.List;

import de.greenrobot.event.EventBus;

public class CompositeSelectorInput extends LinearLayout implements ValidatableTextField, FieldValueListener {

    public final SelectorButton selectorButton;

    public final CustomTextField textField;

    public Value selectedValue;

    public Subvalue selectedSubvalue;

    public String fieldName;

    public boolean validateOnFocusChanged;

    public EventBus eventBus;

    public CompositeSelectorInput(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        // Fresh child views are created with null attributes; the other constructor lets callers
        // supply their own children.
        this(new SelectorButton(context, null, 0), new CustomTextField(context, null, 0), context, attributeSet, defStyleAttr);
    }

    public CompositeSelectorInput(SelectorButton selector, CustomTextField textField, Context context, AttributeSet attributeSet,
        int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.registration_composite_selector, this);
        setOrientation(HORIZONTAL);

        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }

        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        // Registering in the constructor lets the view receive FocusValidationEnabledEvent before
        // it is attached; after a detach, onAttachedToWindow registers it again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        selectorButton = selector;
        this.textField = textField;

        // The selector gets a fixed pixel width from its dp limit, while the text field has width
        // 0 and weight 0.5, so it takes the remaining horizontal space.
        int widthLimit = RegistrationUiUtils.dpToPx(selector.getWidthLayoutLimit(), context);
        LinearLayout.LayoutParams selectorParams = new LayoutParams(widthLimit, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams textFieldParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);

        // The margin is applied to the inner side of each child, so the gap between them is twice
        // this dimension.
        int margin = (int) context.getResources().getDimension(R.dimen.registration_selector_margins);
        selectorParams.setMargins(0, 0, margin, 0);
        addView(selector, selectorParams);

        textFieldParams.setMargins(margin, 0, 0, 0);
        addView(textField, textFieldParams);
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    @Override
    public final void applyValue(String text, Component component) {
        List<Value> componentValues = component.getData().getSelector().getValues();
        // The parser class depends on whether any selector value has subvalues; both parsers
        // expose a placeholder, a label and the remaining text.
        TextParser parser = Value.hasSubvalues(componentValues)
            ? new com.facebook.imagepipeline.core.Quadruple(text) : new j(text, 2);
        // The placeholder selects the value and the label selects its subvalue. When no value
        // matches, the previous selection is kept, but the text is still replaced.
        Value value = Value.findValue(componentValues, parser.getPlaceholder());
        if (value != null) {
            Subvalue subvalue = Subvalue.findSubvalue(value.getSubvalues(), parser.getLabel());
            updateSelection(value, subvalue);
        }
        setText(parser.getText());
    }

    public final void updateSelection(Value value, Subvalue subvalue) {
        selectedValue = value;
        selectedSubvalue = subvalue;

        StringBuilder builder = new StringBuilder();
        // selectedValue must be non-null here; applyValue only calls this after a successful
        // lookup.
        builder.append(selectedValue.getName());

        // Example: value "A" with subvalues [x, y] and subvalue x selected shows "A / x". With a
        // single subvalue, or no subvalue selected, it shows just "A".
        if (selectedValue.getSubvalues() != null && selectedValue.getSubvalues().size() > 1 && selectedSubvalue != null) {
            builder.append(" / ");
            builder.append(selectedSubvalue.getName());
        }

        selectorButton.setText(builder.toString());
    }

    public void setError(String errorMessage) {
        textField.setError(errorMessage);
    }

    @Override
    public final void addTextWatcher(TextWatcher watcher) {
        textField.addTextWatcher(watcher);
    }

    public CustomTextField getTextField() {
        return textField;
    }

    public SelectorButton getSelectorButton() {
        return selectorButton;
    }

    public void setMaxCharacters(int maxLength) {
        textField.setMaxCharacters(maxLength);
    }

    public void setHintAnimationEnabled(boolean isEnabled) {
        textField.setHintAnimationEnabled(isEnabled);
    }

    /**
     * EventBus calls this by its onEvent name. Nothing in this class clears the flag, so once
     * enabled, validation stays on for the view's lifetime.
     */
    public void onEvent(FocusValidationEnabledEvent event) {
        validateOnFocusChanged = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean validate() {
        // Before the enabling event arrives, every check passes and no error is shown.
        if (validateOnFocusChanged) {
            List<Constraint> constraints;
            // The subvalue's constraints take precedence; when no subvalue is chosen a value must
            // be selected, because its constraints are read directly.
            if (selectedSubvalue == null) {
                constraints = selectedValue.getConstraints();
            } else {
                constraints = selectedSubvalue.getConstraints();
            }

            boolean isOk = true;
            if (constraints != null) {
                for (Constraint constraint : constraints) {
                    boolean validConstraint = constraint.validate(textField.getTextField().getEditText().getText().toString());
                    // The error is cleared before each check, so passing constraints remove an old
                    // message, and the first failing one sets its message and stops the loop.
                    setError(null);
                    if (!validConstraint) {
                        setError(constraint.getErrorMessage());
                        isOk = false;
                        break;
                    }
                }
            }

            // The selector's own validation runs only when the text passed, because &&
            // short-circuits.
            return isOk && selectorButton.validate();
        }
        return true;
    }

    @Override
    public final void showError() {
        // Both children have their error cleared rather than set.
        selectorButton.setError(null);
        textField.setError(null);
    }

    public void setInputType(int inputType) {
        textField.setInputType(inputType);
    }

    public void setSelectorClickListener(View.OnClickListener onClickListener) {
        if (selectorButton != null) {
            selectorButton.setOnClickListener(onClickListener);
        }
    }

    public String getSeletedValueId() {
        // This returns null when no value is selected or the selected value has no id.
        return selectedValue != null && selectedValue.getId() != null ? selectedValue.getId() : null;
    }

    public String getSelectedSubvalueId() {
        return selectedSubvalue != null && selectedSubvalue.getId() != null ? selectedSubvalue.getId() : null;
    }

    @Override
    public void setFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        textField.setFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public String toString() {
        return "CompositeSelectorInput{" +
            "selectorButton=" + selectorButton +
            ", textField=" + textField +
            ", valueSelected=" + selectedValue +
            ", subvalueSelected=" + selectedSubvalue +
            ", fieldName='" + fieldName + '\'' +
            ", validateOnFocusChanged=" + validateOnFocusChanged +
            ", eventBus=" + eventBus +
            '}';
    }

    @Override
    public final void reset() {
        // Reset only sends a focus accessibility event on the edit text; it clears neither the
        // text nor the selection.
        textField.getTextField().getEditText().sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public final void focusField() {
        textField.focusField();
    }
}
