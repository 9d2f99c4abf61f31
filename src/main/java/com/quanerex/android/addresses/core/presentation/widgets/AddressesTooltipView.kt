/*
 * Tooltip layout with an optional title, body text, two carets and a close button, meant to sit
 * beside another view. Position turns the attached view's rectangle and the tooltip's size into a
 * top-left point and anchors the caret to one side of the background. Gravity aligns the tooltip,
 * its text and its caret along the other axis. Each property setter updates the child views at
 * once; position and caretGravity both clone the container's current constraints, change the caret
 * anchors and apply them back, so whichever runs last decides any anchor both touch. The init
 * block reads the XML attributes and sets caret gravity before position.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.driver.R

class AddressesTooltipView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_ATTR_VALUE
) : FrameLayout(
    context,
    attributeSet,
    defStyleAttr
) {
    /**
     * Side of the attached view the tooltip sits on. For ABOVE, with the view at left 100, right
     * 300 and top 500, a 120x80 tooltip and MIDDLE gravity, calculateTooltipPosition gives x =
     * (100 + 300 - 120) / 2 = 140 and y = 500 - 80 = 420.
     */
    enum class Position(val rotation: Int) {
        /**
         * The tooltip's right edge meets the view's left edge: x = left - tooltip width, and y
         * comes from gravity along the view's top-to-bottom span.
         */
        AT_LEFT(180) {
            override fun calculateTooltipPosition(
                attachedViewPosition: Rect,
                tooltipSize: Point,
                gravity: Gravity
            ) = PointF(
                (attachedViewPosition.left - tooltipSize.x).toFloat(),
                gravity.getPosition(tooltipSize.y, attachedViewPosition.top, attachedViewPosition.bottom)
            )

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 6)
                constraintSet.connect(R.id.caret_vertical, 7, R.id.background, 6)
            }
        },
        ABOVE(180) {
            override fun calculateTooltipPosition(
                attachedViewPosition: Rect,
                tooltipSize: Point,
                gravity: Gravity
            ) = PointF(
                gravity.getPosition(tooltipSize.x, attachedViewPosition.left, attachedViewPosition.right),
                (attachedViewPosition.top - tooltipSize.y).toFloat()
            )

            // Frees caret_vertical's bottom and pins its top to the background's bottom, so the
            // caret sits below the tooltip box, between it and the view.
            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 4)
                constraintSet.connect(R.id.caret_vertical, 3, R.id.background, 4)
            }
        },
        /**
         * x is the view's right edge, so the tooltip starts where the view ends; BELOW likewise
         * takes y from the view's bottom.
         */
        AT_RIGHT(0) {
            override fun calculateTooltipPosition(
                attachedViewPosition: Rect,
                tooltipSize: Point,
                gravity: Gravity
            ) = PointF(
                attachedViewPosition.right.toFloat(),
                gravity.getPosition(tooltipSize.y, attachedViewPosition.top, attachedViewPosition.bottom)
            )

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 7)
                constraintSet.connect(R.id.caret_vertical, 6, R.id.background, 7)
            }
        },
        BELOW(0) {
            override fun calculateTooltipPosition(
                attachedViewPosition: Rect,
                tooltipSize: Point,
                gravity: Gravity
            ) = PointF(
                gravity.getPosition(tooltipSize.x, attachedViewPosition.left, attachedViewPosition.right),
                attachedViewPosition.bottom.toFloat()
            )

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 3)
                constraintSet.connect(R.id.caret_vertical, 4, R.id.background, 3)
            }
        };

        /**
         * The result is in the same coordinate space as attachedViewPosition; the method only
         * computes the point and moves nothing.
         */
        abstract fun calculateTooltipPosition(
            attachedViewPosition: Rect,
            tooltipSize: Point,
            gravity: Gravity
        ): PointF

        // Anchor sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        abstract fun constrainCaret(constraintSet: ConstraintSet)

        companion object {
            // Used by the position setter to pick the visible caret: caret_horizontal for these
            // two, caret_vertical for ABOVE and BELOW.
            internal val horizontalPositions = listOf(AT_LEFT, AT_RIGHT)
            internal val verticalPositions = listOf(ABOVE, BELOW)
        }
    }

    /**
     * Alignment along the axis the Position leaves free; textAlignment is what textGravity copies
     * to both text views.
     */
    enum class Gravity(val textAlignment: Int) {
        START(View.TEXT_ALIGNMENT_TEXT_START) {
            override fun getPosition(viewWidth: Int, start: Int, end: Int) = start.toFloat()

            // Clears the opposite side before connecting, so each caret is held only to the
            // background's start or top edge.
            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 7)
                constraintSet.connect(R.id.caret_vertical, 6, R.id.background, 6)
                constraintSet.clear(R.id.caret_horizontal, 4)
                constraintSet.connect(R.id.caret_horizontal, 3, R.id.background, 3)
            }
        },
        MIDDLE(View.TEXT_ALIGNMENT_CENTER) {
            // Centres the tooltip on the span: start 100, end 300 and width 120 give 140, so it
            // covers 140 to 260; the result goes below start when the tooltip is wider than the
            // span.
            override fun getPosition(viewWidth: Int, start: Int, end: Int) = (start + end - viewWidth) / 2f

            // Pins both ends of each caret, so ConstraintLayout centres caret_vertical
            // horizontally and caret_horizontal vertically on the background.
            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.connect(R.id.caret_vertical, 6, R.id.background, 6)
                constraintSet.connect(R.id.caret_vertical, 7, R.id.background, 7)
                constraintSet.connect(R.id.caret_horizontal, 3, R.id.background, 3)
                constraintSet.connect(R.id.caret_horizontal, 4, R.id.background, 4)
            }
        },
        END(View.TEXT_ALIGNMENT_TEXT_END) {
            // Aligns the tooltip's far edge with the span's end: end 300 and width 120 give 180.
            override fun getPosition(viewWidth: Int, start: Int, end: Int) = end.toFloat() - viewWidth

            override fun constrainCaret(constraintSet: ConstraintSet) {
                constraintSet.clear(R.id.caret_vertical, 6)
                constraintSet.connect(R.id.caret_vertical, 7, R.id.background, 7)
                constraintSet.clear(R.id.caret_horizontal, 3)
                constraintSet.connect(R.id.caret_horizontal, 4, R.id.background, 4)
            }
        };

        abstract fun getPosition(viewWidth: Int, start: Int, end: Int): Float

        // Anchor sides: 3 = top, 4 = bottom, 6 = start, 7 = end
        abstract fun constrainCaret(constraintSet: ConstraintSet)
    }

    /**
     * Must come first: inflate attaches the layout to this FrameLayout, and the findViewById calls
     * below search that hierarchy.
     */
    private val container: ConstraintLayout = inflate(context, R.layout.addresses_view_tooltip, this).findViewById(R.id.container)
    private val titleView: TextView = findViewById(R.id.title)
    private val textView: TextView = findViewById(R.id.text)
    private val caretVertical: View = findViewById(R.id.caret_vertical)
    private val caretHorizontal: View = findViewById(R.id.caret_horizontal)
    /**
     * The lambda reads onCloseButtonClicked at click time, so the callback can be set or replaced
     * after construction; while it is null a click does nothing.
     */
    private val closeButton: ImageButton = findViewById<ImageButton>(R.id.close_button).apply {
        setOnClickListener {
            onCloseButtonClicked?.invoke()
        }
    }
    var onCloseButtonClicked: (() -> Unit)? = null
    /**
     * Cap on the width passed to onMeasure; null leaves the width spec untouched. The setter only
     * stores the value, so it counts from the next measure pass.
     */
    var maxWidth: Int? = null
        set(value) {
            field = value
        }

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
            // GONE rather than INVISIBLE, so a missing title takes no space in the layout.
            titleView.visibility = if (value == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    var text: String = ""
        set(value) {
            field = value
            textView.text = value
        }

    var textGravity: Gravity = Gravity.MIDDLE
        set(value) {
            field = value
            textView.textAlignment = value.textAlignment
            titleView.textAlignment = value.textAlignment
        }

    /**
     * The initializer does not run the setter, so until a value is set the carets keep the
     * visibility and constraints given in the layout file.
     */
    var position: Position = Position.ABOVE
        set(value) {
            field = value
            caretHorizontal.visibility = if (value in Position.horizontalPositions) {
                VISIBLE
            } else {
                GONE
            }
            caretVertical.visibility = if (value in Position.verticalPositions) {
                VISIBLE
            } else {
                GONE
            }
            // Starting from a clone of the live constraints keeps whatever caretGravity set on
            // anchors this position leaves alone.
            ConstraintSet().let { constraints ->
                constraints.clone(container)
                value.constrainCaret(constraints)
                constraints.applyTo(container)
            }
        }

    var caretGravity: Gravity = Gravity.MIDDLE
        set(value) {
            field = value
            ConstraintSet().let { constraints ->
                constraints.clone(container)
                value.constrainCaret(constraints)
                constraints.applyTo(container)
            }
        }

    init {
        // Indices 0 to 5 are positions in the AddressesTooltipView styleable array; each enum read
        // defaults to -1, which maps to null, so the property keeps its current value and its
        // setter does not run.
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AddressesTooltipView, defStyleAttr, 0)
        attributes.getString(5)?.let { title = it }
        attributes.getString(3)?.let { text = it }
        // Defaults to true, so the close button stays visible when the attribute is absent.
        setDismissible(attributes.getBoolean(2, true))
        when (attributes.getInt(4, -1)) {
            0 -> Gravity.START
            1 -> Gravity.MIDDLE
            2 -> Gravity.END
            else -> null
        }?.let { textGravity = it }
        when (attributes.getInt(0, -1)) {
            0 -> Gravity.START
            1 -> Gravity.MIDDLE
            2 -> Gravity.END
            else -> null
        }?.let { caretGravity = it }
        // Read after caretGravity, so the position's caret anchors are applied last and win
        // wherever both touch caret_vertical.
        when (attributes.getInt(1, -1)) {
            0 -> Position.AT_LEFT
            1 -> Position.ABOVE
            2 -> Position.AT_RIGHT
            3 -> Position.BELOW
            else -> null
        }?.let { position = it }
        // The TypedArray goes back to the pool here and must not be read afterwards.
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is clamped and the mode is kept: an AT_MOST 1080 spec with maxWidth 600
        // becomes AT_MOST 600, while a 400 spec passes through unchanged.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxWidth = maxWidth ?: Int.MAX_VALUE
        super.onMeasure(
            if (desiredWidth > maxWidth) MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec)) else widthMeasureSpec,
            heightMeasureSpec
        )
    }

    /**
     * Runs [onFinished] once an animation of the tooltip lasting [duration] ms has had time to
     * end.
     */
    fun performWithFinishListener(duration: Long, onFinished: () -> Unit) {
        postDelayed({ onFinished() }, duration)
    }

    fun setDismissible(dismissible: Boolean) {
        closeButton.visibility = if (dismissible) {
            VISIBLE
        } else {
            GONE
        }
    }

    companion object {
        /**
         * Zero means no default style attribute is consulted when the XML attributes are read.
         */
        val DEFAULT_ATTR_VALUE = 0
    }
}
