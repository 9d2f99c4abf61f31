package com.tortadex.android.components.ui.component;

import com.tortadex.android.components.ui.ValidationManager;

/**
 * Define the interface to implement to support validation with [ValidationManager].
 */
public interface Validatable {
    /**
     * Define whether the field is valid or not.
     *
     * @return true if the field is valid false otherwise.
     */
    boolean isValid();

    /**
     * Links the UI component with its respective [ValidationManager].
     *
     * @param validatorsManager The [ValidationManager] which will hold information about the Validatable
     *                          component.
     */
    void setValidatorsManager(ValidationManager validatorsManager);
}
