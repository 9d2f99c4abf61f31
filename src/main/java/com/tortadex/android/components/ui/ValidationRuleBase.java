/*
 * Root of validation rules; each reports the validation model class it handles.
 */
package com.tortadex.android.components.ui;

public abstract class ValidationRuleBase {

    public abstract Class getValidationClass();
}
