/*
 * Shared validation helpers for form fields. A field's constraint snapshot lists immediate and
 * triggered constraints. The first one that fails supplies the error message, and the failure is
 * tracked through the flox. validateAndTrack is the core, used by the text watcher for immediate
 * checks and by performTriggeredValidations for triggered ones. It only replaces an error that is
 * blank or that matches a constraint message, so errors set elsewhere survive revalidation.
 * observeLifecycle forwards start and stop events to a LifecycleAware view until the lifecycle is
 * destroyed.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintBase
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.flox.engine.Flox
import kotlin.reflect.KProperty1

object FormValidations {

    @JvmStatic
    fun clearError(field: AddressesFormField) {
        field.error = null
    }

    /**
     * Returns true when no triggered constraint fails; with scrollOnError, a failing field that is
     * a View is focused and scrolled to.
     */
    fun performTriggeredValidations(
        inputField: AddressesFormField,
        flox: Flox,
        scrollOnError: Boolean
    ): Boolean{
        return validateAndTrack(
            inputField = inputField,
            flox = flox,
            constraintBaseValidation = {
                inputField.findFailedConstraint(
                    inputField.constraints,
                    ConstraintsSnapshot::triggeredConstraints
                )
            },
            trackingType = ConstraintTracking.Type.TRIGGERED,
            shouldScroll = scrollOnError
        )
    }

    fun observeLifecycle(aware: LifecycleAware, lifecycle: Lifecycle) {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        aware.beforeLifecycleStop()
                    }
                    Lifecycle.Event.ON_START -> {
                        aware.beforeLifecycleStart()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Detaching on destroy stops the lifecycle from holding this observer and
                        // the view it captures.
                        lifecycle.removeObserver(this)
                    }
                    else -> { }
                }
            }
        })
    }

    /**
     * Returns the first constraint in list order whose validate rejects the field's value; null
     * when the snapshot or the chosen list is null or when every constraint passes.
     */
    fun AddressesFormField.findFailedConstraint(
        snapshot: ConstraintsSnapshot?,
        property: (ConstraintsSnapshot) -> List<ConstraintBase>?
    ): ConstraintBase? = snapshot
        ?.let { property.invoke(it) }
        ?.filterIsInstance<ConstraintBase>()
        ?.find { !it.validate(value) }

    fun validateAndTrack(
        inputField: AddressesFormField,
        flox: Flox,
        constraintBaseValidation: () -> ConstraintBase?,
        trackingType: ConstraintTracking.Type,
        shouldScroll: Boolean
    ): Boolean {
        var constraintTracking: ConstraintTracking? = null

        val errorStateResetted = inputField.error.isNullOrBlank()
        val currentError = inputField.error
        val immediateConstraints = inputField.constraints?.immediateConstraints.orEmpty()
        val triggeredConstraints = inputField.constraints?.triggeredConstraints.orEmpty()
        // Elvis binds tighter than ==, so each constraint's message key is first resolved through
        // errorMessages and the result is compared to the shown error; e.g. key "required" mapped
        // to "Enter a street" matches while that text is shown.
        val rulesConfigurationError = immediateConstraints
            .plus(triggeredConstraints)
            .any { inputField.errorMessages?.get(it.errorMessage) ?: it.errorMessage == currentError }

        // If we resetted current error status, perform constraints (regardless of authored error)
        // Also, if the authored error came from a rules validation, do perform validations
        if (errorStateResetted || rulesConfigurationError) {
            constraintBaseValidation()
                ?.let { constraint ->
                    val errorMessage = constraint.errorMessage
                    // A failure shows the mapped message when one exists, else the raw key, and
                    // tracking falls back from the constraint to the snapshot.
                    inputField.error = inputField.errorMessages?.get(errorMessage) ?: errorMessage
                    constraintTracking = constraint.tracking ?: inputField.constraints?.tracking
                }
                ?: run {
                    inputField.reset()
                }
        } else if (!inputField.error.isNullOrBlank()) {
            // The error did not come from any constraint, so it is kept untouched and tracked with
            // the snapshot's default tracking.
            constraintTracking = inputField.constraints?.tracking
        } else {
            inputField.reset()
        }

        when {
            !inputField.error.isNullOrBlank() -> {
                if (shouldScroll && inputField is View) {
                    inputField.requestFocus()
                    inputField.smoothScrollToView()
                }

                // Tracking is skipped when neither the constraint nor the snapshot defines one;
                // the result is false either way.
                constraintTracking?.track(flox, trackingType, inputField.error, inputField.value)
                return false
            }
            else -> {
                return true
            }
        }
    }
}
