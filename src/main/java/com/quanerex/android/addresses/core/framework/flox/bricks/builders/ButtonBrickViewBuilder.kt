/*
 * Builds the "button" brick as a full-width, focusable AndesButton and maps ButtonData onto it.
 * createData fills in a default spacing before the shared handling runs. updateData applies the
 * shared attributes and then size, hierarchy, loading state, text, enabled state and click
 * handling. Each of these is applied only when its field is non-null, so a null field leaves the
 * button's current value.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ButtonData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Dimension
import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.button.size.AndesButtonSize
import com.quanerex.android.flox.engine.Flox

@BrickRegistration(keys = ["button"], dataType = ButtonData::class)
class ButtonBrickViewBuilder :
    FloxAttributes<AndesButton, ButtonData> {
    override fun createData(flox: Flox, view: AndesButton, data: ButtonData) {
        data.apply {
            // The default (top XXSMALL, bottom MEDIUM) is used only when no spacing is given. It
            // is set before super, so the shared createData sees it.
            spacing = spacing ?: Spacing(top = Dimension.XXSMALL, bottom = Dimension.MEDIUM)
        }
        super.createData(flox, view, data)
    }

    override fun buildContainer(flox: Flox): View =
        AndesButton(flox.currentContext!!).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            isFocusable = true
        }

    override fun updateData(flox: Flox, view: AndesButton, data: ButtonData) {
        super.updateData(flox, view, data)
        data.size?.let {
            // The name is uppercased to match an enum constant, so "large" becomes LARGE. valueOf
            // throws IllegalArgumentException for an unknown name.
            view.setSize(AndesButtonSize.valueOf(it.uppercase()))
        }
        data.style?.let {
            // This uses the same uppercase lookup as size and throws for a name that is not an
            // AndesButtonHierarchy constant.
            view.hierarchy = AndesButtonHierarchy.valueOf(it.uppercase())
        }
        data.isLoading?.let { loading ->
            view.setLoading(loading)
        }

        data.text?.let {
            view.text = it
            // The content description repeats the visible text.
            view.contentDescription = it
        }

        // disabled=true makes isEnabled false.
        data.disabled?.let { view.isEnabled = !it }

        // A new click listener replaces the old one. When onClick is null, an earlier listener
        // stays in place.
        data.onClick?.let { event -> view.setOnClickListener(EventListClickListener(event, flox, 0)) }
    }
}
