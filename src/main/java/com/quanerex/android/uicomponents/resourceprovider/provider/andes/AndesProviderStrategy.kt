/*
 * Resolves a key to one of the bundled design-system icons on the main dispatcher, and returns
 * null when no drawable matches.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.andes

import android.content.Context
import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.provider.DrawableProvider
import kotlinx.coroutines.Dispatchers

/** Finds the resource among the design system's icons ("andes_..." drawables), by name. */
class AndesProviderStrategy : DrawableProvider(Dispatchers.Main) {
    override fun loadDrawable(context: Context, url: String): Drawable? {
        // Keys without the prefix get one added: "close" looks up andes_ui_close, while
        // "andes_close" is used as is.
        val name = if (url.startsWith("andes_")) url else "andes_ui_$url"
        // getIdentifier returns 0 for an unknown name, which is the not-found case.
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id != 0) com.quanerex.android.andesui.icons.IconProvider(context).getIconById(id) else null
    }
}
