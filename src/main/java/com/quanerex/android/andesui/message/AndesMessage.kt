package com.quanerex.android.andesui.message

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.button.size.AndesButtonSize
import com.quanerex.android.andesui.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.andesui.message.type.AndesMessageType
import com.tortadex.driver.R

/** The sizes a message draws its texts with; [bodyTextSize] is the body text size in px. */
class AndesMessageConfiguration(val bodyTextSize: Float)

/**
 * A message box: a coloured pipe, an optional thumbnail, a title, a body, up to two action buttons
 * (in [actionButtons]) or a link ([linkAction]), and a close button when dismissable. The type picks the colour, the
 * hierarchy whether it fills the box.
 */
class AndesMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val pipe = View(context)
    val thumbnail: ImageView = AppCompatImageView(context)
    private val titleComponent: TextView = AppCompatTextView(context)
    private val bodyComponent: TextView = AppCompatTextView(context)
    /** The action buttons' row. */
    val actionButtons = LinearLayout(context)
    /** The link action. */
    val linkAction: TextView = AppCompatTextView(context)
    private val closeButton = AppCompatImageView(context)
    /** The texts' column; its end leaves the close button its room. */
    private val column = LinearLayout(context)
    private var dismissCallback: OnClickListener? = null

    var title: String?
        get() = titleComponent.text?.toString()
        set(value) {
            titleComponent.text = value
            titleComponent.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var body: String?
        get() = bodyComponent.text?.toString()
        set(value) {
            bodyComponent.text = value
        }

    var hierarchy: AndesMessageHierarchy = AndesMessageHierarchy.QUIET
        set(value) {
            field = value
            applyColors()
        }

    var type: AndesMessageType = AndesMessageType.NEUTRAL
        set(value) {
            field = value
            applyColors()
        }

    var dismissable: Boolean = false
        set(value) {
            field = value
            closeButton.visibility = if (value) VISIBLE else GONE
            val padding = column.paddingTop
            column.setPaddingRelative(padding, padding, if (value) (48 * resources.displayMetrics.density).toInt() else padding, padding)
        }

    init {
        val density = resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.addView(pipe, LinearLayout.LayoutParams((4 * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT))
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        row.addView(thumbnail, LinearLayout.LayoutParams((32 * density).toInt(), (32 * density).toInt()).apply { topMargin = padding; marginStart = padding })
        row.addView(column, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        titleComponent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        column.addView(titleComponent)
        column.addView(bodyComponent)
        actionButtons.orientation = LinearLayout.HORIZONTAL
        actionButtons.visibility = GONE
        column.addView(actionButtons)
        linkAction.visibility = GONE
        column.addView(linkAction)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        closeButton.setImageResource(R.drawable.andes_ui_close_20)
        closeButton.contentDescription = context.getString(R.string.andes_feedbackscreen_close)
        closeButton.setOnClickListener {
            visibility = GONE
            dismissCallback?.onClick(it)
        }
        addView(closeButton, LayoutParams((48 * density).toInt(), (48 * density).toInt(), android.view.Gravity.TOP or android.view.Gravity.END))
        thumbnail.visibility = GONE
        title = null
        dismissable = false
        applyColors()
    }

    fun setupThumbnail(drawable: Drawable?) {
        thumbnail.setImageDrawable(drawable)
        thumbnail.visibility = if (drawable == null) GONE else VISIBLE
    }

    /** Sets the primary action button. */
    fun setupPrimaryAction(text: String, listener: OnClickListener) {
        addAction(text, listener, AndesButtonHierarchy.LOUD, 0)
    }

    /** Sets the secondary action button. */
    fun setupSecondaryAction(text: String, listener: OnClickListener) {
        addAction(text, listener, AndesButtonHierarchy.TRANSPARENT, 1)
    }

    /** The message's text sizes. */
    fun configuration(): AndesMessageConfiguration = AndesMessageConfiguration(bodyComponent.textSize)

    /** Runs after the close button hides the message. */
    fun setupDismissableCallback(listener: OnClickListener?) {
        dismissCallback = listener
    }

    private fun addAction(text: String, listener: OnClickListener, hierarchy: AndesButtonHierarchy, index: Int) {
        while (actionButtons.childCount > index) actionButtons.removeViewAt(actionButtons.childCount - 1)
        val button = AndesButton(context, hierarchy = hierarchy, text = text, size = AndesButtonSize.SMALL)
        button.setOnClickListener(listener)
        actionButtons.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * resources.displayMetrics.density).toInt()
            if (index > 0) marginStart = (8 * resources.displayMetrics.density).toInt()
        })
        actionButtons.visibility = VISIBLE
    }

    private fun applyColors() {
        val color = ContextCompat.getColor(context, type.colorRes)
        pipe.setBackgroundColor(color)
        val loud = hierarchy == AndesMessageHierarchy.LOUD
        setBackgroundColor(if (loud) color else ColorUtils.setAlphaComponent(color, 0x1A))
        val textColor = if (loud) ContextCompat.getColor(context, R.color.andes_white) else ContextCompat.getColor(context, R.color.andes_text_color_primary)
        titleComponent.setTextColor(textColor)
        bodyComponent.setTextColor(textColor)
        linkAction.setTextColor(if (loud) textColor else color)
        closeButton.setColorFilter(textColor)
    }
}

/** The link span of a message: a tap runs its listener; drawn underlined in the link colour. */
class a(private val config: AndesMessageConfiguration, private val message: AndesMessage, private val listener: View.OnClickListener) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.textSize = config.bodyTextSize
        ds.color = message.linkAction.currentTextColor
    }
}
