package com.quanerex.android.uicomponents.toolbar

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Describes one toolbar entry: its action, icon and click listener.
 */
abstract class ToolbarItem {

    abstract val action: ToolbarConfiguration.Action
    abstract val icon: Drawable?
    abstract val clickListener: View.OnClickListener?
}
