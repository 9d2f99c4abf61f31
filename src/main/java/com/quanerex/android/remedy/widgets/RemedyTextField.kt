package com.quanerex.android.remedy.widgets

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.Mask
import com.quanerex.android.remedy.dtos.Prefix

/**
 * TextField that contains prefix
 */
public class RemedyTextField : FrameLayout, OnFocusChangeListener, RemedyFieldListener {
    /**
     * Wraps a RemedyEditText with an optional fixed label or dropdown prefix.
     */
    private val inputLayout: TextInputLayout
    private val editText: RemedyEditText
    private val options: RemedyTextFieldOption
    private val fixedPrefixView: TextView
    private val dropdownLabelView: TextView
    private val subLabelView: TextView
    private val dropdownContainer: ConstraintLayout
    private val dropdown: RemedyAutoComplete
    private var isDropdownPrefix: Boolean = false
    private var prefix: Prefix? = null
    private var placeHolder: String? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(
        context: Context,
        attributeSet: AttributeSet?, defaultStyle: Int
    ) : super(context, attributeSet, defaultStyle) {
        View.inflate(getContext(), R.layout.remedy_component_text_field_with_prefix, this)

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setLayoutParams(layoutParams)

        inputLayout =
            findViewById<View>(R.id.remedy_component_text_field_input_layout) as TextInputLayout
        editText = findViewById<View>(R.id.remedy_component_text_field_edit_text) as RemedyEditText
        // Focus changes swap the placeholder in and out of the hint.
        editText.setOnFocusChangeListener(this)
        editText.background
        options = findViewById<View>(R.id.remedy_component_text_field_input_options) as RemedyTextFieldOption
        fixedPrefixView =
            findViewById<View>(R.id.remedy_component_text_field_fixed_prefix) as TextView
        dropdownLabelView = findViewById<View>(R.id.dropdownLabel) as TextView
        subLabelView = findViewById<View>(R.id.subLabel) as TextView
        dropdownContainer = findViewById<View>(R.id.dropdownContainer) as ConstraintLayout
        dropdown = findViewById<View>(R.id.dropdown) as RemedyAutoComplete
        dropdown.setListener(this)

        inputLayout.isHintAnimationEnabled = true
        inputLayout.isErrorEnabled = true
    }

    private fun setTwoFieldsHelperText(helperText: String) {
        subLabelView.visibility = View.VISIBLE
        subLabelView.text = helperText
    }

    /**
     * Set prefix to TextField
     *
     * @param prefix  Prefix item
     */
    public fun setUpPrefix(prefix: Prefix?) {

        if (prefix == null) {
            fixedPrefixView.visibility = View.GONE
            dropdownContainer.visibility = View.GONE
            // With no prefix, left padding falls back to prefixWidth, which stays -1 until
            // setPrefixPadding has run.
            editText.setPadding(
                editText.prefixWidth.toInt(),
                editText.paddingTop,
                editText.paddingRight,
                editText.paddingBottom
            )
        } else {
            // A dropdown prefix lists every item label. When prefix.value is null the first label
            // is preselected, or empty text when the item list is empty.
            if ("dropdown".equals(prefix.viewType, ignoreCase = true)) {
                dropdownContainer.visibility = View.VISIBLE
                dropdownLabelView.text = prefix.title
                isDropdownPrefix = true
                this.prefix = prefix

                val prefixList: MutableList<String> = mutableListOf()
                prefix.prefixItemList.map { prefixListButton ->
                    prefixList.add(prefixListButton.label.orEmpty())
                }

                val arrayAdapter =
                    ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                                 prefixList)
                dropdown.setAdapter(arrayAdapter)
                if (prefix.value == null) {
                    dropdown.setText(prefixList.firstOrNull().orEmpty())
                } else {
                    dropdown.setText(prefix.value)
                }
                // The cursor is hidden so the dropdown acts as a picker.
                dropdown.setCursorVisible(false)

            }
            // A fixed prefix shows only the first item and does nothing for an empty list. The
            // padding leaves room for its label.
            if ("fixed".equals(prefix.viewType, ignoreCase = true)) {
                if (prefix.prefixItemList.isNotEmpty()) {
                    isDropdownPrefix = false
                    fixedPrefixView.visibility = View.VISIBLE
                    fixedPrefixView.text = prefix.prefixItemList[0].label
                    editText.setPrefixPadding(prefix.prefixItemList[0].label.orEmpty())
                }
            }
        }
    }

    /**
     * Get text after processing it by RemedyAutoComplete widget and RemedyEditText
     */
    public fun getText(): String {
        return if (kotlin.jvm.internal.isNullOrEmpty(null)) editText.getUserIpunt().trim() else ""
    }

    /**
     * Get the prefix type selected
     */
    public fun getType(): String? {
        // For a fixed prefix the type is the shown label. For a dropdown it comes from
        // itemSelected and is null when no dropdown prefix was stored.
        return if (!isDropdownPrefix) {
            fixedPrefixView.text.toString()
        } else {
            prefix?.itemSelected?.type
        }
    }

    /**
     * Set hint to editText component inside
     *
     * @param label String to set as hint
     */
    public fun setLabel(label: String) {
        inputLayout.hint = label
    }

    /**
     * Set helper text to inputLayout widget
     *
     * @param helpText String as helper text
     */
    public fun setHelperText(helpText: String?) {
        if (helpText == null) {
            return
        }
        // With a dropdown prefix, helper text goes to the separate sub label, not the input
        // layout.
        if (isDropdownPrefix) {
            setTwoFieldsHelperText(helpText)
        } else {
            inputLayout.helperText = helpText
        }
    }

    /**
     * set input type to editText component inside
     *
     * @param type int to set as input type
     */
    public fun setInputType(type: Int) {
        editText.setInputType(type)
    }

    /**
     * Set the input mask
     *
     * @param mask Input mask
     */
    public fun setMask(mask: Mask) {
        editText.setMask(mask)
    }

    /**
     * Set max characters to Remedy component
     *
     * @param maxCharacters Max characters
     */
    public fun setMaxCharacters(maxCharacters: Int) {
        // Zero or negative leaves the filters unchanged. Otherwise all existing filters are
        // replaced by this single length filter.
        if (maxCharacters > 0) {
            val editTextFilters = arrayOfNulls<InputFilter>(1)
            editTextFilters[0] =
                InputFilter.LengthFilter(maxCharacters)
            editText.setFilters(editTextFilters)
        }
    }

    /**
     * Set the editText listener for focus changes
     */
    public override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (!kotlin.jvm.internal.isNullOrEmpty(placeHolder)) {
                editText.hint = placeHolder
            }
        } else {
            if (kotlin.jvm.internal.isNullOrEmpty(editText.getUserIpunt())) {
                editText.hint = ""
            }
        }
    }

    /**
     * Show the placeholder as hint before requesting focus
     */
    public override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (!kotlin.jvm.internal.isNullOrEmpty(placeHolder)) {
            editText.hint = placeHolder
        }
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    /**
     * Set placeholder thats remplace hint on focused field
     */
    public fun setPlaceHolder(placeHolder: String?) {
        // A null placeholder is stored as "".
        this.placeHolder = placeHolder ?: ""
    }

    /**
     * Set error message
     *
     * @param error String as error; an empty one clears the error shown
     */
    public fun setError(error: String) {
        if (kotlin.jvm.internal.isNullOrEmpty(error)) {
            inputLayout.error = null
            return
        }
        inputLayout.isErrorEnabled = true
        inputLayout.error = error
        // INVISIBLE hides the sub label but keeps its space in the layout.
        subLabelView.visibility = View.INVISIBLE
    }

    /**
     * Set cursor position on editText field
     *
     * @param position Position to place the cursor on the text provided
     */
    public fun setCursorPosition(position: Int) {
        // setSelection throws IndexOutOfBoundsException for a position outside the current text.
        getEditText().setSelection(position)
    }

    /**
     * Set text in editText inside TextField
     *
     * @param textToSet Any CharSequence that contains the text to display
     */
    public fun setText(textToSet: CharSequence) {
        val text = textToSet.toString()
        getEditText().setText(text)
    }

    /**
     * @return current EditText inside the TextField
     */
    public fun getEditText(): EditText {
        return editText
    }

    /**
     * Set listener to process events from onAccessoryClick
     *
     * @param listener AccessoryListener that includes onAccessoryClick event
     */
    public fun setAccesoryListener(listener: AccessoryListener) {
        options.setListener(listener)
    }
}
