/*
 * Builds a rounded grey search bar from a borderless single-line edit text and a clear icon. One
 * text watcher handles every change: it sets the clear icon's visibility, then reports the query.
 * The clear button's handleClick empties the text, and that change passes through the same
 * watcher, which hides the icon and reports an empty query.
 */
package com.quanerex.android.andesui.searchbox

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.tortadex.driver.R

/**
 * A search field with a clear button; the query listener is told the text on every change.
 */
class AndesSearchbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val textComponent = AppCompatEditText(context)
    val clearButton = AppCompatImageView(context)
    /**
     * While this is null, changes are not reported. Set it through setOnQueryChangeListener.
     */
    private var queryListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        val padding = (12 * density).toInt()
        // Only the left side gets padding.
        setPadding(padding, 0, 0, 0)
        val background = GradientDrawable()
        background.cornerRadius = 6 * density
        background.setColor(ContextCompat.getColor(context, R.color.andes_gray_040))
        this.background = background
        textComponent.background = null
        textComponent.maxLines = 1
        textComponent.hint = context.getString(R.string.andes_searchbox_placeholder)
        addView(textComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearButton.setImageResource(R.drawable.andes_ui_close_20)
        clearButton.contentDescription = context.getString(R.string.andes_textfield_clear)
        // Hidden at first because the field starts empty. The watcher shows it once there is text.
        clearButton.visibility = View.GONE
        clearButton.setOnClickListener { handleClick(this) }
        val size = (40 * density).toInt()
        addView(clearButton, LayoutParams(size, size))
        textComponent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null or empty text both hide the clear button.
                clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Runs on every change, including ones made through setText, so the listener also
                // receives the empty query after a clear.
                queryListener?.invoke(s?.toString().orEmpty())
            }
        })
    }

    /**
     * Never null: missing text reads as an empty string.
     */
    val text: String
        get() = textComponent.text?.toString().orEmpty()

    fun setOnQueryChangeListener(listener: ((String) -> Unit)?) {
        queryListener = listener
    }

    companion object {
        /** The clear button: empties the query. */
        @JvmStatic
        fun handleClick(searchbox: AndesSearchbox) {
            searchbox.textComponent.setText("")
        }
    }
}
