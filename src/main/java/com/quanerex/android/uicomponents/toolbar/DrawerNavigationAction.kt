/*
 * Describes the drawer button for MeliToolbar. It uses the DRAWER icon from getActionIcon tinted
 * with iconColor, and a BackClickListener built with 2. MeliToolbar applies both through
 * setNavigationAction.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.getActionIcon
import com.quanerex.android.uicomponents.toolbar.listener.BackClickListener

data class DrawerNavigationAction(
    private val iconColor: Int,
    private val activity: Activity,
    private val navigationIcon: Drawable? = getActionIcon(activity, iconColor, ToolbarConfiguration.Action.DRAWER),
    private val navigationListener: View.OnClickListener? = BackClickListener(activity, 2),
    override val action: ToolbarConfiguration.Action = ToolbarConfiguration.Action.DRAWER
) : ToolbarItem() {

    override val icon: Drawable?
        get() = navigationIcon
    override val clickListener: View.OnClickListener?
        get() = navigationListener
}
