/*
 * Holder for one footer checkbox row; FooterAdapter binds its views.
 */
package com.quanerex.android.remedy.challenges.empty

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CheckboxViewHolder(
    adapter: FooterAdapter,
    view: View
) : RecyclerView.ViewHolder(view)
