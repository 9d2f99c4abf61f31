/*
 * Declares the hook that connects an already-created view to its component and the step delegate;
 * the strategies here install listeners and store values in it.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;

public interface SetUpStrategy {
    void bind(@NonNull final View view, @NonNull final Component component, @NonNull final StepDelegate stepListener);
}
