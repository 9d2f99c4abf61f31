/*
 * Represents a toolbar with no navigation button. By default its icon and listener are null and
 * its action is NONE, so MeliToolbar.setNavigationAction clears both the icon and the click
 * handler.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View

data class NoneNavigationAction(
    private val activity: Activity? = null,
    private val navigationIcon: Drawable? = null,
    private val navigationListener: View.OnClickListener? = null,
    override val action: ToolbarConfiguration.Action = ToolbarConfiguration.Action.NONE
) : ToolbarItem() {

    override val icon: Drawable?
        get() = navigationIcon
    override val clickListener: View.OnClickListener?
        get() = navigationListener
}
