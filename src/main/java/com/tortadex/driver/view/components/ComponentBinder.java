package com.tortadex.driver.view.components;

import androidx.annotation.NonNull;

import com.tortadex.driver.model.step.ComponentDTO;

/**
 * Access to common methods between component that has any setting to perform based on the component
 * dto given.
 */
public interface ComponentBinder {

    /**
     * Binds the data contained in the given component dto.
     */
    void bind(@NonNull ComponentDTO<?> dto);
}
