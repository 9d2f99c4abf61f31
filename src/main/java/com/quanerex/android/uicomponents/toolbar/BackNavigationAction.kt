/*
 * Describes the back button for MeliToolbar. The icon comes from getActionIcon for BACK, tinted
 * with iconColor. The handler is a BackClickListener built with 0. MeliToolbar reads both through
 * the icon and clickListener overrides.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import com.google.firebase.ml.modeldownloader.internal.getActionIcon
import com.quanerex.android.uicomponents.toolbar.listener.BackClickListener

data class BackNavigationAction(
    private val iconColor: Int,
    private val activity: Activity,
    private val navigationIcon: Drawable? = getActionIcon(activity, iconColor, ToolbarConfiguration.Action.BACK),
    private val navigationListener: BackClickListener? = BackClickListener(activity, 0),
    override val action: ToolbarConfiguration.Action = ToolbarConfiguration.Action.BACK
) : ToolbarItem() {

    override val icon: Drawable?
        get() = navigationIcon
    override val clickListener: View.OnClickListener?
        get() = navigationListener
}
