/*
 * A popup tooltip whose card is rebuilt on every show() from the title, the body and whatever
 * actions are set at that moment. Actions set after showing appear only on the next show(). show()
 * measures the card against a width cap, sizes the popup window, and offsets it from the target by
 * location. Dismissal, whether by the close button, hideTooltip() or the window itself, goes
 * through the window's dismiss listener to onDismiss. The TooltipLocationHost getters read the
 * target and the sizes left by the last show().
 */
package com.quanerex.android.andesui.tooltip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.size.AndesButtonSize
import com.quanerex.android.andesui.tooltip.actions.AndesTooltipAction
import com.quanerex.android.andesui.tooltip.location.AndesTooltipLocation
import com.quanerex.android.andesui.tooltip.location.TooltipLocationHost
import com.quanerex.android.andesui.tooltip.style.AndesTooltipSize
import com.quanerex.android.andesui.tooltip.style.AndesTooltipStyle
import com.tortadex.driver.R

/**
 * A tooltip: a floating card with an optional title, a body, up to two buttons and a close button
 * when dismissible, shown next to a target view on the side its location names. [onDismiss] runs
 * when it is closed; setMainButton() sets its main button; show() shows it at a target.
 */
class AndesTooltip @JvmOverloads constructor(
    val context: Context,
    val style: AndesTooltipStyle = AndesTooltipStyle.LIGHT,
    val title: String? = null,
    val body: String,
    val isDismissible: Boolean = true,
    val location: AndesTooltipLocation = AndesTooltipLocation.TOP,
    mainAction: AndesTooltipAction? = null,
    val size: AndesTooltipSize = AndesTooltipSize.DYNAMIC
) : TooltipLocationHost {

    /** Runs when the tooltip is closed. */
    var onDismiss: (() -> Unit)? = null

    /**
     * Changed only through setMainButton.
     */
    var mainAction: AndesTooltipAction? = mainAction
        private set
    private var secondaryAction: AndesTooltipAction? = null
    private var linkAction: AndesTooltipAction? = null
    /**
     * Set by show(); null until then, which makes getTargetView throw.
     */
    private var target: View? = null
    /**
     * One window per tooltip, reused by each show() and by hideTooltip().
     */
    private val window = PopupWindow(context)

    init {
        // Outside touches and focus are enabled only for dismissible tooltips.
        window.isOutsideTouchable = isDismissible
        window.isFocusable = isDismissible
        // There is no window background, so the card's rounded GradientDrawable is the only
        // visible background.
        window.setBackgroundDrawable(null)
        // An elevation of 8dp, in px.
        window.elevation = 8 * context.resources.displayMetrics.density
        // onDismiss is read when the dismissal happens, so it may be assigned or replaced after
        // construction.
        window.setOnDismissListener { onDismiss?.invoke() }
    }

    /** Sets the main button. */
    fun setMainButton(action: AndesTooltipAction) {
        // Takes effect on the next show(), since buildContent runs there.
        mainAction = action
    }

    /** Sets the second button, shown beside the main one. */
    fun setSecondaryAction(action: AndesTooltipAction?) {
        // Like the main action, this is read only when show() builds the card.
        secondaryAction = action
    }

    /** Sets the link shown below the buttons. */
    fun setLinkAction(action: AndesTooltipAction?) {
        // The link is read only when show() builds the card. It is shown as one more small button,
        // after the main and second ones.
        linkAction = action
    }

    /** Shows the tooltip next to the target. */
    fun show(targetView: View) {
        target = targetView
        // The content is built fresh on each call, so the current title, body and actions are
        // always what is shown.
        val content = buildContent()
        window.contentView = content
        val density = context.resources.displayMetrics.density
        // FULL_SIZE uses the whole screen width; other sizes are capped at 280dp, for example
        // 840px at density 3.
        val maxWidth = if (size == AndesTooltipSize.FULL_SIZE) context.resources.displayMetrics.widthPixels else (280 * density).toInt()
        // AT_MOST lets a short text come out narrower than the cap. With an unspecified height,
        // the card takes all the height it needs.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // FULL_SIZE keeps the full cap even when the content is narrower.
        window.width = if (size == AndesTooltipSize.FULL_SIZE) maxWidth else content.measuredWidth
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The gap is 8dp in px.
        val gap = (8 * density).toInt()
        val x: Int
        val y: Int
        // showAsDropDown places the popup under the target's bottom-left corner, and these offsets
        // move it from there. For a 100x40 target, a 200px-wide window, 120px of content and a
        // 24px gap, TOP gives x=(100-200)/2=-50 and y=-(40+120+24)=-184. That places the card
        // above the target with a 24px gap, centred horizontally.
        when (location) {
            AndesTooltipLocation.TOP -> {
                x = (targetView.width - window.width) / 2
                y = -(targetView.height + content.measuredHeight + gap)
            }
            AndesTooltipLocation.BOTTOM -> {
                x = (targetView.width - window.width) / 2
                y = gap
            }
            // y=-(40+120)/2=-80 lifts the card from the target's bottom so both centres line up.
            // The same holds for RIGHT.
            AndesTooltipLocation.LEFT -> {
                x = -(window.width + gap)
                y = -(targetView.height + content.measuredHeight) / 2
            }
            AndesTooltipLocation.RIGHT -> {
                x = targetView.width + gap
                y = -(targetView.height + content.measuredHeight) / 2
            }
        }
        // The offsets are relative to the target, as traced above.
        window.showAsDropDown(targetView, x, y)
    }

    /** The view the tooltip was last shown at; fails before the tooltip was shown. */
    override fun getTargetView(): View = checkNotNull(target) { "The tooltip has not been shown" }

    /** The width of the tooltip as last laid out. */
    override fun getTooltipWidth(): Float = window.width.toFloat()

    /** The height of the tooltip's content as last measured. */
    override fun getTooltipHeight(): Float = (window.contentView?.measuredHeight ?: 0).toFloat()

    /** The margin kept between the tooltip and the edges of its target: 16dp. */
    override fun getEdgeMargin(): Float = 16 * context.resources.displayMetrics.density

    /**
     * Does nothing when the window is not showing, so repeated calls or calls before show() are
     * harmless. A real dismissal runs onDismiss through the window's listener.
     */
    fun hideTooltip() {
        if (window.isShowing) window.dismiss()
    }

    /**
     * The card is a FrameLayout. It holds a padded vertical column of title, body and button row,
     * and, for dismissible tooltips, a close icon overlaid at the top end.
     */
    private fun buildContent(): View {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val card = FrameLayout(context)
        val background = GradientDrawable()
        background.cornerRadius = 6 * density
        background.setColor(ContextCompat.getColor(context, style.backgroundColorRes))
        card.background = background
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        card.addView(column)
        val textColor = ContextCompat.getColor(context, style.textColorRes)
        // A null or empty title adds no view, so the body sits directly under the padding.
        if (!title.isNullOrEmpty()) {
            column.addView(AppCompatTextView(context).apply {
                text = title
                setTextColor(textColor)
                // The title is 16sp; the body keeps the text view's default size.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            })
        }
        column.addView(AppCompatTextView(context).apply {
            text = body
            setTextColor(textColor)
        })
        // The order is fixed as main, second, then link, and unset actions are dropped. Every
        // action is drawn as a small AndesButton in one horizontal row.
        val actions = listOfNotNull(mainAction, secondaryAction, linkAction)
        if (actions.isNotEmpty()) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            actions.forEach { action ->
                val button = AndesButton(context, hierarchy = action.hierarchy, text = action.label, size = AndesButtonSize.SMALL)
                // The action receives the tapped view and the window, so it can close the tooltip
                // itself.
                button.setOnClickListener { action.onActionClicked(it, window) }
                row.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    // Each button, including the last, gets an 8dp end margin.
                    marginEnd = (8 * density).toInt()
                })
            }
            column.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // The row sits 12dp below the body.
                topMargin = (12 * density).toInt()
            })
        }
        if (isDismissible) {
            // The close icon is 32dp square and pinned top-end over the column, tinted with the
            // text colour.
            card.addView(AppCompatImageView(context).apply {
                setImageResource(R.drawable.andes_ui_close_20)
                setColorFilter(textColor)
                contentDescription = context.getString(R.string.andes_feedbackscreen_close)
                // Closes through hideTooltip, so onDismiss still runs.
                setOnClickListener { hideTooltip() }
            }, FrameLayout.LayoutParams((32 * density).toInt(), (32 * density).toInt(), Gravity.TOP or Gravity.END))
        }
        return card
    }
}
