/*
 * Turns a Decorator style into a RecyclerView item decoration. SOLID builds a
 * SolidLineWithMarginDecorator from the style's spacing, color and mode, NONE yields no
 * decoration, and any other type falls back to the platform DividerItemDecoration, with the
 * vertical flag choosing its orientation.
 */
package com.tortadex.android.components.ui.component.list

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import com.tortadex.delta_components.model.component.list.Decorator
import com.tortadex.delta_components.model.component.list.DecoratorType

internal object DecoratorHelper {
    /**
     * Returns the ItemDecoration from a decoration style
     */
    fun getDecorator(context: Context, style: Decorator, vertical: Boolean) =
        when (style.type) {
            DecoratorType.SOLID -> getSolidDecorator(context, style, vertical)
            // Because this branch gives null, the result type is nullable, so callers must check
            // it before adding it to a list.
            DecoratorType.NONE -> null;
            else -> getLineDecoration(context, vertical)
        }

    private fun getSolidDecorator(context: Context, style: Decorator, vertical: Boolean) =
        SolidLineWithMarginDecorator(
            context,
            style.spacing,
            style.color,
            style.mode,
            vertical
        )

    /**
     * The fallback ignores the style's spacing, color and mode; only the orientation reaches the
     * divider.
     */
    private fun getLineDecoration(context: Context, vertical: Boolean) =
        DividerItemDecoration(
            context,
            if (vertical) {
                DividerItemDecoration.VERTICAL
            } else {
                DividerItemDecoration.HORIZONTAL
            }
        )
}
