/*
 * Abstract FrameLayout base for a form text input driven by a Flox engine, where subclasses supply
 * the concrete widget through the abstract text, state and listener accessors. update() copies the
 * non-null model fields into the widget and writes the value with listeners suppressed. It also
 * builds focus-in and focus-out actions that run Flox events and immediate validation, and
 * installs a FloxTextWatcher plus a TextInputFocusListener. After bindLifecycle, onPause detaches
 * both listeners and onResume reattaches them. The error setter and updateHelper keep the helper
 * text and the IDLE/ERROR state in step with the current error.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintTracking
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox

abstract class AndesTextInputFloxWrapper<T : AddressesInputSavedState, U : TextFieldModel>
@JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = DEFAULT_VALUE,
                          ) : FrameLayout(context, attrs, defStyleAttr), StatefulView, AddressesFormField, LifecycleAware {

    final override var constraints: ConstraintsSnapshot? = null

    /**
     * A non-blank error such as "Required" switches to ERROR and a null or blank one back to IDLE,
     * while a DISABLED field keeps both its helper text and its state untouched.
     */
    final override var error: String? = null
        set(value) {
            field = value
            if (getTextfieldState() != AndesTextfieldState.DISABLED) {
                updateHelper()

                val newState = if (value.isNullOrBlank()) AndesTextfieldState.IDLE else AndesTextfieldState.ERROR

                if (newState != getTextfieldState()) {
                    setTextfieldState(newState)
                }
            }
        }

    final override var errorMessages: Map<String, String>? = null

    override var isLoading = false

    private var helper: String? = null

    /**
     * Cleared only while update writes the model value. It is restored afterwards even if setText
     * throws the caught IndexOutOfBoundsException.
     */
    var shouldPerformListeners = true

    /**
     * Defaults to true, so value is trimmed unless the model sends trimValue = false.
     */
    private var trimValue = true

    internal var focusInAction: (() -> Unit)? = null

    internal var focusOutAction: (() -> Unit)? = null

    /**
     * Kept so onResume can reattach the same watcher that onPause removed; it stays null until the
     * first update.
     */
    private var textWatcher: FloxTextWatcher? = null

    final override fun bindLifecycle(lifecycleOwner: Lifecycle) {
        FormValidations.observeLifecycle(this, lifecycleOwner)
    }

    final override fun onCreate() {
        // Not needed
    }

    final override fun onStart() {
        // Not needed
    }

    /**
     * Before the first update only the focus listener is installed, because textWatcher is still
     * null.
     */
    final override fun onResume() {
        setFocusChangeListener(TextInputFocusListener(this))
        textWatcher?.let(::setTextWatcher)
    }

    final override fun onPause() {
        setFocusChangeListener(null)
        setTextWatcher(null)
    }

    final override fun onStop() {
        // Not needed
    }

    final override fun onDestroy() {
        // Not needed
    }



    abstract override fun getState(): T

    /**
     * Any parcelable that is not an AddressesInputSavedState makes this cast throw
     * ClassCastException.
     */
    override fun setState(parcelable: Parcelable) {
        applyState(parcelable as AddressesInputSavedState)
    }

    open fun setOnFocusGained() {
        // Not needed
    }

    open fun setOnFocusLost() {
        // Not needed
    }

    /** Runs after each text change the user makes, once the text has been validated. */
    open fun afterTextChanged() {
        // Not needed
    }

    /**
     * Applies only the non-null model fields, so absent ones keep their earlier values. Assigning
     * error goes through its setter, so the helper and state update too.
     */
    open fun update(flox: Flox, data: U, events: TextFieldModel) {
        boundFlox = flox
        data.label?.let { setLabel(it) }
        data.placeholder?.let { setPlaceholder(it) }
        data.helper?.let {
            helper = it
            updateHelper()
        }
        // An IndexOutOfBoundsException from the widget is reported as a non-critical error instead
        // of crashing the screen.
        data.maxLength?.toInt()?.let {
            try {
                setCounter(it)
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                CrashReporter.reportNonCriticalError(TrackableException("Cannot set maxLength: AndesTextInputFloxWrapper - data: ${data} - Exception: ${indexOutOfBoundsException.message}", indexOutOfBoundsException))
            }
        }
        data.maxLines?.let { setMaxLines(it.toInt()) }
        data.error?.let { error = it }
        data.trimValue?.let { trimValue = it }
        data.isLoading?.let { isLoading = it }
        data.disabled?.let {
            when {
                (it && getTextfieldState() != AndesTextfieldState.DISABLED) -> setTextfieldState(AndesTextfieldState.DISABLED)
                (!it && getTextfieldState() == AndesTextfieldState.DISABLED) -> setTextfieldState(AndesTextfieldState.IDLE)
                else -> { }
            }
        }
        // The cursor moves to the end of the written text, so "Main St" leaves the selection at 7.
        data.value?.let { initialText ->
            shouldPerformListeners = false
            try {
                setText(initialText)
                setSelection(initialText.length)
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                CrashReporter.reportNonCriticalError(TrackableException("Cannot set value: AndesTextInputFloxWrapper - data: ${data} - Exception: ${indexOutOfBoundsException.message}", indexOutOfBoundsException))
            }
            shouldPerformListeners = true
        }

        val onFocusIn = events.onFocusIn
        val onFocusOut = events.onFocusOut

        // These closures capture the flox and events of this call, and each update replaces them.
        focusInAction = {
            this@AndesTextInputFloxWrapper.setOnFocusGained()
            onFocusIn?.let { flox.performEvents(it) }
        }

        // Focus loss runs the subclass hook and the Flox events, clears the error, and then
        // re-runs immediate constraints without tracking.
        focusOutAction = {
            setOnFocusLost()
            onFocusOut?.let { flox.performEvents(it) }
            this@AndesTextInputFloxWrapper.reset()
            FormValidations.validateAndTrack(this@AndesTextInputFloxWrapper, flox, ImmediateValidationLookup(this@AndesTextInputFloxWrapper), ConstraintTracking.Type.IMMEDIATE, false)
        }

        textWatcher = FloxTextWatcher(this, flox, events)

        setFocusChangeListener(TextInputFocusListener(this))
        textWatcher?.let(::setTextWatcher)
    }

    /**
     * A non-blank error takes precedence over the helper, so an error of " " still shows the
     * helper.
     */
    fun updateHelper() {
        setHelper(error.takeUnless { it.isNullOrBlank() } ?: helper)
    }

    /**
     * Always throws, so all focus handling has to go through setFocusChangeListener.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener?) {
        throw IllegalStateException("Use custom focus change listener")
    }

    /**
     * Only the text is restored by applyState; the error is re-derived by validation.
     */
    fun createState() = AddressesInputSavedState(
        text = getText(),
        error = error
    )

    open fun applyState(savedState: AddressesInputSavedState?) {
        // Deferred through the view's message queue. Validation runs only if the field has already
        // been bound by update.
        post {
            savedState?.text?.let {
                setText(it.toString())
                // The restored text is validated against the flox the field was last bound to;
                // before any binding there is nothing to validate against.
                boundFlox?.let { flox ->
                    FormValidations.validateAndTrack(this@AndesTextInputFloxWrapper, flox, ImmediateValidationLookup(this@AndesTextInputFloxWrapper), ConstraintTracking.Type.IMMEDIATE, false)
                }
            }
        }
    }

    /** The flox of the last update, which restored text is validated with. */
    private var boundFlox: Flox? = null

    /**
     * Hidden fields (INVISIBLE or GONE) report null. With trimming on, "  12 " becomes "12".
     */
    final override val value: String?
        get() = if (visibility == VISIBLE) getText()?.let { if (trimValue) it.trim() else it } else null

    final override fun validate(flox: Flox, track: Boolean) = FormValidations.performTriggeredValidations(this@AndesTextInputFloxWrapper, flox, track)

    abstract fun setLabel(text: String)

    abstract fun setPlaceholder(text: String)

    abstract fun setHelper(text: String?)

    abstract fun getText(): String?

    abstract fun setText(text: String?)

    abstract fun setSelection(index: Int)

    abstract fun setFocusChangeListener(l: View.OnFocusChangeListener?)

    abstract fun setTextWatcher(textWatcher: TextWatcher?)

    abstract fun setCounter(maxLength: Int)

    abstract fun setMaxLines(maxLines: Int)

    abstract fun getTextfieldState(): AndesTextfieldState

    abstract fun setTextfieldState(state: AndesTextfieldState)

    open fun getLeftBrickValue(): Any? = null

    open fun getRightBrickValue(): Any? = null

    /**
     * Clears the error through FormValidations, which the focus-out action relies on before it
     * revalidates.
     */
    final override fun reset() {
        FormValidations.clearError(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
