/*
 * Form field that combines a label, a RadioGroup of AddressesRadioButton options, an error text
 * with a warning icon and a helper text inside an inflated ConstraintLayout. setOptions rebuilds
 * the buttons and records which generated view id belongs to which option. value, getState,
 * setState and checkByValue all translate between that id and the option key. Setting error
 * recolors the label and switches every button between ERROR and NORMAL, while updateVisibility
 * decides which of error, icon and helper are shown. The checked-change listener is attached in
 * the constructor and in onStart and removed in onStop.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.addresses.core.presentation.widgets.extensions.ensureViewId
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesRadioGroupSavedState
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.utils.IconUtils
import com.quanerex.android.flox.engine.Flox

class AddressesRadioGroup : ConstraintLayout,
    StatefulView,
    AddressesFormField, LifecycleAware {
    companion object {
        const val DEFAULT_CHECKED_ID = 0
    }

    override var errorMessages: Map<String, String>? = null
    override var constraints: ConstraintsSnapshot? = null
    override var isLoading: Boolean = false
    var onCheckedChange: List<(String) -> Unit> = emptyList()
    /**
     * This flag stays true except during the programmatic selection changes in setState and in the
     * clearing path of checkByValue. There it is set to false and then back to true.
     */
    internal var ignoreChanges = true
    /**
     * Maps each generated button id to its option, in the order of the list given to setOptions.
     * Each setOptions call replaces the whole map.
     */
    internal var optionsById: Map<Int, RadioOption> = emptyMap()
    private var labelView: TextView?
    private var errorView: TextView?
    private var helperView: TextView?
    private val radioGroup: RadioGroup
    private var iconView: ImageView?
    private val radioButtons: Sequence<AddressesRadioButton>
        get() = (0 until radioGroup.childCount).asSequence().map { radioGroup.getChildAt(it) }.filterIsInstance<AddressesRadioButton>()

    constructor(context: Context) : this(context, null, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        id = this.ensureViewId()

        // The layout is inflated into this view first, so every findViewById below depends on the
        // ids in that layout.
        inflate(context, R.layout.addresses_view_radio_group, this)
        labelView = findViewById(R.id.addresses_radio_group_label)
        errorView = findViewById<TextView>(R.id.addresses_radio_group_error)
            .also { it.typeface = ResourcesCompat.getFont(context, R.font.andes_font_semibold) }
        helperView = findViewById(R.id.addresses_radio_group_helper)
        radioGroup = findViewById(R.id.addresses_radio_group)
        iconView = findViewById<ImageView>(R.id.addresses_radio_group_icon)
            .also {
                // Warning icon drawn inside a red circle
                val warningIcon = IconProvider(context).loadIcon("andes_ui_feedback_warning_16")
                it.setImageDrawable(
                    IconUtils.buildCircularIcon(
                        warningIcon as BitmapDrawable,
                        context,
                        AndesColor(R.color.andes_white),
                        ContextCompat.getColor(context, R.color.andes_red_500),
                        context.resources.getDimension(R.dimen.andes_textfield_icon_diameter).toInt(),
                    ),
                )
            }

        radioGroup.setOnCheckedChangeListener(RadioGroupCheckedListener(this))
    }

    fun checkByValue(optionKey: String?) {
        // The key is matched in insertion order, so with duplicate keys the first option wins. let
        // yields Unit after check, so the run block runs only when no option matches. For example,
        // with options {101: home, 102: work}, "work" checks 102, while "other" clears the
        // selection.
        optionsById.toList().firstOrNull { it.second.key == optionKey }?.first?.let {
            radioGroup.check(it)
        } ?: run {
            ignoreChanges = false
            radioGroup.clearCheck()
            ignoreChanges = true
        }
    }

    fun updateVisibility() {
        // Views are made INVISIBLE rather than GONE, so they keep their space. The error takes
        // precedence: with error "Required" and helper "Pick one", the error and icon show and the
        // helper is hidden.
        val isErrorVisible = !error.isNullOrBlank()
        errorView?.visibility = if (isErrorVisible) View.VISIBLE else View.INVISIBLE
        iconView?.visibility = if (isErrorVisible) View.VISIBLE else View.INVISIBLE
        val isHelperVisible = !helper.isNullOrBlank()
        helperView?.visibility = if (!isErrorVisible && isHelperVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setState(parcelable: Parcelable?) {
        // Only this view's own saved state is applied; anything else is ignored.
        val state = parcelable as? AddressesRadioGroupSavedState ?: return
        ignoreChanges = false
        // A saved state without a checked key leaves the current selection as it is.
        state.checked?.let(::checkByValue)
        ignoreChanges = true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each button's setEnabled also resets its state to NORMAL or DISABLED, so re-enabling
        // drops any ERROR tint until error is set again.
        radioButtons.forEach { it.isEnabled = enabled }
        labelView?.isEnabled = enabled
    }

    // region Getters and Setters
    override var error: String?
        get() = errorView?.text?.toString()
        set(value) {
            errorView?.text = value
            updateVisibility()
            // hasError reads the text back through the getter, so it stays false when the error
            // view is absent.
            val hasError = !error.isNullOrBlank()
            val labelColor = if (hasError) {
                R.color.andes_red_500
            } else {
                R.color.addresses_text_field_label_color
            }
            labelView?.setTextColor(ContextCompat.getColor(context, labelColor))
            radioButtons.forEach {
                // The raw value is checked for emptiness here, while the label color and
                // visibility use blankness. A whitespace-only message therefore hides the error
                // text and keeps the normal label color, but still marks the buttons ERROR.
                it.state = if (!value.isNullOrEmpty()) {
                    AddressesRadioButton.State.ERROR
                } else {
                    AddressesRadioButton.State.NORMAL
                }
            }
        }

    var helper: String?
        get() = helperView?.text?.toString()
        set(value) {
            helperView?.text = value
            updateVisibility()
        }

    var label: String?
        get() = labelView?.text?.toString()
        set(value) = labelView?.setText(value).let {
            // The label is hidden whenever the new text is null or blank.
            labelView?.isVisible = !value.isNullOrBlank()
        }

    fun setOptions(options: List<RadioOption>) = with(radioGroup) {
        // The old buttons are removed first, so the previous selection is dropped, and optionsById
        // is replaced once the new options are built.
        removeAllViews()
        optionsById = options.map { option ->
            AddressesRadioButton(context, null, com.tortadex.driver.R.attr.radioButtonStyle).apply {
                id = this.ensureViewId()
                // The option key is kept on the view tag as well as in optionsById.
                tag = option.key
                text = option.text
                contentDescription = option.text
                // Each icon is attached in loadIcon's callback rather than being set here
                // directly.
                AddressesRadioButton.setIcons(
                    this,
                    leftIcon = option.iconLeft,
                    topIcon = option.iconTop,
                    rightIcon = option.iconRight,
                    bottomIcon = option.iconBottom,
                )
                // Inside with(radioGroup), addView resolves to the RadioGroup, and the button's
                // own layout params, with their margins, are used.
                addView(this)
            }.id to option
        }.toMap()
    }

    /**
     * With nothing checked, RadioGroup reports -1, which maps to no option and yields null.
     */
    override val value: String?
        get() = radioGroup.checkedRadioButtonId.let { optionsById[it]?.key }

    /**
     * The saved state holds the option key rather than the view id, so setState can restore it
     * onto a rebuilt set of buttons as long as that key is still offered.
     */
    override fun getState() =
        AddressesRadioGroupSavedState(value)

    // endregion

    // region Lifecycle management

    override fun onCreate() {
        // nothing to do.
    }

    override fun onResume() {
        // nothing to do.
    }

    override fun onPause() {
        // nothing to do.
    }

    override fun onDestroy() {
        // nothing to do.
    }

    override fun onStart() {
        radioGroup.setOnCheckedChangeListener(RadioGroupCheckedListener(this))
    }

    override fun onStop() {
        // Removing the listener means selection changes made while stopped reach no listener until
        // onStart installs a new one.
        radioGroup.setOnCheckedChangeListener(null)
    }



    // endregion

    //  region AddressesFormField implementation

    override fun validate(flox: Flox, triggered: Boolean): Boolean =
        FormValidations.performTriggeredValidations(this, flox, triggered)

    override fun reset() {
        FormValidations.clearError(this)
    }

    override fun bindLifecycle(lifecycle: androidx.lifecycle.Lifecycle) {
        FormValidations.observeLifecycle(this, lifecycle)
    }

    // endregion
}
