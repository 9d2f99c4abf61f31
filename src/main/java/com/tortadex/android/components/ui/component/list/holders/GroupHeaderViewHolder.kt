/*
 * Base class for header holders that, besides binding data, receive a visibility flag through
 * onGroupVisibility.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol

abstract class GroupHeaderViewHolder<T : ComponentDataProtocol> (view: View): ListViewHolder<T>(view) {
    abstract fun onGroupVisibility(visible: Boolean)
}
