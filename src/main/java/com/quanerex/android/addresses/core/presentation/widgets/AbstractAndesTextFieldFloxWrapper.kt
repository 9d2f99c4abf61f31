/*
 * Base for Flox-driven text inputs: update() turns the incoming data into an input-type mask, an
 * optional single-space filter and an optional right-hand brick, then hands off to the parent
 * update. The right side of the field shows one of three things: a loading indicator, no icon, or
 * the right brick's local icon. updateLoadingState() picks between them, and the isLoading setter
 * calls it on every change. Subclasses supply the concrete view and its icon, loader and filter
 * handling.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import com.tortadex.android.components.event.command.CommandClickListener
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AutoCompleteInputContract
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

abstract class AbstractAndesTextFieldFloxWrapper<T : View, U : AddressesInputSavedState, V : AutoCompleteInputContract>
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AndesTextInputFloxWrapper<U, V>(context, attrs, defStyleAttr) {

    abstract override fun getState(): U

    abstract var inputType: Int

    abstract var textFilter: InputFilter?

    abstract fun setRightIconAction(name: String, listener: View.OnClickListener?)

    abstract fun hideRightIcon()

    abstract fun showLoadingIndicator()

    /**
     * The flox reference is stored before anything else, so any member that reads it during this
     * call already sees the current engine.
     */
    override fun update(flox: Flox, data: V, events: TextFieldModel) {
        this.flox = flox

        // Each type string is matched to a TextFieldData.Type by name, ignoring case, and the
        // resulting type values are OR-ed into one mask. Types whose name doesn't match, or that
        // have no value, are dropped. For example, "text" and "TEXT" both match a Type named TEXT.
        // If nothing remains, or types is null, inputType keeps its previous value.
        data.types?.let { types ->
            types
                .mapNotNull { type -> TextFieldData.Type.values().find { it.name.equals(type, ignoreCase = true) } }
                .mapNotNull { it.type }
                .reduceOrNull { acc, i -> acc or i }
                ?.let { inputType = it }
        }

        // A null flag leaves the filter untouched. True installs the single-space filter, and
        // false removes any filter.
        data.avoidDoubleSpacing?.let { avoidDoubleSpacing ->
            textFilter = if (avoidDoubleSpacing) {
                doubleSpacingFilter
            } else {
                null
            }
        }

        // The brick's live data is observed with the activity as lifecycle owner. The !! throws if
        // the engine has no activity at this point.
        data.rightComponent?.let { rightComponent ->
            rightBrick = flox.getBrick(rightComponent)
            rightBrick?.liveData?.observe(flox.activity!!, TextFieldObserver(this))
        }

        super.update(flox, data, events)
    }

    /**
     * Setting this stores the flag and immediately re-renders the right side of the field.
     */
    final override var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
            updateLoadingState()
        }

    /**
     * This writes to the lateinit textField, so the subclass must assign that field first.
     * Otherwise Kotlin throws.
     */
    override fun setFocusChangeListener(listener: View.OnFocusChangeListener?) {
        textField.onFocusChangeListener = listener
    }

    /**
     * The checks run in priority order: while loading, the indicator always wins. Otherwise a
     * missing brick hides the icon, and a present brick is rendered.
     */
    internal fun updateLoadingState() {
        when {
            loading -> showLoadingIndicator()
            rightBrick == null -> hideRightIcon()
            else -> setRightComponent(rightBrick!!)
        }
    }

    /**
     * Only LOCAL icon bricks with a non-null name are shown. Any other brick data leaves the right
     * side unchanged. The click listener is null when the brick has no onClick action.
     */
    open fun setRightComponent(brick: FloxBrick<*>) {
        brick.data?.let { data ->
            if (data is IconBrickData && data.type == IconBrickData.Type.LOCAL) {
                data.name?.let { icon ->
                    val action = data.onClick
                    val listener = if (action != null) {
                        CommandClickListener(action, this, 6)
                    } else {
                        null
                    }
                    setRightIconAction(icon, listener)
                }
            }
        }
    }

    lateinit var flox: Flox

    lateinit var textField: T

    private var loading = false

    var rightBrick: FloxBrick<*>? = null

    private val doubleSpacingFilter = SingleSpaceInputFilter
}
