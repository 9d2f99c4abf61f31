package com.quanerex.android.andesui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.quanerex.android.andesui.card.bodyPadding.AndesCardBodyPadding
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.andesui.card.padding.AndesCardPadding
import com.quanerex.android.andesui.card.style.AndesCardStyle
import com.quanerex.android.andesui.card.type.AndesCardType
import com.tortadex.driver.R

/** The settings a card was last drawn with, and what a tap on it does. */
class AndesCardAttrs(
    var type: AndesCardType,
    var padding: AndesCardPadding,
    var bodyPadding: AndesCardBodyPadding,
    var style: AndesCardStyle,
    var hierarchy: AndesCardHierarchy,
    var onClickListener: View.OnClickListener? = null
)

/**
 * The design system's card: an optional title, a body view, and an optional link at the bottom,
 * on a rounded surface. The type draws a coloured pipe on the left, the style a shadow or a border.
 */
class AndesCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    val andesCardAttrs = AndesCardAttrs(
        AndesCardType.NONE, AndesCardPadding.NONE, AndesCardBodyPadding.NONE, AndesCardStyle.ELEVATED, AndesCardHierarchy.PRIMARY
    )
    private val container = LinearLayout(context)
    private val pipe = View(context).apply { id = R.id.andes_card_pipe }
    private val content = LinearLayout(context)
    val titleComponent: TextView = AppCompatTextView(context).apply { id = R.id.andes_card_title }
    val cardViewBody: FrameLayout = FrameLayout(context).apply { id = R.id.andes_card_view }
    val linkComponent: TextView = AppCompatTextView(context).apply { id = R.id.andes_card_title_link }

    constructor(
        context: Context,
        view: View,
        type: AndesCardType,
        padding: AndesCardPadding,
        style: AndesCardStyle,
        hierarchy: AndesCardHierarchy
    ) : this(context) {
        this.type = type
        this.padding = padding
        this.style = style
        this.hierarchy = hierarchy
        setCardView(view)
    }

    var title: String?
        get() = titleComponent.text?.toString()
        @JvmName("setTitleValue") set(value) {
            titleComponent.text = value
            titleComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var type: AndesCardType
        get() = andesCardAttrs.type
        @JvmName("setTypeValue") set(value) {
            andesCardAttrs.type = value
            applyAttrs()
        }

    var padding: AndesCardPadding
        get() = andesCardAttrs.padding
        @JvmName("setPaddingValue") set(value) {
            andesCardAttrs.padding = value
            applyAttrs()
        }

    var bodyPadding: AndesCardBodyPadding
        get() = andesCardAttrs.bodyPadding
        @JvmName("setBodyPaddingValue") set(value) {
            andesCardAttrs.bodyPadding = value
            applyAttrs()
        }

    var style: AndesCardStyle
        get() = andesCardAttrs.style
        @JvmName("setStyleValue") set(value) {
            andesCardAttrs.style = value
            applyAttrs()
        }

    var hierarchy: AndesCardHierarchy
        get() = andesCardAttrs.hierarchy
        @JvmName("setHierarchyValue") set(value) {
            andesCardAttrs.hierarchy = value
            applyAttrs()
        }

    /** What a tap on the card does; null makes the card not clickable. */
    var cardAction: View.OnClickListener?
        get() = andesCardAttrs.onClickListener
        @JvmName("setCardActionValue") set(value) {
            andesCardAttrs.onClickListener = value
            setOnClickListener(value)
            isClickable = value != null
        }

    init {
        if (id == NO_ID) id = R.id.andes_card_container // a layout's own id for the card stays
        container.orientation = LinearLayout.HORIZONTAL
        content.orientation = LinearLayout.VERTICAL
        container.addView(pipe, LinearLayout.LayoutParams(dp(4), LinearLayout.LayoutParams.MATCH_PARENT))
        container.addView(content, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        content.addView(titleComponent)
        content.addView(cardViewBody)
        content.addView(linkComponent)
        linkComponent.setTextColor(ContextCompat.getColor(context, R.color.andes_accent_color_500))
        addView(container, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        title = null
        linkComponent.visibility = View.GONE
        radius = dp(6).toFloat()
        applyAttrs()
    }

    /** Children inflated from XML become the body. */
    override fun addView(child: View, index: Int, params: android.view.ViewGroup.LayoutParams) {
        if (child === container) super.addView(child, index, params) else setCardView(child)
    }

    /** Sets the body of the card. */
    fun setCardView(view: View) {
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        cardViewBody.removeAllViews()
        cardViewBody.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /** A link at the bottom of the card with its title. */
    fun setCardLink(linkTitle: String, listener: View.OnClickListener) {
        linkComponent.text = linkTitle
        linkComponent.setOnClickListener(listener)
        linkComponent.visibility = if (linkTitle.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyAttrs() {
        val attrs = andesCardAttrs
        pipe.visibility = if (attrs.type == AndesCardType.NONE) View.GONE else View.VISIBLE
        if (attrs.type != AndesCardType.NONE) pipe.setBackgroundColor(ContextCompat.getColor(context, attrs.type.pipeColorRes))
        val p = dp(attrs.padding.dp)
        titleComponent.setPadding(p, p, p, 0)
        linkComponent.setPadding(p, 0, p, p)
        val b = dp(attrs.bodyPadding.dp)
        cardViewBody.setPadding(b, b, b, b)
        setCardBackgroundColor(ContextCompat.getColor(context, attrs.hierarchy.backgroundColorRes))
        if (attrs.style == AndesCardStyle.ELEVATED) {
            cardElevation = resources.getDimension(R.dimen.andes_card_elevated_shadow)
            strokeWidth = 0
        } else {
            cardElevation = 0f
            strokeWidth = dp(1)
            strokeColor = ContextCompat.getColor(context, R.color.andes_gray_250)
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setType(type: AndesCardType) {
        this.type = type
    }

    fun setPadding(padding: AndesCardPadding) {
        this.padding = padding
    }

    fun setBodyPadding(bodyPadding: AndesCardBodyPadding) {
        this.bodyPadding = bodyPadding
    }

    fun setStyle(style: AndesCardStyle) {
        this.style = style
    }

    fun setHierarchy(hierarchy: AndesCardHierarchy) {
        this.hierarchy = hierarchy
    }

    fun setCardAction(cardAction: View.OnClickListener?) {
        this.cardAction = cardAction
    }
}
