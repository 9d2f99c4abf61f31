/*
 * Describes the close button for MeliToolbar in the same way as the back item. It uses the CLOSE
 * icon from getActionIcon and a BackClickListener built with 1, exposed through the ToolbarItem
 * overrides.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.getActionIcon
import com.quanerex.android.uicomponents.toolbar.listener.BackClickListener

data class CloseNavigationAction(
    private val iconColor: Int,
    private val activity: Activity,
    private val navigationIcon: Drawable? = getActionIcon(activity, iconColor, ToolbarConfiguration.Action.CLOSE),
    private val navigationListener: View.OnClickListener = BackClickListener(activity, 1),
    override val action: ToolbarConfiguration.Action = ToolbarConfiguration.Action.CLOSE
) : ToolbarItem() {

    override val icon: Drawable?
        get() = navigationIcon
    override val clickListener: View.OnClickListener?
        get() = navigationListener
}
