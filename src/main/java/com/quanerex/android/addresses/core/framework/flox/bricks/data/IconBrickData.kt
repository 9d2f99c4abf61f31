package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.quanerex.android.on.demand.resources.core.ktx.renderWithDefaults
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of the "addresses_icon" brick: the icon's [name] (a drawable of the app, an url or an on-demand resource), its
 * size and the events a tap performs.
 */
@Model
data class IconBrickData(
    val name: String? = null,
    val type: Type? = null,
    val width: Dimension? = null,
    val height: Dimension? = null,
    val onClick: List<FloxEvent<*>>? = null
) : Serializable {

    enum class Type {
        /** [name] is a drawable of the app. */
        @SerializedName("local")
        LOCAL {
            override fun loadInto(name: String, view: View, onLoaded: ((Drawable) -> Unit)?) {
                val context = view.context
                val id = context.resources.getIdentifier(name, "drawable", context.packageName)
                val drawable = if (id != 0) ContextCompat.getDrawable(context, id) else null
                drawable?.let { show(view, it, onLoaded) }
            }
        },

        /** [name] is the url of an image. */
        @SerializedName("remote")
        REMOTE {
            override fun loadInto(name: String, view: View, onLoaded: ((Drawable) -> Unit)?) {
                (view as? ImageView)?.setImageURI(Uri.parse(name))
                (view as? ImageView)?.drawable?.let { onLoaded?.invoke(it) }
            }
        },

        /** [name] is an on-demand resource, shown once it is fetched and decoded. */
        @SerializedName("odr")
        ODR {
            override fun loadInto(name: String, view: View, onLoaded: ((Drawable) -> Unit)?) {
                view.renderWithDefaults(name, DrawableResourceRenderer { show(view, it, onLoaded) })
            }
        };

        /** Shows the icon in an image view, or hands it to [onLoaded] when there is one. */
        abstract fun loadInto(name: String, view: View, onLoaded: ((Drawable) -> Unit)? = null)

        protected fun show(view: View, drawable: Drawable, onLoaded: ((Drawable) -> Unit)?) {
            if (onLoaded != null) onLoaded(drawable) else (view as? ImageView)?.setImageDrawable(drawable)
        }
    }
}
