/*
 * Checkbox used as a form field. Its button tint follows a NORMAL, ERROR or DISABLED state, driven
 * by the error text and setEnabled(). Checked-state callbacks go through an internal listener
 * installed via the superclass. That listener is attached at init and on onStart, and removed on
 * onStop. The public listener setter always throws. The checked value can be saved and restored
 * through AddressesCheckboxSavedState, and validation and reset are delegated to FormValidations.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.core.exceptions.InvalidMethodException
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.addresses.core.presentation.widgets.extensions.ensureViewId
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesCheckboxSavedState
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox

class AddressesCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.tortadex.driver.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr), StatefulView, AddressesFormField, LifecycleAware {

    var onChecked: (() -> Unit)? = null
    var onUnchecked: (() -> Unit)? = null
    /**
     * A null or empty error gives the NORMAL tint, and any other text gives the ERROR tint.
     */
    override var error: String? = null
        set(value) {
            field = value
            state = if (value.isNullOrEmpty()) {
                State.NORMAL
            } else {
                State.ERROR
            }
        }
    override var constraints: ConstraintsSnapshot? = null
    override var errorMessages: Map<String, String>? = null
    private var loading = false

    /**
     * Null applies the DEFAULT text appearance.
     */
    var appearance: AddressesTextView.TextAppearance? = null
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(this, value?.style ?: AddressesTextView.TextAppearance.DEFAULT.style)
        }

    /**
     * Each state change re-tints the check button from the state's color resource.
     */
    private var state: State = State.NORMAL
        set(value) {
            field = value

            buttonTintList = ContextCompat.getColorStateList(context, value.color)
        }

    init {
        setId(this.ensureViewId())
        // Only the left padding is replaced. The other sides keep their current values.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.addresses_checkbox_button_padding),
            paddingTop,
            paddingRight,
            paddingBottom
        )
        background = null
        setButtonDrawable(R.drawable.addresses_check_box)
        state = State.NORMAL
        appearance = null
        // super is used because this class's own setOnCheckedChangeListener always throws.
        super.setOnCheckedChangeListener(CheckboxCheckedListener(this))
    }

    override fun validate(flox: Flox, triggered: Boolean): Boolean =
        FormValidations.performTriggeredValidations(this, flox, triggered)

    override fun reset() {
        FormValidations.clearError(this)
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onStart() {
        super.setOnCheckedChangeListener(CheckboxCheckedListener(this))
    }

    /**
     * While stopped, no listener is attached, so checked changes reach no listener.
     */
    override fun onStop() {
        super.setOnCheckedChangeListener(null)
    }

    override fun onDestroy() {}

    override fun onCreate() {}

    /**
     * The cast throws ClassCastException for any other Parcelable. restoringState is false only
     * while isChecked is assigned from the saved value.
     */
    override fun setState(state: Parcelable) {
        state as AddressesCheckboxSavedState
        restoringState = false
        isChecked = state.isChecked
        restoringState = true
    }

    override fun getState(): AddressesCheckboxSavedState {
        return AddressesCheckboxSavedState(isChecked)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        throw InvalidMethodException("setOnCheckedChangeListener", "onChecked/onUnchecked")
    }

    internal var restoringState = true

    /**
     * A ClassCastException during restore is reported to the crash reporter instead of crashing.
     * The checkbox then keeps its current state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (e: ClassCastException) {
            CrashReporter.reportException(
                TrackableException("Unable to restore instance of AddressesRadioButton", e)
            )
        }
    }

    /**
     * Enabling sets the NORMAL tint and disabling sets the DISABLED tint.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        state = if (enabled) {
            State.NORMAL
        } else {
            State.DISABLED
        }
    }

    override val value: Boolean
        get() = isChecked

    /**
     * Only stored for the form; the view's look does not change.
     */
    override var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    enum class State(val color: Int) {
        NORMAL(R.color.andes_accent_color_500),
        ERROR(R.color.andes_feedback_color_negative),
        DISABLED(R.color.andes_text_color_disabled);
    }
}
