/*
 * Keeps a flox text field in step with typing. Each edit is written to the flox storage under the
 * field's storage key, or else its name, and checked against the field's immediate constraints.
 * Once the text reaches the minimum length, the edit also fires the field's change events, after
 * an optional debounce. Android calls onTextChanged before afterTextChanged, so storage already
 * holds the new text when validation and events run. The only state is the pending debounce job,
 * which each edit cancels, so a burst of typing sends one notification for its last text.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import android.text.Editable
import android.text.TextWatcher
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.flox.engine.Flox
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stores the typed text in the flox storage, validates it and notifies the change listeners,
 * with an independent debouncer per [FloxTextWatcher] instance.
 */
class FloxTextWatcher(
    private val wrapper: AndesTextInputFloxWrapper<*, *>,
    private val flox: Flox,
    private val data: TextFieldModel
) : TextWatcher {

    /**
     * Pending delayed notification; null when nothing is scheduled or when no flox context was
     * found to launch it in.
     */
    private var debounceJob: Job? = null

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { /* not needed */ }

    override fun afterTextChanged(editable: Editable?) {
        with(FormValidations) {
            // Clearing the error first makes validateAndTrack see a reset state, so the immediate
            // constraints always run on the new text instead of keeping an earlier message.
            FormValidations.clearError(wrapper)
            validateAndTrack(
                inputField = wrapper,
                flox = flox,
                constraintBaseValidation = {
                    wrapper.findFailedConstraint(
                        wrapper.constraints,
                        ConstraintsSnapshot::immediateConstraints
                    )
                },
                trackingType = ConstraintTracking.Type.IMMEDIATE,
                shouldScroll = false
            )
        }

        // Cancelled even when listeners are off, so a notification scheduled for older text never
        // fires after a later edit.
        debounceJob?.cancel(null)

        if (wrapper.shouldPerformListeners) {
            wrapper.setOnFocusGained()
            wrapper.afterTextChanged()

            if (hasMinimumLength()) {
                val debounce = data.debounceMillis ?: 0L
                if (debounce == 0L) {
                    notifyChangeListeners()
                } else {
                    // Runs in the flox context's scope; if no context is registered for flox.id,
                    // nothing is launched and this change is never notified.
                    debounceJob = FloxContextRegistry.get(flox.id)?.scope?.launch {
                        delay(debounce)
                        notifyChangeListeners()
                    }
                }
            }
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val sequenceString = sequence.toString()
        val key = data.storageKey
        if (!key.isNullOrEmpty()) {
            flox.storage.write(key, sequenceString)
        } else {
            val name = data.name
            if (!name.isNullOrEmpty()) {
                flox.storage.write(name, sequenceString)
            }
        }
    }

    private fun hasMinimumLength(): Boolean {
        val wrapperLength = wrapper.getText().orEmpty().length
        // A missing threshold counts as 0, so any text, even empty, passes.
        return wrapperLength >= (data.threshold ?: 0)
    }

    internal fun notifyChangeListeners() {
        // Checked again against the current text because a delayed call fires later; with
        // threshold 3, text of length 2 sends no events.
        if (hasMinimumLength()) {
            data.onTextChanged?.let { flox.performEvents(it) }
        }
    }
}
