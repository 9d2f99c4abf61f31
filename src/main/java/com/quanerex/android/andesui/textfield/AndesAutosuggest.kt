package com.quanerex.android.andesui.textfield

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.PopupWindow
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.utils.AndesListCallbacks

/**
 * A text field with a list of suggestions under it. The suggestions come from
 * [suggestionsDelegate]; showSuggestions() opens them below the field and hideSuggestions()
 * closes them.
 */
class AndesAutosuggest @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AndesTextfield(context, attrs) {

    /** This field itself; callers reach its text field features through it. */
    val textfield: AndesTextfield
        get() = this

    var suggestionsDelegate: AndesListCallbacks? = null
        set(value) {
            field = value
            suggestions.delegate = value
        }

    private val suggestions = AndesList(context)
    private val popup = PopupWindow(suggestions, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false)
    private var onShow: (() -> Unit)? = null

    init {
        popup.isOutsideTouchable = true
        popup.elevation = 8 * resources.displayMetrics.density
    }

    fun showSuggestions() {
        suggestions.refreshListAdapter()
        if (!popup.isShowing && isAttachedToWindow) {
            popup.width = width
            popup.showAsDropDown(this)
            onShow?.invoke()
        }
    }

    fun hideSuggestions() {
        if (popup.isShowing) popup.dismiss()
    }

    fun setOnShowListener(listener: () -> Unit) {
        onShow = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        popup.setOnDismissListener { listener() }
    }

    @SuppressLint("ClickableViewAccessibility")
    @JvmName("setOnTouchAction")
    fun setOnTouch(listener: (MotionEvent) -> Unit) {
        // The text field tells onTouch of every touch on its input.
        onTouch = listener
    }
}
