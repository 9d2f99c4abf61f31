/*
 * Contract for a form field that can validate, show an error, reset, and report its name and text.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

public interface ValidatableField
{
    public void reset();

    public void showError();

    public boolean validate();

    public String getFieldName();

    public String getText();
}
