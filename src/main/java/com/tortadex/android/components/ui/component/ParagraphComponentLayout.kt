/*
 * Renders a ParagraphComponentData model as HTML-formatted text inside a ConstraintLayout, with
 * optional icons on the left and right. onBind sets the text and applies the optional style's
 * gravity, color, size and font. It then attaches click and long-click triggers from
 * postableEvents and shows or hides each icon. When the left icon carries styleable text, a local
 * drawable is decoded into a mutable bitmap and the text is painted onto it at percentage offsets;
 * otherwise that icon is loaded by name, like the right icon. A posted CopyTextEvent copies the
 * current paragraph text to the clipboard.
 */
package com.tortadex.android.components.ui.component

import android.content.ClipData
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.google.firebase.ml.modeldownloader.internal.getTextSizeAndLineSpacing
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.loadImage
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.util.toGravityFlag
import com.tortadex.delta_components.model.component.CopyTextEvent
import com.tortadex.delta_components.model.component.Icon
import com.tortadex.delta_components.model.component.ParagraphComponentData
import com.tortadex.delta_components.model.component.VerticalAlignment
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

@ComponentConfiguration(dataType = ParagraphComponentData::class, uiType = "paragraph_component")
 class ParagraphComponentLayout : ConstraintLayout, ComponentRenderer<ParagraphComponentData> {

    /**
     * These three views are looked up lazily on first use, which comes after the constructor's
     * inflate.
     */
    private val paragraphView: Lazy<AppCompatTextView> = lazyFindViewById(R.id.flux_components_paragraph)
    private val paragraph by paragraphView
    private val leftIconView: Lazy<AppCompatImageView> = lazyFindViewById(R.id.flux_components_image_left)
    private val leftIcon by leftIconView
    private val rightIconView: Lazy<AppCompatImageView> = lazyFindViewById(R.id.flux_components_image_right)
    private val rightIcon by rightIconView

    /**
     * Maps the alignment onto the icon's vertical bias: 0 for TOP, 0.5 for CENTER and 1 for
     * BOTTOM. A null alignment leaves the current bias unchanged.
     */
    fun alignIconVertically(icon: View, verticalAlignment: VerticalAlignment?) {
        when (verticalAlignment) {
            VerticalAlignment.TOP -> icon.setVerticalBias(0F)
            VerticalAlignment.CENTER -> icon.setVerticalBias(0.5f)
            VerticalAlignment.BOTTOM -> icon.setVerticalBias(1F)
            else -> {}
        }
    }

    /**
     * The cast requires the view to be a child of a ConstraintLayout. Assigning the params back
     * through the layoutParams setter requests a new layout, which a change to the field alone
     * would not do.
     */
    fun View.setVerticalBias(value: Float) {
        val view = (layoutParams as ConstraintLayout.LayoutParams)
        view.verticalBias = value
        layoutParams = view
    }

    override fun onBind(id: String, data: ParagraphComponentData, triggerListener: ActionTrigger) {
        // The text is parsed as HTML in legacy mode, so markup in data.text becomes styled spans.
        paragraph.text = androidx.core.text.HtmlCompat.fromHtml(data.text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
        data.style?.let {
            // Gravity is applied whenever a style exists. The color is applied only when it is
            // non-blank; Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on others.
            paragraph.gravity = it.gravity.toGravityFlag()
            it.color?.let { color ->
                if (color.isNotBlank()) {
                    paragraph.setTextColor(Color.parseColor(color))
                }
            }

            setTextSizeStyle(paragraph, it.size)
            setFontFamily(paragraph, it.fontFamily)
        }

        data.postableEvents?.get("ON_CLICK")?.let {
            // The click and long-click listeners are set on this layout itself, not on the
            // paragraph text view.
            isClickable = true
            setOnClickListener(
                TriggerClickListener(
                    triggerListener,
                    id,
                    it,
                    5
                )
            )
        }

        data.postableEvents?.get("ON_LONG_CLICK")?.let {
            isLongClickable = true
            setOnLongClickListener(
                ViewLongClickListener(
                    triggerListener,
                    id,
                    it,
                    1
                )
            )
        }

        // For a present left icon, styleable text triggers the drawing path below. The elvis load
        // by name runs only when styleableIconText is null, because the run block itself returns
        // Unit.
        if (data.leftIcon != null) {
            leftIcon.show()

            data.leftIcon!!.styleableIconText?.run {
                // Only the first element of the returned pair is used, and it becomes the paint's
                // text size in pixels.
                val lineSpacing = getTextSizeAndLineSpacing(
                    resources,
                    this.style?.textSize
                ).first
                val imageView = leftIcon
                val result = data.leftIcon!!.icon
                val text = this.text.orEmpty()
                val textSize = lineSpacing.toFloat()
                val horizontalTextOffset = this.style?.horizontalTextOffset?.toFloat()
                val verticalTextOffset = this.style?.verticalTextOffset?.toFloat()

                // A missing or unlisted size falls back to the small dimension.
                val iconSize = when (data.leftIcon?.size) {
                    Icon.Size.SMALL -> {
                        resources.getDimensionPixelSize(R.dimen.components_paragraph_icon_small)
                    }
                    Icon.Size.MEDIUM -> {
                        resources.getDimensionPixelSize(R.dimen.components_paragraph_icon_medium)
                    }
                    Icon.Size.LARGE -> {
                        resources.getDimensionPixelSize(R.dimen.components_paragraph_icon_large)
                    }
                    else -> {
                        resources.getDimensionPixelSize(R.dimen.components_paragraph_icon_small)
                    }
                }

                // A name that is null, empty or the literal text "null" skips drawing, which
                // leaves the left icon shown without a new image.
                if (!result.isNullOrEmpty() && result != "null") {
                    // getIdentifier returns 0 when the app package has no drawable of that name,
                    // so only a found resource is decoded.
                    val imageResourceId: Int = imageView.context.resources
                        .getIdentifier(result, "drawable", imageView.context.packageName)
                    if (imageResourceId > 0) {
                        imageView.layoutParams.height = iconSize
                        imageView.layoutParams.width = iconSize
                        // The decoded bitmap is copied as mutable ARGB_8888 because a Canvas can
                        // only draw into a mutable bitmap.
                        val bitmap = BitmapFactory.decodeResource(imageView.resources, imageResourceId)
                            .copy(Bitmap.Config.ARGB_8888, true)
                        val typeface = ResourcesCompat.getFont(imageView.context, R.font.andes_font_semibold)
                        val paint = Paint()
                        paint.run {
                            style = Paint.Style.FILL
                            color = Color.BLACK
                            this.typeface = typeface
                            textAlign = Paint.Align.CENTER
                            isAntiAlias = true
                            setTextSize(textSize ?: 65f)
                        }
                        val rect = Rect()
                        paint.getTextBounds(text, 0, text.length, rect)
                        // The canvas has the bitmap's own pixel size, not iconSize. For example, a
                        // 96-pixel-wide bitmap with no horizontal offset gives x = 96 / 100 * 49 =
                        // 47.04; CENTER alignment centres the text on that x, while y is the text
                        // baseline.
                        val canvas = Canvas(bitmap)
                        // Text offsets are percentages of the icon's width and height
                        canvas.drawText(
                            text,
                            (canvas.width / 100.00 * (horizontalTextOffset ?: 49f)).toFloat(),
                            (canvas.height / 100.00 * (verticalTextOffset ?: 49f)).toFloat(),
                            paint
                        )

                        imageView.setImageBitmap(bitmap)
                    }
                }
            } ?: leftIcon.loadImage(data.leftIcon!!.icon)

            // Alignment applies to the left icon on both the text-drawing path and the
            // load-by-name path.
            alignIconVertically(leftIcon, data.leftIcon!!.verticalAlignment)

            data.postableEvents?.get("ON_LEFT_ICON_CLICK")?.let {
                leftIcon.setOnClickListener(
                    TriggerClickListener(
                        triggerListener,
                        id,
                        it,
                        6
                    )
                )
            }
        } else {
            leftIcon.hide()
        }

        if (data.rightIcon != null) {
            rightIcon.show()
            // The right icon has no text overlay and is always loaded by name.
            rightIcon.loadImage(data.rightIcon!!.icon)
            alignIconVertically(rightIcon, data.rightIcon!!.verticalAlignment)
            data.postableEvents?.get("ON_RIGHT_ICON_CLICK")?.let {
                rightIcon.setOnClickListener(
                    TriggerClickListener(
                        triggerListener,
                        id,
                        it,
                        7
                    )
                )
            }
        } else {
            rightIcon.hide()
        }
    }

    override fun applyBasicStyle(componentView: View, model: ComponentStyleProtocol?) {
        super.applyBasicStyle(componentView, model)
    }

    override fun applyInitialState(componentView: View, model: ComponentState?) {
        super.applyInitialState(componentView, model)
    }

    override fun getType(): Class<ParagraphComponentData> =
        ParagraphComponentData::class.java

    override fun onEventPosted(view: View, event: ComponentEvent, context: Map<String, Any>) {
        super.onEventPosted(view, event, context)

        // The default handling runs first for every event. A CopyTextEvent then puts the
        // paragraph's displayed text, as produced by the HTML parse, into a plain-text clip. If no
        // clipboard service is returned, the copy is skipped.
        if (event is CopyTextEvent) {
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("label", paragraph.text)
            clipboard?.setPrimaryClip(clip)
        }
    }

    /**
     * Inflates the paragraph layout into this view and sets full width with content height.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.components_paragraph_layout, this)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
