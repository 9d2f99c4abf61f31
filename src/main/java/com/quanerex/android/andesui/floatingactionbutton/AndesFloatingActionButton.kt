/*
 * Draws a floating button as a horizontal layout holding an icon view and a text view. The shared
 * state is the size, behavior, colours and the text view's text. Each setter stores one of these
 * and then calls apply(), which rebuilds the whole look from that state. The button shows as a
 * pill only when behavior is EXPANDED and there is a text. The scroll listener drives the same
 * setBehavior path from scroll direction, so it changes nothing while the text is empty.
 */
package com.quanerex.android.andesui.floatingactionbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.quanerex.android.andesui.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import com.quanerex.android.andesui.floatingactionbutton.color.AndesCustomButtonColor
import com.quanerex.android.andesui.floatingactionbutton.size.AndesFloatingActionButtonSize
import com.tortadex.driver.R

/**
 * A round button floating over the content with an icon ([R.id.andes_icon]); EXPANDED it becomes
 * a pill with the icon and a text. Scrolling down collapses it and scrolling up expands it again
 * when it has a text.
 */
class AndesFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Public so callers can set the image directly; apply() only tints it.
     */
    val iconComponent = AppCompatImageView(context).apply { id = R.id.andes_icon }
    val textComponent = AppCompatTextView(context).apply { id = R.id.andes_text }
    private var size = AndesFloatingActionButtonSize.LARGE
    /**
     * Only setBehavior changes this, so every change goes through apply().
     */
    var behavior = AndesFloatingActionButtonBehavior.COLLAPSED
        private set
    /**
     * While null, apply() uses the accent colours and white content.
     */
    private var colors: AndesCustomButtonColor? = null

    /** Collapses the button while content scrolls down and expands it on the way up. */
    val onScrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
        if (!textComponent.text.isNullOrEmpty()) {
            // For example, scrollY 300 after 200 collapses it, while 200 after 300, or an
            // unchanged offset, expands it.
            setBehavior(if (scrollY > oldScrollY) AndesFloatingActionButtonBehavior.COLLAPSED else AndesFloatingActionButtonBehavior.EXPANDED)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        // Six dp of shadow; at density 2 that is 12px.
        elevation = 6 * resources.displayMetrics.density
        addView(iconComponent)
        addView(textComponent)
        // The 8dp gap only shows when the text is visible, that is, when expanded.
        textComponent.setPadding(dp(8), 0, 0, 0)
        // Gives the default state (LARGE, COLLAPSED, no text) its look before any setter runs.
        apply()
    }

    fun setSize(size: AndesFloatingActionButtonSize) {
        this.size = size
        apply()
    }

    fun setBehavior(behavior: AndesFloatingActionButtonBehavior) {
        this.behavior = behavior
        apply()
    }

    fun setColor(colors: AndesCustomButtonColor) {
        this.colors = colors
        apply()
    }

    fun setText(text: String?) {
        textComponent.text = text
        apply()
    }

    private fun apply() {
        // Both conditions are needed, so setBehavior(EXPANDED) with an empty text still draws the
        // round button.
        val expanded = behavior == AndesFloatingActionButtonBehavior.EXPANDED && !textComponent.text.isNullOrEmpty()
        textComponent.visibility = if (expanded) View.VISIBLE else View.GONE
        // LARGE at density 2 gives 112px; collapsed with no padding, this minimum makes a square
        // that the corner radius turns into a circle.
        val height = dp(size.sizeDp)
        minimumHeight = height
        minimumWidth = height
        // Only the pill gets 16dp of side padding, so the text doesn't touch the rounded ends.
        setPadding(if (expanded) dp(16) else 0, 0, if (expanded) dp(16) else 0, 0)
        val background = GradientDrawable()
        // Half the minimum height gives fully rounded ends.
        background.cornerRadius = height / 2f
        val chosen = colors
        // With no colours set, the background is accent 500 and the pressed shade is accent 600.
        val backgroundColor = chosen?.backgroundColor?.colorInt(context) ?: ContextCompat.getColor(context, R.color.andes_accent_color_500)
        val pressed = chosen?.pressedColor?.colorInt(context) ?: ContextCompat.getColor(context, R.color.andes_accent_color_600)
        // The first matching state set wins, so the pressed entry comes first and the empty set,
        // which matches every state, comes last as the default.
        background.color = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressed, backgroundColor)
        )
        // A new drawable is built on each apply(), so earlier backgrounds are replaced rather than
        // changed.
        this.background = background
        val content = chosen?.contentColor?.colorInt(context) ?: ContextCompat.getColor(context, R.color.andes_white)
        // The icon and the text share one content colour, which is white by default.
        iconComponent.setColorFilter(content)
        textComponent.setTextColor(content)
    }

    /**
     * Truncates; for example, 8dp at density 2.75 is 22px, and 6dp at 2.75 is 16.5, which becomes
     * 16.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
