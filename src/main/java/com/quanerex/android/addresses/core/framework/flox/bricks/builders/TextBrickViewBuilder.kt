/*
 * Builds a wrap-content AddressesTextView for a "text" brick and maps TextData onto it. updateData
 * copies each non-null field to the view and then runs the shared update defaults; createData,
 * applyData and bindView only hand off to the FloxAttributes default helpers.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.ViewGroup
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ColorResolver
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.addresses.core.presentation.widgets.extensions.setSelectableBackground
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick

@BrickRegistration(
    dataType = TextData::class,
    keys = ["text"]
)
class TextBrickViewBuilder :
    FloxAttributes<AddressesTextView, TextData> {

    override fun buildBrick(flox: Flox, brick: FloxBrick<*>): AddressesTextView {
        return buildContainer(flox)
    }

    override fun buildContainer(flox: Flox): AddressesTextView {
        return AddressesTextView(flox.currentContext!!, null, android.R.attr.textViewStyle).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun updateData(flox: Flox, view: AddressesTextView, data: TextData) {
        // The text doubles as the content description; a null text leaves the previous text and
        // description in place.
        data.text?.let { text ->
            view.text = text
            view.contentDescription = text
        }
        data.appearance?.let { view.appearance = AddressesTextView.TextAppearance.fromName(it) }
        data.color?.let { view.setTextColor(ColorResolver().resolveColor(flox.currentContext, it)) }
        data.ellipsize?.let { view.ellipsize = it }
        data.maxLines?.let { view.maxLines = it.toInt() }
        data.minLines?.let { view.minLines = it.toInt() }
        // disabled is inverted, so disabled = true sets isEnabled to false.
        data.disabled?.let { view.isEnabled = !it }
        data.gravity?.let {
            // Gravity only shows when the view is wider than its text, so the width is widened to
            // match the parent before gravity is set.
            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.gravity = it.value
        }

        // Unlike the row builder, any non-null list, even an empty one, gets the selectable
        // background.
        data.onClicked?.let {
            view.setSelectableBackground()
            view.setOnClickListener(EventListClickListener(it, flox, 4))
        }

        // Runs on every update, so absent values reset spacing to 0 extra and a 1.2 multiplier;
        // for example lineSpacingExtra 4 with no multiplier gives setLineSpacing(4f, 1.2f).
        view.setLineSpacing(
            data.lineSpacingExtra?.toFloat() ?: 0F,
            data.lineSpacingMultiplier?.toFloat() ?: 1.2F
        )

        // Defaults are applied after the text fields above.
        applyUpdateDefaults(flox, view, data)
    }

    override fun createData(flox: Flox, view: AddressesTextView, data: TextData) {
        applyCreatedDefaults(flox, view, data)
    }

    override fun applyData(flox: Flox, view: AddressesTextView, newData: TextData, oldData: TextData?) {
        applyDefaults(flox, view, newData)
    }

    override fun bindView(flox: Flox, view: AddressesTextView, brick: FloxBrick<*>) {
        applyBrickDefaults(flox, view, brick)
    }
}
