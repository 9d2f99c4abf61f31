/*
 * Builds and updates text bricks for the "xprodfe_text" UI type. buildContainer creates a
 * wrap-content AndesTextView. bindView applies the brick's initial data through applyData and then
 * reapplies later values from the brick's liveData. applyData sets only the non-null fields,
 * except line spacing, which it sets on every call and falls back to defaults when unset.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.viewBuilder

import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.andesui.textview.style.AndesTextViewDefaultFontWeight
import com.quanerex.android.andesui.textview.style.AndesTextViewDefaultStyle
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.FloxBrick2
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesTextView.data.AndesTextViewData
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.BrickUiType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FloxColor
import com.quanerex.android.xprod_flox_components.core.framework.flox.common.TextAppearance

/**
 * View builder for text components.
 */

@BrickUiType(uiType = "xprodfe_text")
class AndesTextViewViewBuilder : FloxBrick2<AndesTextView, AndesTextViewData> {

    override fun applyData(
        flox: Flox,
        view: AndesTextView,
        data: AndesTextViewData,
        previousData: AndesTextViewData?
    ) {
        data.spacing?.setAsMargin(view)
        data.visibility?.let { view.visibility = it.androidVisibility }
        data.text?.let {
            with(view) {
                text = it
                contentDescription = it
            }
        }

        // An unknown appearance makes fromAppearance yield null, so the default font weight and
        // default style are used.
        data.appearance?.let { rawAppearance ->
            TextAppearance.fromAppearance(rawAppearance)?.fontWeightStyle.let {
                view.setFontWeight(it ?: AndesTextViewDefaultFontWeight)
            }
            TextAppearance.fromAppearance(rawAppearance)?.style.let {
                view.setStyle(it ?: AndesTextViewDefaultStyle)
            }
        }
        // The name is first matched case-insensitively against FloxColor and resolved as a color
        // resource. Otherwise it is parsed with Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse; "#FF0000", for example, gives
        // opaque red.
        data.color?.run {
            view.setTextColor(
                FloxColor.values().find { it.name.equals(this, true) }
                    ?.let { ContextCompat.getColor(flox.currentContext!!, it.color) }
                    ?: Color.parseColor(this)
            )
        }
        data.ellipsize?.run {
            view.setEllipsize(this)
        }
        data.maxLines?.run {
            view.maxLines = this
        }
        data.minLines?.run {
            view.minLines = this
        }

        // The flag is inverted: disabled = true makes isEnabled false.
        data.disabled?.run {
            view.isEnabled = !this
        }
        data.gravity?.run {
            // A match-parent width gives the gravity room to act, because horizontal gravity has
            // no visible effect in a wrap-content view.
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            view.gravity = this.viewValue
        }

        // Uses the theme's selectableItemBackground as touch feedback, and each click runs the
        // whole event list.
        data.onClicked?.let { events ->
            val value = TypedValue()
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            view.setBackgroundResource(value.resourceId)
            view.setOnClickListener { flox.performEvents(events) }
        }

        val spacingExtra = data.lineSpacingExtra ?: 0f

        // setLineSpacing makes each line's height the natural height times the multiplier plus the
        // extra. A 20px line with the defaults becomes 20 × 1.2 + 0 = 24px.
        val spacingMultiplier = data.lineSpacingMultiplier ?: 1.2f

        data.visibility?.let { view.visibility = it.androidVisibility }

        // Spacing is going to be inside the LinearLayout

        data.spacing?.let {
            // These params replace any set by the gravity block above; a side with no spacing gets
            // a margin of 0.
            val linearLayout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayout.setMargins(
                it.left?.getDimensionPixelSize(view.context) ?: 0,
                it.top?.getDimensionPixelSize(view.context) ?: 0,
                it.right?.getDimensionPixelSize(view.context) ?: 0,
                it.bottom?.getDimensionPixelSize(view.context) ?: 0
            )
            view.layoutParams = linearLayout
        }

        // This runs on every call, so a missing lineSpacing field resets spacing to the defaults.
        view.setLineSpacing(spacingExtra, spacingMultiplier)
    }

    override fun buildContainer(flox: Flox): AndesTextView =
        AndesTextView(flox.currentContext!!).also {
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

    override fun bindView(flox: Flox, view: AndesTextView, brick: FloxBrick<*>) {
        // With null data no binding happens and no observer is registered.
        brick.data?.let { rawData ->
            // Updates are only applied after the initial binding below
            var isFirstEmission = true
            // The observer is tied to the activity's lifecycle, and the `!!` throws if Flox has no
            // activity. Emissions that are not AndesTextViewData are ignored, and the same object
            // is passed as both data and previousData.
            brick.liveData?.observe(flox.activity!!) { updatedBrick ->
                if (!isFirstEmission) {
                    (updatedBrick as? AndesTextViewData)?.let { applyData(flox, view, it, it) }
                }
            }
            val data = rawData as AndesTextViewData
            applyData(flox, view, data, data)
            // Clearing the flag only after the initial applyData lets the observer skip any value
            // delivered while observe is still being set up.
            isFirstEmission = false
        }
    }

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>) = buildContainer(flox)
}
