package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class RowData(
    val verticalAlignment: RowVerticalAlignment = RowVerticalAlignment.TOP,
    val defaultAlignment: RowHorizontalAlignment = RowHorizontalAlignment.LEFT,
    val styles: Styles? = null,
    var left: List<String> = emptyList(),
    var center: List<String> = emptyList(),
    var right: List<String> = emptyList(),
    val onClick: List<FloxEvent<*>>? = null
) : BaseStyleData<RowData>(), Serializable {

    /**
     * Object representation of a style input by the caller.
     * It specifies the alignment for the different vertical zones inside of the row. Typically,
     * if all 3 are specified the order is {left, center, right}.
     */
    @Model
    data class Styles(
        val left: Style?,
        val center: Style?,
        val right: Style?
    ) : Serializable

    /**
     * Object representation of a style specified for one zone inside of a row (left, center or right).
     *
     * If the alignment is zoned, width is specified by [width]. Values to take: [Width].
     *
     * [startToStart] and [endToEnd] specify if the view will be stick to the start or end (respectively) of the container.
     * [startToEnd] and [endToStart] specify if the start (respectively) of the view should be stick to another view.
     *
     * Finally, [gravity] is applied to the view in order to specify if the view must be stick to the start or end
     * of the container.
     *
     * [wrapHeightContent] it is not a positional styling but make or not the column wrap content.
     */
    @Model
    data class Style(
        val width: String?,
        val startToStart: Side?,
        val startToEnd: Side?,
        val endToStart: Side?,
        val endToEnd: Side?,
        val gravity: Gravity?,
        val wrapHeightContent: Boolean?
    ) : Serializable {

        /**
         * The incoming width string is matched against these names exactly, so "wrap_content"
         * falls through to the percentage/integer branch.
         */
        enum class Width(val layoutValue: Int) {
            WRAP_CONTENT(ViewGroup.LayoutParams.WRAP_CONTENT),
            MATCH_PARENT(ViewGroup.LayoutParams.MATCH_PARENT),
            MATCH_CONSTRAINT(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);

            companion object
        }

        enum class Side(val id: Int?) {
            LEFT(R.id.addresses_row_left),
            CENTER(R.id.addresses_row_center),
            RIGHT(R.id.addresses_row_right),
            NONE(null);

            // Clears the given side and, when this side points to a view, connects it to that view.
            fun connect(
                constraintSet: ConstraintSet,
                viewId: Int,
                fromSide: Int,
                toSide: Int
            ): Unit? {
                // Clearing first means NONE removes an existing anchor on that side instead of
                // leaving it in place.
                constraintSet.clear(viewId, fromSide)
                return this.id?.let { constraintSet.connect(viewId, fromSide, this.id, toSide) }
            }
        }

        /**
         * Styling runs inside view.post, so it happens later on the UI thread. The result is
         * post's result, or null when view is null, not whether styling succeeded.
         */
        fun styleColumn(view: LinearLayout?): Boolean? = view?.post {
            when (width) {
                Width.WRAP_CONTENT.name -> {
                    view.updateLayoutParams<ConstraintLayout.LayoutParams> { width = WRAP_CONTENT }
                }
                Width.MATCH_CONSTRAINT.name -> {
                    view.updateLayoutParams<ConstraintLayout.LayoutParams> { width = MATCH_CONSTRAINT }
                }
                Width.MATCH_PARENT.name -> {
                    view.updateLayoutParams<ConstraintLayout.LayoutParams> { width = MATCH_PARENT }
                }
                else -> {
                    // "50%" gives a horizontal weight of 0.5. Strings with "%" that fail
                    // PERCENTAGE_REGEX ("0%", "05%", "50.%") still switch to MATCH_CONSTRAINT but
                    // with weight 0f.
                    val constraint = if (width?.contains("%") == true) {
                        // We need [MATCH_CONSTRAINT] as we are applying [layout_constraintHorizontal_weight] with a weight.
                        // This weight is the percentage passed in [width]
                        val percentage = width?.takeIf { it.matches(Regex(PERCENTAGE_REGEX)) }
                            ?.replace("%", "")
                            ?.toFloatOrNull()?.div(ONE_HUNDRED) ?: 0f
                        view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            horizontalWeight = percentage
                            width = MATCH_CONSTRAINT
                            horizontalChainStyle = CHAIN_SPREAD_INSIDE
                        }
                        MATCH_CONSTRAINT
                    } else {
                        // A plain integer string is used as a raw pixel width. Any other text
                        // yields null, so the current width is kept.
                        width?.toIntOrNull()
                    }
                    view.layoutParams = view.layoutParams.apply { constraint?.let { this.width = it } }
                    view.requestLayout()
                }
            }
            (view.parent as? ConstraintLayout)?.let { parent ->
                val constraintSet = ConstraintSet().apply { clone(parent) }
                startToStart?.connect(
                    constraintSet,
                    view.id,
                    ConstraintSet.START,
                    ConstraintSet.START
                )
                // startToEnd clears START again, so if both start sides are set, startToEnd wins.
                // The same holds for endToEnd over endToStart.
                startToEnd?.connect(
                    constraintSet,
                    view.id,
                    ConstraintSet.START,
                    ConstraintSet.END
                )
                endToStart?.connect(
                    constraintSet,
                    view.id,
                    ConstraintSet.END,
                    ConstraintSet.START
                )
                endToEnd?.connect(constraintSet, view.id, ConstraintSet.END, ConstraintSet.END)
                constraintSet.applyTo(parent)
            }
            gravity?.let { view.gravity = it.value }
        }

        companion object {
            /**
             * Requires a nonzero leading digit, an optional fractional part and a trailing "%".
             */
            private const val PERCENTAGE_REGEX = "^[1-9]\\d*(\\.\\d+)?%\$"
            private const val ONE_HUNDRED = 100f
        }
    }

    /**
     * Keeps left, center, right order and drops the zones with no style.
     */
    val allStyles: List<Style>
        get() = listOfNotNull(
        styles?.left,
        styles?.center,
        styles?.right
    )

    fun getStyle(position: RowHorizontalAlignment) = when (position) {
        RowHorizontalAlignment.LEFT -> styles?.left
        RowHorizontalAlignment.CENTER -> styles?.center
        RowHorizontalAlignment.RIGHT -> styles?.right
    }
}
