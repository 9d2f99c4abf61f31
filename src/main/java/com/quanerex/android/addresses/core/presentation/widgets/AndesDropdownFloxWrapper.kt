/*
 * Wraps an Andes dropdown form in a FrameLayout so it can act as an addresses form field driven by
 * Flox data. bind copies the label, placeholder, helper, menu type, disabled flag and suggestions
 * onto the inner form. It also preselects the suggestion whose id equals data.value, runs that
 * suggestion's onSelected events and installs a DropdownItemSelectListener as the form's delegate.
 * The field's value is the selected suggestion's title, which the companion's applySuggestion can
 * change from outside. Setting error swaps the helper text for the error and moves the form
 * between ENABLED and ERROR unless it is disabled, while validate and reset go through
 * FormValidations.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownOptionModel
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.AndesDropdownItem
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.flox.engine.Flox
import java.util.Locale

class AndesDropdownFloxWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AddressesFormField, LifecycleAware {

    var dropdownData: AndesDropdownData? = null
    var helper: String? = null
    var selectedTitle: String? = null
        private set
    private var selectedSuggestion: AndesDropdownOptionModel? = null
    /**
     * Read by the shared validation code; this class only stores the value.
     */
    override var errorMessages: Map<String, String>? = null
    override var constraints: ConstraintsSnapshot? = null
    var loading: Boolean = false
    override var error: String? = null
        set(value) {
            field = value
            // A disabled form keeps its helper and state, so the error is stored but not shown.
            if (dropDownForm.state != AndesDropdownState.DISABLED) {
                // A blank error counts as none, so the plain helper comes back; for example " "
                // shows helper and leaves the form ENABLED.
                val errorText = error?.takeUnless { it.isBlank() }
                dropDownForm.setHelper(errorText ?: helper)
                val newState = if (value.isNullOrBlank()) {
                    AndesDropdownState.ENABLED
                } else {
                    AndesDropdownState.ERROR
                }
                // The form is set to the state even when it did not change, so the form always
                // ends up matching state.
                if (newState != state) {
                    state = newState
                }
                dropDownForm.setState(state)
            }
        }

    private val dropDownForm: AndesDropDownForm = AndesDropDownForm(context, attrs).also {
        addView(
            it,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Mirrors the state last pushed to dropDownForm; the error setter compares against it before
     * switching.
     */
    private var state: AndesDropdownState = AndesDropdownState.ENABLED

    private fun setSelectedSuggestion(value: AndesDropdownOptionModel?) {
        selectedSuggestion = value
        selectedTitle = value?.title
    }

    /**
     * The form's value is the title of the chosen suggestion, not its id.
     */
    override val value: String?
        get() = selectedTitle

    /**
     * Reports that focus was not taken, without calling the FrameLayout default.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean = false

    /**
     * Builds one item per model in the same order, so an index into the suggestions is also an
     * index into the menu; a null title leaves the item's default title.
     */
    fun toMenuItems(list: List<AndesDropdownOptionModel>): List<AndesDropdownItem> {
        val outputItems = ArrayList<AndesDropdownItem>(list.size)
        list.forEach { dropdownModel ->
            val menuItem = AndesDropdownItem()
            dropdownModel.title?.let {
                menuItem.title = it
            }
            outputItems.add(menuItem)
        }
        return outputItems
    }

    fun bind(flox: Flox, data: AndesDropdownData) {
        // The first bind keeps its data object, and later binds only refresh its suggestions; the
        // rest of this method reads the new data directly.
        if (dropdownData == null) {
            dropdownData = data
        } else if (data.suggestions != null) {
            dropdownData!!.suggestions = data.suggestions
        }

        // A null disabled flag leaves the current state untouched.
        data.disabled?.let {
            state = if (it) AndesDropdownState.DISABLED else AndesDropdownState.ENABLED
            dropDownForm.setState(state)
        }

        dropDownForm.setLabel(data.label)

        dropDownForm.setPlaceholder(data.placeholder)

        helper = data.helper
        dropDownForm.setHelper(helper)

        data.menuType?.let {
            dropDownForm.menuType = try {
                // Matching ignores case, so "floatingmenu" selects FLOATINGMENU, and any unknown
                // name falls back to FLOATINGMENU.
                AndesDropdownMenuType.valueOf(it.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                AndesDropdownMenuType.FLOATINGMENU
            }
        }

        dropDownForm.delegate = DropdownItemSelectListener(data, this, flox)

        // indexOfFirst gives -1 when no id matches, which takeIf turns into null; for ids [a, b,
        // c] and value "b" the index is 1, and a null value also gives null.
        data.suggestions?.let { suggestions ->
            val index =
                data.value?.let { selectedValue -> suggestions.indexOfFirst { it.id == selectedValue } }
                    ?.takeIf { it > -1 }
            if (index != null) {
                setSelectedSuggestion(suggestions[index])
                dropDownForm.setOptions(
                    toMenuItems(suggestions),
                    index
                )
                // These events run on every bind that finds a matching value, not only when the
                // user picks an option.
                selectedSuggestion?.onSelected?.run {
                    flox.performEvents(this)
                }
            } else {
                // With no match, the options are shown with nothing selected, but any earlier
                // selectedTitle is kept.
                dropDownForm.setOptions(toMenuItems(suggestions), -1)
            }
        }

        // Replaces the current layout params; each side missing from spacing gets a margin of 0.
        data.spacing?.let { spacing ->
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    spacing.left?.getDimensionPixelSize(context) ?: 0,
                    spacing.top?.getDimensionPixelSize(context) ?: 0,
                    spacing.right?.getDimensionPixelSize(context) ?: 0,
                    spacing.bottom?.getDimensionPixelSize(context) ?: 0,
                )
            }
        }
    }

    override val isLoading: Boolean
        get() = loading

    override fun validate(flox: Flox, triggered: Boolean): Boolean =
        FormValidations.performTriggeredValidations(this, flox, triggered)

    override fun reset() {
        FormValidations.clearError(this)
    }

    /**
     * The lifecycle callbacks do nothing for this field.
     */
    override fun onCreate() = Unit
    override fun onResume() = Unit
    override fun onPause() = Unit
    override fun onStart() = Unit
    override fun onStop() = Unit
    override fun onDestroy() = Unit

    companion object {
        @JvmStatic
        fun applySuggestion(
            wrapper: AndesDropdownFloxWrapper,
            selected: AndesDropdownOptionModel?
        ) {
            // Only the stored selection and title change; the option shown by the inner form is
            // left as it is.
            wrapper.setSelectedSuggestion(selected)
        }
    }
}
