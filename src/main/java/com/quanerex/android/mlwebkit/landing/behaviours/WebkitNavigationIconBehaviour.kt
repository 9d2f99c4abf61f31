/*
 * Adds an optional custom icon to the webkit landing toolbar and forwards taps on it to the page
 * as an event. With an icon resource, onCreateOptionsMenu inflates a menu holding the item and
 * loads the resource into an ImageView that is never attached to a layout. The load callback shows
 * the item with the loaded drawable on success, or hides it on failure. onOptionsItemSelected then
 * sends "custom_navigation_icon_clicked" through the host's web view. The menu is kept in a field
 * so the asynchronous callback can reach the item.
 */
package com.quanerex.android.mlwebkit.landing.behaviours

import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import com.tortadex.driver.R
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.hub.data.model.ModelParcelCreator
import com.quanerex.android.mlwebkit.landing.interfaces.ExtraParamsProvider
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.on.demand.resources.core.ktx.CallbackResourceListener
import com.quanerex.android.on.demand.resources.core.ktx.ViewResourceFailure
import com.quanerex.android.on.demand.resources.core.ktx.ViewResourceSuccess
import com.quanerex.android.on.demand.resources.core.ktx.renderWithBuilder

class WebkitNavigationIconBehaviour : Behaviour {

    private var customIconClickData: ExtraParamsProvider? = null
    private var landingLinker: WebViewHost? = null
    private var iconResource: String? = null
    private var menu: Menu? = null
    /**
     * Assigned only when iconResource is non-null; the load callback reads it to copy the drawable
     * into the menu item.
     */
    private lateinit var imageView: ImageView

    constructor() : super()

    constructor(
        iconResource: String?,
        customIconClickDataToSend: ExtraParamsProvider?,
        landingLinker: WebViewHost?
    ) : this() {
        this.iconResource = iconResource
        this.customIconClickData = customIconClickDataToSend
        this.landingLinker = landingLinker
    }

    override fun onCreateOptionsMenu(
        menu: Menu?,
        inflater: MenuInflater?
    ): Boolean {
        // With no activity or no icon resource, nothing is inflated or loaded, and the super call
        // still runs.
        activity?.let {
            this.menu = menu
            iconResource?.let { resourceUrl ->
                imageView = ImageView(context)
                // LinearLayout.LayoutParams takes raw pixels, so the target is 48 by 48 pixels,
                // not dp.
                imageView.layoutParams = LinearLayout.LayoutParams(ICONS_WIDTH, ICONS_HEIGHT)
                imageView.renderWithBuilder(resourceUrl) {
                    withViewListener(
                        CallbackResourceListener { state ->
                            when (state) {
                                is ViewResourceSuccess -> {
                                    this@WebkitNavigationIconBehaviour.menu?.findItem(R.id.ui_components_webkit_navigation_custom_icon_resource)?.isVisible =
                                        true
                                    // The drawable comes from the off-screen ImageView, which
                                    // serves only as the load target.
                                    this@WebkitNavigationIconBehaviour.menu?.findItem(R.id.ui_components_webkit_navigation_custom_icon_resource)?.icon =
                                        imageView.drawable
                                }
                                is ViewResourceFailure -> {
                                    this@WebkitNavigationIconBehaviour.menu?.findItem(R.id.ui_components_webkit_navigation_custom_icon_resource)?.isVisible =
                                        false
                                }
                            }
                        }
                    )
                    this
                }
                // This adds the item the callback looks up; a callback that runs before this line
                // finds no item and changes nothing.
                inflater?.inflate(R.menu.webkit_navigation_custom_icon, menu)
            }
        }
        return super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ui_components_webkit_navigation_custom_icon_resource) {
            // The map stays empty when there is no provider or it returns null params, so the
            // event is still sent, just without additional_info.
            val additionalInfo = mutableMapOf<String, Any?>()
            customIconClickData?.getParams()?.let {
                additionalInfo["additional_info"] = it
            }
            // Nothing is sent when there is no host or the host returns no web view.
            landingLinker?.getWebView()?.sendEvent(
                "custom_navigation_icon_clicked",
                additionalInfo
            )
        }
        return super.onOptionsItemSelected(item)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a fixed 1 only; the icon resource, params provider and host are not written to
        // the parcel.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebkitNavigationIconBehaviour> = ModelParcelCreator(24)

        const val ICONS_WIDTH = 48
        const val ICONS_HEIGHT = 48
    }
}
