/*
 * Text view that applies one of a fixed set of font styles and keeps its click listener so the
 * listener can be detached and re-attached across lifecycle callbacks. Setting appearance applies
 * the matching style at once, with null meaning DEFAULT. setOnClickListener records the listener
 * and makes clickable and focusable follow whether one is present. onStop removes the listener
 * from the framework view and onStart puts the recorded one back, while bindLifecycle hands the
 * view and a Lifecycle to FormValidations.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import com.tortadex.driver.R

class AddressesTextView : AppCompatTextView, LifecycleAware {
    constructor(context: Context) : this(context, null, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    /**
     * Kotlin runs property initializers and init before this body, so clickListener is still null
     * here and the call leaves the view neither clickable nor focusable until a listener is set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnClickListener(clickListener)
    }

    /**
     * DEFAULT plus every pairing of italic, normal and bold with seven sizes from XXSMALL to
     * XXLARGE, 22 entries in all.
     */
    enum class TextAppearance(@StyleRes val style: Int) {
        DEFAULT(R.style.MLFont),
        ITALIC_XXLARGE(R.style.AddressesFont_Italic_XXLarge),
        ITALIC_XLARGE(R.style.AddressesFont_Italic_XLarge),
        ITALIC_LARGE(R.style.AddressesFont_Italic_Large),
        ITALIC_MEDIUM(R.style.AddressesFont_Italic_Medium),
        ITALIC_SMALL(R.style.AddressesFont_Italic_Small),
        ITALIC_XSMALL(R.style.AddressesFont_Italic_XSmall),
        ITALIC_XXSMALL(R.style.AddressesFont_Italic_XXSmall),
        NORMAL_XXLARGE(R.style.AddressesFont_Normal_XXLarge),
        NORMAL_XLARGE(R.style.AddressesFont_Normal_XLarge),
        NORMAL_LARGE(R.style.AddressesFont_Normal_Large),
        NORMAL_MEDIUM(R.style.AddressesFont_Normal_Medium),
        NORMAL_SMALL(R.style.AddressesFont_Normal_Small),
        NORMAL_XSMALL(R.style.AddressesFont_Normal_XSmall),
        NORMAL_XXSMALL(R.style.AddressesFont_Normal_XXSmall),
        BOLD_XXLARGE(R.style.AddressesFont_Bold_XXLarge),
        BOLD_XLARGE(R.style.AddressesFont_Bold_XLarge),
        BOLD_LARGE(R.style.AddressesFont_Bold_Large),
        BOLD_MEDIUM(R.style.AddressesFont_Bold_Medium),
        BOLD_SMALL(R.style.AddressesFont_Bold_Small),
        BOLD_XSMALL(R.style.AddressesFont_Bold_XSmall),
        BOLD_XXSMALL(R.style.AddressesFont_Bold_XXSmall);

        companion object {
            /**
             * The appearance whose name matches [name] ignoring case, e.g. "bold_medium" gives
             * BOLD_MEDIUM; null when no appearance has that name.
             */
            @JvmStatic
            fun fromName(name: String?): TextAppearance? =
                values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }

    /**
     * Setting null keeps null in the field while the DEFAULT style is what gets applied, so
     * reading back null means DEFAULT is showing.
     */
    var appearance: TextAppearance? = null
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(this, (value ?: TextAppearance.DEFAULT).style)
        }
    private var clickListener: OnClickListener? = null

    /**
     * Runs after the superclass constructor has read the layout attributes, so every instance
     * starts with the DEFAULT style applied over them.
     */
    init {
        appearance = null
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        clickListener = listener
        isClickable = clickListener != null
        isFocusable = clickListener != null
    }

    override fun onCreate() = Unit

    override fun onStart() {
        setOnClickListener(clickListener)
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    /**
     * Goes through super so the recorded listener survives; clicks do nothing until onStart
     * registers it again.
     */
    override fun onStop() {
        super.setOnClickListener(null)
    }

    override fun onDestroy() = Unit

    override fun bindLifecycle(lifecycle: Lifecycle) {
        FormValidations.observeLifecycle(this, lifecycle)
    }
}
