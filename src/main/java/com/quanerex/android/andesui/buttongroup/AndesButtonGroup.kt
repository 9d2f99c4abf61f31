/*
 * Arranges a list of buttons inside a vertical LinearLayout by a distribution, and rebuilds every
 * child whenever the list or the distribution is replaced. Both properties feed layoutButtons. It
 * detaches each button from any earlier parent and drops buttons without text. It then stacks the
 * rest, puts them in one equal-width row, or puts the first above a row of the others.
 */
package com.quanerex.android.andesui.buttongroup

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution

/**
 * A group of [AndesButton]s laid out by its distribution, with a fixed gap between them.
 */
class AndesButtonGroup @JvmOverloads constructor(
    context: Context,
    data: List<AndesButton> = emptyList(),
    buttonDistribution: AndesButtonGroupDistribution = AndesButtonGroupDistribution.HORIZONTAL,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Kotlin callers that pass the default-argument mask positionally. */
    constructor(context: Context, data: List<AndesButton>, buttonDistribution: AndesButtonGroupDistribution, mask: Int) :
        this(context, data, buttonDistribution, null as AttributeSet?)

    /**
     * Only assigning a new list re-lays out the group, so a button whose text changes later is not
     * filtered in or out again until then.
     */
    var buttons: List<AndesButton> = data
        set(value) {
            field = value
            layoutButtons()
        }

    var distribution: AndesButtonGroupDistribution = buttonDistribution
        set(value) {
            field = value
            layoutButtons()
        }

    /**
     * The property initializers above have already run, so the first layout sees the constructor's
     * list and distribution.
     */
    init {
        orientation = VERTICAL
        layoutButtons()
    }

    private fun layoutButtons() {
        removeAllViews()
        // 8 dp in pixels, truncated: at density 2.75 this is 22 px, at density 1.5 it is 12 px.
        val gap = (8 * resources.displayMetrics.density).toInt()
        // A view can have only one parent, so every button is first detached from wherever it
        // sits, such as a row from an earlier layout; this includes buttons filtered out below.
        buttons.forEach { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        // A button given no text (a screen's optional second action) is left out of the group.
        val buttons = buttons.filter { !it.text.isNullOrEmpty() }
        when (distribution) {
            AndesButtonGroupDistribution.VERTICAL -> buttons.forEachIndexed { index, button ->
                addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    if (index > 0) topMargin = gap
                })
            }
            AndesButtonGroupDistribution.HORIZONTAL -> addView(row(buttons, gap))
            AndesButtonGroupDistribution.MIXED -> {
                // If filtering leaves no buttons, nothing is added.
                val first = buttons.firstOrNull() ?: return
                addView(first, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                if (buttons.size > 1) {
                    addView(row(buttons.drop(1), gap), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = gap })
                }
            }
        }
    }

    /**
     * Zero width with weight 1 gives each button an equal share; each button after the first is
     * pushed along by the gap, so three buttons get two gaps.
     */
    private fun row(items: List<AndesButton>, gap: Int): LinearLayout = LinearLayout(context).apply {
        orientation = HORIZONTAL
        items.forEachIndexed { index, button ->
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                if (index > 0) marginStart = gap
            })
        }
    }
}
