/*
 * Looks a key up as the name of a drawable in the app's own package, on the main dispatcher. An
 * unknown name gives null, so nothing is passed on.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.local

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.quanerex.android.uicomponents.resourceprovider.provider.DrawableProvider
import kotlinx.coroutines.Dispatchers

/** Finds the resource among the app's own drawables, by name. */
class LocalProviderStrategy : DrawableProvider(Dispatchers.Main) {
    override fun loadDrawable(context: Context, url: String): Drawable? {
        // The key is used unchanged as a resource name, for example ic_close; anything else makes
        // getIdentifier return 0.
        val id = context.resources.getIdentifier(url, "drawable", context.packageName)
        return if (id != 0) ContextCompat.getDrawable(context, id) else null
    }
}
