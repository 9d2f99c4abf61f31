/*
 * Builds a button as a horizontal row of a left icon, the text and a right icon, styled in code by
 * applyStyle. Each change that affects the look (hierarchy, size, enabled) stores its value and
 * then calls applyStyle. applyStyle rebuilds the background, text colour, text size and minimum
 * height from resources. Colours are state lists, so the enabled and disabled looks come from the
 * same resources. Loading only blocks clicks and dims the text.
 */
package com.quanerex.android.andesui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.button.size.AndesButtonSize
import com.tortadex.driver.R

/**
 * The design system's button: a rounded, clickable row with an optional left icon, its text and an
 * optional right icon. The hierarchy picks the fill and text colours, the size the height and text
 * size; a disabled button is drawn grey.
 */
class AndesButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    hierarchy: AndesButtonHierarchy = AndesButtonHierarchy.LOUD,
    text: String? = null,
    size: AndesButtonSize = AndesButtonSize.LARGE
) : LinearLayout(context, attrs) {

    val leftIconComponent: ImageView = AppCompatImageView(context)
    val textComponent: AppCompatTextView = AppCompatTextView(context)
    val rightIconComponent: ImageView = AppCompatImageView(context)

    /** Kotlin callers that pass the default-argument mask positionally; null hierarchy is LOUD. */
    constructor(context: Context, attrs: AttributeSet?, hierarchy: AndesButtonHierarchy?, text: String?, mask: Int) :
        this(context, attrs, hierarchy ?: AndesButtonHierarchy.LOUD, text)

    var hierarchy: AndesButtonHierarchy = hierarchy
        /**
         * Renamed on the JVM to avoid clashing with setHierarchy below; the same holds for size
         * and text.
         */
        @JvmName("setHierarchyValue") set(value) {
            field = value
            applyStyle()
        }

    var size: AndesButtonSize = size
        @JvmName("setSizeValue") set(value) {
            field = value
            applyStyle()
        }

    var text: String?
        get() = textComponent.text?.toString()
        /**
         * Setting the text also replaces contentDescription, so a custom
         * accessibilityContentDescription has to be set after the text.
         */
        @JvmName("setTextValue") set(value) {
            textComponent.text = value
            contentDescription = value
        }

    /** What screen readers announce for the button, in place of its text. */
    var accessibilityContentDescription: CharSequence?
        get() = contentDescription
        set(value) {
            contentDescription = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        val padding = resources.getDimensionPixelSize(R.dimen.andes_button_padding)
        setPadding(padding, 0, padding, 0)
        textComponent.gravity = Gravity.CENTER
        textComponent.maxLines = 1
        addView(leftIconComponent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textComponent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightIconComponent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // An explicit text argument wins; otherwise android:text is read from the layout
        // attributes, and the typed array is recycled afterwards.
        var initialText = text
        if (attrs != null && initialText == null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
            initialText = a.getString(0)
            a.recycle()
        }
        // This goes through the property setter, so the initial text also becomes the content
        // description.
        this.text = initialText
        applyStyle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The text view is enabled and disabled with the row, so its colour state list picks the
        // matching colour.
        textComponent.isEnabled = enabled
        applyStyle()
    }

    private fun applyStyle() {
        // A new drawable is made on each call, so nothing is shared with the previous style.
        val background = GradientDrawable()
        background.cornerRadius = resources.getDimension(R.dimen.andes_button_corner_radius)
        // A state list: the drawable picks the colour for the row's current state, such as enabled
        // or disabled.
        background.color = ContextCompat.getColorStateList(context, hierarchy.backgroundColorRes)
        this.background = background
        val textColors: ColorStateList? = ContextCompat.getColorStateList(context, hierarchy.textColorRes)
        textComponent.setTextColor(textColors)
        // Dimension resources are read in pixels, hence COMPLEX_UNIT_PX rather than SP.
        textComponent.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size.textSizeRes))
        minimumHeight = resources.getDimensionPixelSize(size.heightRes)
        // Makes the new background take up the current state at once.
        refreshDrawableState()
    }

    fun setHierarchy(hierarchy: AndesButtonHierarchy) {
        this.hierarchy = hierarchy
    }

    fun setSize(size: AndesButtonSize) {
        this.size = size
    }

    fun setText(text: String?) {
        this.text = text
    }

    /** Whether the button is loading: it takes no clicks and its text is dimmed until it is done. */
    var isLoading: Boolean = false
        private set

    fun setLoading(loading: Boolean) {
        isLoading = loading
        // Only clicks are blocked; the button stays enabled, keeps its colours and stays
        // focusable.
        isClickable = !loading
        // The text is half transparent while loading and opaque again when loading ends.
        textComponent.alpha = if (loading) LOADING_TEXT_ALPHA else 1f
    }

    private companion object {
        const val LOADING_TEXT_ALPHA = 0.5f
    }
}
