/*
 * Extension helpers for views, drawables, spanned text and constraint layouts. scaleAndTint makes
 * a new, optionally rescaled and color-filtered BitmapDrawable; createBadgeDrawable layers that
 * result over a filled circle; toBitmap renders any drawable into a bitmap. getClickableLinksList
 * turns the ClickableSpans of a text into pairs of link text and click action, which the
 * accessibility delegate consumes. The ConstraintSet DSL functions only return lambdas, and
 * applyConstraints runs a block against a copy of the layout's current constraints and writes the
 * result back.
 */
package com.quanerex.android.andesui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.tortadex.driver.R
import com.quanerex.android.andesui.color.AndesColor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the characters into a StringBuffer and adds a comma, so spans of a Spanned input are not
 * carried over; "Price" becomes "Price,".
 */
internal fun CharSequence.appendComma(): CharSequence {
    return StringBuffer(this).apply {
        append(',')
    }
}

internal fun BitmapDrawable.scaleAndTint(
    context: Context,
    width: Int? = null,
    height: Int? = null,
    colorRes: AndesColor? = null
): BitmapDrawable {
    // Rescales only when both width and height are given; with just one of them the original
    // bitmap is reused at its own size.
    val scaledDrawable = if (height != null && width != null) {
        Bitmap.createScaledBitmap(bitmap, width, height, true)
    } else {
        bitmap
    }.run {
        BitmapDrawable(context.resources, this)
    }

    // SRC_IN keeps the bitmap's alpha and replaces its colors, so a transparent-background icon
    // becomes a solid shape of the given color; with no color the drawable stays untinted.
    colorRes?.let {
        scaledDrawable.setColorFilter(it.colorInt(context), PorterDuff.Mode.SRC_IN)
    }

    return scaledDrawable
}

internal fun BitmapDrawable.createBadgeDrawable(
    context: Context,
    bgIconColorInt: AndesColor?,
    borderColor: Int?,
    size: Int
): Drawable {
    // The icon keeps its bitmap size here; only the circle gets the requested size.
    val iconDrawable = scaleAndTint(context, colorRes = bgIconColorInt)
    val circleDrawable = ShapeDrawable(OvalShape()).apply {
        intrinsicHeight = size
        intrinsicWidth = size
        paint.color = borderColor!!
        bounds = Rect(0, 0, size, size)
    }
    // LayerDrawable draws layers in array order, so the circle at index 0 sits behind the icon at
    // index 1.
    val drawables = arrayOfNulls<Drawable>(2)
    drawables[0] = circleDrawable
    drawables[1] = iconDrawable
    return LayerDrawable(drawables)
}

internal fun createRoundedStroke(
    strokeWidth: Int,
    strokeColorInt: Int,
    cornerRadius: Float,
    fillColorInt: Int? = null
): Drawable {
    // The radius applies to all four corners; without fillColorInt no fill color is set, leaving
    // just the stroke.
    return GradientDrawable().apply {
        this.cornerRadius = cornerRadius
        setStroke(strokeWidth, strokeColorInt)
        fillColorInt?.let { setColor(it) }
    }
}

/**
 * Elevation is read from the andes_card_elevated_shadow dimension in pixels; a null
 * outlineProvider leaves the view with no outline for the shadow to be cast from, so no shadow
 * appears.
 */
internal fun View.applyCardElevation(withOutline: Boolean) {
    elevation = resources.getDimension(R.dimen.andes_card_elevated_shadow)
    if (!withOutline) {
        outlineProvider = null
    }
}

/**
 * Returns a new list of the children in index order; later changes to the ViewGroup do not change
 * it.
 */
internal fun ViewGroup.getChildViews() = mutableListOf<View>().apply {
    (0 until childCount).forEach { childIndex ->
        add(getChildAt(childIndex))
    }
}

/**
 * Each pair holds the text covered by one span and a lambda forwarding a view to that span's
 * onClick, in the order getSpans returns them; text that is not Spanned yields an empty list.
 */
internal fun CharSequence.getClickableLinksList() = if (this is Spanned) {
    val links = getSpans(
        0,
        this.length,
        ClickableSpan::class.java
    )

    links.map { span ->
        Pair(
            this@getClickableLinksList.subSequence(this@getClickableLinksList.getSpanStart(span), this@getClickableLinksList.getSpanEnd(span)).toString(),
            { view: View -> span.onClick(view) }
        )
    }
} else listOf()

/**
 * Changes the list in place, so every holder of this same instance sees the new items.
 */
internal fun <T> MutableList<T>.replaceItems(items: List<T>) {
    clear()
    addAll(items)
}

/**
 * Cloning first copies the layout's current constraints, so the actions only add or change rules;
 * applyTo then writes the whole set back to the layout.
 */
internal fun ConstraintLayout.applyConstraints(actions: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.actions()
    constraintSet.applyTo(this)
}

//region ConstraintSet DSL
internal fun topToTopOf(@IdRes id: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP) }
/**
 * Each helper returns a ConstraintSet lambda instead of acting at once; helpers without a target
 * bind to the parent via PARENT_ID, and the margin helpers set the margin on an existing side
 * constraint.
 */
internal fun topToBottomOf(@IdRes id: Int, @IdRes target: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.TOP, target, ConstraintSet.BOTTOM) }
internal fun marginTopOf(@IdRes id: Int, margin: Int): ConstraintSet.() -> Unit = { setMargin(id, ConstraintSet.TOP, margin) }
internal fun startToStartOf(@IdRes id: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START) }
internal fun endToEndOf(@IdRes id: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END) }
internal fun startToEndOf(@IdRes id: Int, @IdRes target: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.START, target, ConstraintSet.END) }
internal fun endToStartOf(@IdRes id: Int, @IdRes target: Int): ConstraintSet.() -> Unit = { connect(id, ConstraintSet.END, target, ConstraintSet.START) }
internal fun marginEndOf(@IdRes id: Int, margin: Int): ConstraintSet.() -> Unit = { setMargin(id, ConstraintSet.END, margin) }
internal fun marginStartOf(@IdRes id: Int, margin: Int): ConstraintSet.() -> Unit = { setMargin(id, ConstraintSet.START, margin) }
//endregion

internal fun (suspend () -> Drawable)?.setDrawableSuspending(placeholderDrawable: Drawable?, setDrawable: (Drawable) -> Unit) {
    // The placeholder is set at once on the calling thread, before any loading starts.
    placeholderDrawable?.run {
        setDrawable(this)
    }

    if (this != null) {
        // The loader runs on the IO dispatcher and its drawable is handed to setDrawable on the
        // main thread; a null loader leaves only the placeholder.
        CoroutineScope(Dispatchers.IO).launch {
            val drawable = this@setDrawableSuspending()
            withContext(Dispatchers.Main) {
                setDrawable(drawable)
            }
        }
    }
}

internal fun Drawable.toBitmap(): Bitmap {
    // A BitmapDrawable that already has a bitmap returns that same bitmap object, so changes to
    // the result also show in the drawable.
    if (this is BitmapDrawable 
        && this.bitmap != null
    ) {
        return this.bitmap
    }

    // Drawables without an intrinsic size, such as a plain ColorDrawable which reports -1, are
    // drawn into a 1x1 bitmap.
    val bitmap: Bitmap = if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)  // Single color bitmap will be created of 1x1 pixel
    } else {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // The bounds must match the canvas before drawing; this overwrites the drawable's own bounds
    // as a side effect.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
