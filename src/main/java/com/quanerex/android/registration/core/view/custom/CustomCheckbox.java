/*
 * Checkbox field with a label and an error line, inflated from a layout and validated against a
 * raw constraint list. Only the first RequiredConstraint counts, and it passes when the checkbox
 * status is SELECTED. Validation stays off until a FocusValidationEnabledEvent arrives. The view
 * registers with the default EventBus on attach and unregisters on detach.
 */
package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.checkbox.AndesCheckbox;
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus;
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxType;
import com.quanerex.android.registration.core.model.constraints.Constraint;
import com.quanerex.android.registration.core.model.constraints.RequiredConstraint;
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent;
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableField;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CustomCheckbox extends ConstraintLayout implements ValidatableField {

    public String fieldName;

    public TextView textView;

    public AndesCheckbox checkbox;

    public boolean validateOnFocusChanged;

    public EventBus eventBus;

    public TextView errorView;

    /**
     * This is a raw list whose elements are cast to Constraint during validation; the
     * three-argument constructor supplies an empty list, which makes validate always pass.
     */
    public final List constraints;

    public CustomCheckbox(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(Collections.emptyList(), context, attrs, defStyleAttr);
    }

    public CustomCheckbox(final List constraints, final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.registration_custom_checkbox, this);
        checkbox = findViewById(R.id.ui_custom_checkbox_checkbox);
        textView = findViewById(R.id.ui_custom_checkbox_text_view);
        errorView = findViewById(R.id.ui_custom_checkbox_error_view);

        this.constraints = constraints;
    }

    public void setError(String errorMessage) {
        errorView.setText(errorMessage);
        // The error stays visible until a passing validate hides it again as INVISIBLE, which
        // keeps its layout space.
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public AndesCheckbox getCheckbox() {
        return checkbox;
    }

    @Override
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The click listener goes to the AndesCheckbox callback rather than to this layout, so
        // taps on the surrounding area don't trigger it.
        checkbox.setupCallback(onClickListener);
    }

    public void onEvent(FocusValidationEnabledEvent event) {
        validateOnFocusChanged = true;
    }

    /** Runs the validation, which shows the error on the checkbox when it fails. */
    @Override
    public final void showError() {
        // Before validation is enabled, validate returns true without touching the views, so this
        // shows nothing.
        validate();
    }

    @Override
    public final boolean validate() {
        if (validateOnFocusChanged) {
            boolean isOk = true;
            // Other constraint types are skipped; the first RequiredConstraint decides the result
            // and then breaks out of the loop.
            for (Constraint constraint : (List<Constraint>) constraints) {
                if (constraint instanceof RequiredConstraint) {
                    isOk = checkbox.getStatus().equals(AndesCheckboxStatus.SELECTED);
                    if (isOk) {
                        errorView.setVisibility(INVISIBLE);
                        errorView.setText("");
                        // The type is only reset to IDLE when it was ERROR, so any other type
                        // stays as it was.
                        if (checkbox.getType() == AndesCheckboxType.ERROR) {
                            checkbox.setType(AndesCheckboxType.IDLE);
                        }
                    } else {
                        checkbox.setType(AndesCheckboxType.ERROR);
                        setError(constraint.getErrorMessage());
                    }
                    break;
                }
            }
            return isOk;
        }
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The constructor never sets eventBus, so it is fetched here on the first attach.
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A detach that comes before any attach would find eventBus null, so the default bus is
        // fetched first.
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void reset() {
        // Reset sends a focus accessibility event on the error view; it doesn't change the checked
        // state or the error text.
        errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
