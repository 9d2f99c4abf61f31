/*
 * Wraps an Andes text field with an optional prefix dropdown, a sub-label and an accessory, and
 * offers setters that configure it from an InputModel. setUpPrefix picks the mode. A dropdown
 * prefix turns on dropdownMode, after which helper text goes to the sub-label instead of the
 * field's own helper. A fixed prefix stores the first item's label. setHelperText caches its text
 * so clearError can restore it after setError has replaced the helper, and mInput must be assigned
 * before setText, setUpAccesory or setError run, since each reads it.
 */
package com.quanerex.android.remedy.widgets

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ScreenHelpers

import com.tortadex.driver.R
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.AndesDropdownItem
import com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.Mask
import com.quanerex.android.remedy.dtos.Prefix
import com.quanerex.android.remedy.interfaces.ActionMarker

/**
 * Implements AndesDropdownDelegate so the prefix dropdown reports picks back through
 * onItemSelected.
 */
open class KycTextField : FrameLayout, AndesDropdownDelegate, ActionMarker {

    val editText: AndesTextfield
    private val dropDown: AndesDropDownForm
    /**
     * Set only for a dropdown prefix; its itemSelected holds the item matching the row the user
     * picked.
     */
    private var prefix: Prefix? = null
    /**
     * Label of the first item of a fixed prefix, returned by getType when not in dropdown mode.
     */
    private var fixedPrefix: String? = null
    var accessoryChecked = false
    /**
     * Last text given to setHelperText, kept so clearError can show it again after an error
     * message replaced it.
     */
    private var currentHelperText: String = ""

    lateinit var mInput: InputModel
    val subLabel: TextView
    /**
     * Set by setUpPrefix; chooses where helper text is shown and which source getType reads.
     */
    private var dropdownMode: Boolean = false
    var accesoryListener: AccessoryListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.remedy_component_kyc_text_field, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editText = findViewById(R.id.remedy_component_kyc_text_field_edit_text)
        editText.showCounter = false
        dropDown = findViewById(R.id.dropdownContainer)
        dropDown.delegate = this
        subLabel = findViewById(R.id.subLabel)
        // The field label is cut to one line with an ending ellipsis so long labels do not wrap.
        with(editText.findViewById<TextView>(R.id.andes_textfield_label)) {
            this.ellipsize = TextUtils.TruncateAt.END
            this.maxLines = 1
        }
    }

    /**
     * In dropdown mode the helper moves to the sub-label and the field's own helper is cleared, so
     * the text shows only once.
     */
    private fun setTwoFieldsHelperText(helperText: String) {
        subLabel.visibility = View.VISIBLE
        subLabel.text = helperText
        editText.helper = ""
    }

    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setLabel(label: String?) {
        editText.label = label
    }

    fun setMask(mask: Mask) {
        editText.setTextFieldMask(mask.pattern ?: "", null, null)
    }

    /**
     * Zero or a negative count adds no filter and leaves any earlier one in place.
     */
    fun setMaxCharacters(maxCharacters: Int) {
        if (maxCharacters > 0) {
            editText.textFilter = InputFilter.LengthFilter(maxCharacters)
        }
    }

    /**
     * A null text is ignored and the cached helper is kept. Placement depends on dropdownMode at
     * call time, so a call made before setUpPrefix puts the text in the field helper even for a
     * dropdown prefix.
     */
    fun setHelperText(helperText: String?) {
        if (helperText == null) {
            return
        }
        currentHelperText = helperText
        if (dropdownMode) {
            setTwoFieldsHelperText(helperText)
        } else {
            subLabel.visibility = View.GONE
            subLabel.text = ""
            editText.helper = helperText
        }
    }

    fun setPlaceHolder(string: String?) {
        editText.placeholder = string
    }

    fun setDisabled() {
        editText.state = AndesTextfieldState.DISABLED
    }

    fun setIdle() {
        editText.state = AndesTextfieldState.IDLE
    }

    /**
     * Does nothing unless the field is in ERROR; otherwise it returns to IDLE and reapplies the
     * cached helper, which again picks the sub-label or the field helper by mode.
     */
    fun clearError() {
        if (AndesTextfieldState.ERROR == editText.state) {
            editText.state = AndesTextfieldState.IDLE
            setHelperText(currentHelperText)
        }
    }

    fun setAccesoryToUnmarked() {
        applyAccesoryAction("none", "", false, "")
    }

    /**
     * Matching is case-sensitive, and a null or unknown type changes nothing. A null isChecked
     * counts as unchecked. Each type hands its own number to KycAccessoryClickListener: 0 for
     * checkbox, 1 for link, 2 for icon.
     */
    fun applyAccesoryAction(viewType: String?, label: String?, isChecked: Boolean?, icon: String?) {
        when (viewType) {
            "checkbox" -> editText.setCheckbox(label, KycAccessoryClickListener(this, 0), if (isChecked == true) AndesCheckboxStatus.SELECTED else AndesCheckboxStatus.UNSELECTED)
            "link" -> editText.setAction(label.orEmpty(), KycAccessoryClickListener(this, 1))
            "progress" -> editText.showLoadingIndicator()
            "icon" -> {
                val imageView: ImageView = findViewById(R.id.remedy_component_kyc_text_field_icon)
                ScreenHelpers.loadIcon(context, icon, imageView, null, null)
                imageView.setOnClickListener(KycAccessoryClickListener(this, 2))
            }
        }
    }

    /**
     * mInput.accessory is read only for the early return and the icon; the type, label and checked
     * flag come from the arguments. A null label and a missing icon are passed on as empty
     * strings.
     */
    fun setUpAccesory(viewType: String?, label: String?, isChecked: Boolean?) {
        val accessory = mInput.accessory
        var icon: String? = null
        if (accessory != null) {
            // An unchecked checkbox accessory is left as it is when the local checked state differs
            if (!accessory.isChecked && accessory.viewType.equals("checkbox", true) && accessoryChecked != accessory.isChecked) {
                return
            }
            icon = accessory.icon
        }
        applyAccesoryAction(viewType, label ?: "", isChecked, icon ?: "")
    }

    /**
     * Maps the picked row back to a prefix item by comparing its title with each item's label,
     * ignoring case; if several labels match, the last one wins. With no prefix set, nothing
     * happens.
     */
    override fun onItemSelected(andesDropDown: AndesListCallbacks, position: Int) {
        val selected = dropDown.items[position].title
        prefix?.prefixItemList?.forEach { it ->
            if (selected.equals(it.label, true)) {
                prefix?.itemSelected = it
            }
        }
    }

    fun getText(): String {
        // Trims spaces and control characters on both ends
        return editText.text?.trim { it <= ' ' }?.toString() ?: ""
    }

    /**
     * Example: in dropdown mode with no pick yet this returns null; in fixed mode it returns the
     * stored label, or null if none was stored.
     */
    fun getType(): String? {
        return if (dropdownMode) {
            prefix?.itemSelected?.type
        } else {
            fixedPrefix
        }
    }

    fun setText(text: String) {
        var altered: String = text
        // Masked inputs get their separators stripped
        mInput.mask?.let {
            // Example: "12/34-5" becomes "12345". Without a mask the text is set unchanged.
            altered = text.replace(Regex("/"), "")
            altered = altered.replace(Regex("-"), "")
        }
        editText.setText(altered)
    }

    /**
     * Only the "dropdown" and "fixed" view types, compared ignoring case, have an effect; a null
     * prefix or any other type leaves the field as it is.
     */
    fun setUpPrefix(prefix: Prefix?) {
        if (prefix != null) {
            if ("dropdown".equals(prefix.viewType, true)) {
                this.dropDown.visibility = View.VISIBLE
                this.dropDown.setLabel(prefix.title)
                this.dropdownMode = true
                this.prefix = prefix
                // Each row's title is the item's first component, or empty when that is null.
                val items = prefix.prefixItemList.asSequence().map {
                    AndesDropdownItem().apply { title = it.component1() ?: "" }
                }.toList()
                // Without a preset value, 0 is passed as the unselectable-items argument and no
                // placeholder is set; with a value, -1 is passed and the value becomes the
                // placeholder.
                var unSelectableItems = -1
                if (prefix.value == null) {
                    unSelectableItems = 0
                }
                this.dropDown.setOptions(items, unSelectableItems)
                if (unSelectableItems != 0) {
                    this.dropDown.placeholder = prefix.value
                }
            }
            if ("fixed".equals(prefix.viewType, true)) {
                // An empty item list or a null first label leaves fixedPrefix and the field prefix
                // unchanged.
                if (prefix.prefixItemList.isNotEmpty()) {
                    this.dropdownMode = false
                    prefix.prefixItemList[0].label?.let {
                        fixedPrefix = it
                        editText.prefix = it
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * A null or empty message falls back to mInput.errorMessage. The sub-label is hidden so only
     * the error shows, and currentHelperText is kept for clearError.
     */
    fun setError(message: String?) {
        val errorMessage = if (message.isNullOrEmpty()) mInput.errorMessage else message
        editText.state = AndesTextfieldState.ERROR
        editText.helper = errorMessage
        subLabel.visibility = View.GONE
    }
}
