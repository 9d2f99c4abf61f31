package com.quanerex.android.remedy.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The prefix picker of a RemedyTextField: a drop-down list of the prefix labels that opens on a
 * tap and shows the label picked.
 */
class RemedyAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /** The field this picker belongs to. */
    var listener: RemedyFieldListener? = null
        private set

    init {
        // A picker, not a search: every label is offered whatever is shown.
        threshold = 0
        keyListener = null
        setOnClickListener { showDropDown() }
    }

    fun setListener(listener: RemedyFieldListener) {
        this.listener = listener
    }

    /** Every label stays listed, whatever text is shown. */
    override fun enoughToFilter() = true
}
