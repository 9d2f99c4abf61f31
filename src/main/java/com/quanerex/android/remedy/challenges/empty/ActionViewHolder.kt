/*
 * Holder for one footer action row; FooterAdapter binds its views.
 */
package com.quanerex.android.remedy.challenges.empty

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder(
    adapter: FooterAdapter,
    view: View
) : RecyclerView.ViewHolder(view)
