package com.quanerex.android.remedy.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a bullet list (remedy_bullet_item): its label and bullet symbol are looked up and
 * filled by the adapter when it binds the row.
 */
class BulletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
