/*
 * Extension functions turn component model values into Android view state. A ComponentBackground
 * becomes a rounded ShapeDrawable with elevation and an outline provider, and it is wrapped in a
 * RippleDrawable when press or focus colors exist. A StyleableText sets the text, gravity, color,
 * size and font. Corner radii and elevations come from dimension resources picked by enum size,
 * and the four outline providers are file-level instances shared by every view styled here.
 */
package com.tortadex.android.components.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.n
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.tortadex.android.charlie_toolkit.extension.setTextOrHide
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.Gravity
import com.tortadex.delta_components.model.component.StyleableText
import com.tortadex.delta_components.model.component.base.BackgroundRoundedBorders.RoundedVal
import com.tortadex.delta_components.model.component.base.ComponentBackground
import com.tortadex.delta_components.model.component.base.ComponentBackground.ElevationVal
import com.tortadex.driver.R

/**
 * The constructor number is the outline style: SMALL uses 2, MEDIUM 1, LARGE 0 and X_LARGE 3, and
 * each of these insets the outline top by its own dimension resource.
 */
private val outlineSmall = ElevationOutlineProvider(2)
private val outlineMedium = ElevationOutlineProvider(1)
private val outlineLarge = ElevationOutlineProvider(0)
private val outlineXLarge = ElevationOutlineProvider(3)

fun View.applyBackground(background: ComponentBackground) {

    // A null roundedBorders gives null for every corner, so roundedRadius returns 0f each time and
    // all four corners are square.
    val roundedBorders = background.roundedBorders
    val topLeft = roundedRadius(context, roundedBorders?.topLeft)
    val topRight = roundedRadius(context, roundedBorders?.topRight)
    val bottomLeft = roundedRadius(context, roundedBorders?.bottomLeft)
    val bottomRight = roundedRadius(context, roundedBorders?.bottomRight)

    // RoundRectShape takes an x/y radius pair for each corner.
    val precomputedCornerRadii = floatArrayOf(
        topLeft,
        topLeft,
        topRight,
        topRight,
        bottomRight,
        bottomRight,
        bottomLeft,
        bottomLeft
    )

    // Radii run clockwise from top-left, which is why bottomRight comes before bottomLeft; setting
    // only topLeft = SMALL gives [s, s, 0, 0, 0, 0, 0, 0]. The null inner arguments make the shape
    // solid.
    val box = RoundRectShape(precomputedCornerRadii, null, null)

    val backgroundDrawable = ShapeDrawable(box)

    background.color?.let { backgroundColor ->
        backgroundDrawable.paint.color = Color.parseColor(backgroundColor)
    }

    background.elevation?.let { elevationType ->

        val elevationValue = when (elevationType) {
            ElevationVal.SMALL -> context.resources.getDimension(R.dimen.components_elevation_small)
            ElevationVal.MEDIUM -> context.resources.getDimension(R.dimen.components_elevation_medium)
            ElevationVal.LARGE -> context.resources.getDimension(R.dimen.components_elevation_large)
            ElevationVal.X_LARGE -> context.resources.getDimension(R.dimen.components_elevation_xlarge)
        }
        val outline = when (elevationType) {
            ElevationVal.LARGE -> outlineLarge
            ElevationVal.MEDIUM -> outlineMedium
            ElevationVal.SMALL -> outlineSmall
            ElevationVal.X_LARGE -> outlineXLarge
        }

        elevation = elevationValue

        // Elevation is applied either way; the top-shifted outline replaces the view's own
        // provider only when the top shadow is not wanted.
        if (!background.showTopShadow) {
            outlineProvider = outline
        }
    }

    val colorState = background.colorState?.let { colorState ->

        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        // Pressed is added first because ColorStateList uses the first entry that matches, so a
        // view that is both pressed and focused shows the pressed color.
        colorState.pressed?.let {
            states.add(intArrayOf(android.R.attr.state_pressed))
            colors.add(Color.parseColor(it))
        }

        colorState.focused?.let {
            states.add(intArrayOf(android.R.attr.state_focused))
            colors.add(Color.parseColor(it))
        }

        // With neither color set, the result is null and the plain shape is used instead.
        val backgroundColorState =
            if (states.isEmpty()) null else ColorStateList(states.toTypedArray(), colors.toIntArray())

        backgroundColorState
    }

    if (colorState != null) {
        // A view only enters the pressed state when it is clickable, so without this line the
        // ripple could not react to presses.
        isClickable = true
        this.background = RippleDrawable(colorState, backgroundDrawable, null)
    } else {
        this.background = backgroundDrawable
    }
}

fun TextView.applyText(text: StyleableText?) {

    // show() runs first so that the visibility setTextOrHide leaves in place is the final one.
    show()
    setTextOrHide(text?.text)

    if (text != null) {
        gravity = text.style.gravity.toGravityFlag()

        // A null or blank color leaves the current text color unchanged; a string Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (!text.style.color.isNullOrBlank()) { setTextColor(Color.parseColor(text.style.color)) }
        setTextSizeStyle(this, text.style.size)
        setFontFamily(this, text.style.fontFamily)
    }
}

/**
 * Converts dp to px and truncates the result: 5 at density 2.625 gives 13.125, which is returned
 * as 13.
 */
fun Number.toPixels(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics).toInt()
}

private fun roundedRadius(context: Context, value: RoundedVal?): Float {
    val resources = context.resources
    return when (value) {
        RoundedVal.SMALL -> resources.getDimension(R.dimen.components_rounded_small)
        RoundedVal.MEDIUM -> resources.getDimension(R.dimen.components_rounded_medium)
        RoundedVal.LARGE -> resources.getDimension(R.dimen.components_rounded_large)
        null -> 0f
    }
}

fun View.applySpacing(spacing: ComponentSpacing?, outerSpacing: ComponentSpacing?) {
    // Each argument is passed on only when it is non-null, so a null value skips its call.
    spacing?.let { n.c(this, it) }
    outerSpacing?.let { n.b(this, it) }
}

fun TextView.applyStyledText(styleableText: StyleableText) {
    applyText(styleableText)
    applySpacing(styleableText.style.spacing, styleableText.style.outerSpacing)
}

fun View.applyEnabled(isEnabled: Boolean) {
    this.isEnabled = isEnabled
}

fun View.applyVisibility(isVisible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view also takes no layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun Gravity?.toGravityFlag(): Int {
    return when (this) {
        // START and END are used instead of LEFT and RIGHT, so the alignment mirrors in
        // right-to-left layouts; null and any other value give CENTER.
        Gravity.LEFT -> android.view.Gravity.START
        Gravity.CENTER -> android.view.Gravity.CENTER
        Gravity.RIGHT -> android.view.Gravity.END
        else -> android.view.Gravity.CENTER
    }
}
