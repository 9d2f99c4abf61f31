/*
 * Binds profile rows in a list from a ProfileRowComponentDTO. Tappable rows get a click listener,
 * a selector background and a visible image, while other rows get a white background and no
 * listener. The badge shows only when the stored preference allows it and the row has a badge
 * title. The hint shows only when it is non-empty. Each visibility is set on both branches, so a
 * reused holder never keeps state from an earlier row.
 */
package com.tortadex.driver.view.components.list.viewtypes

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.driver.model.components.profile.ProfileRowComponentDTO
import com.tortadex.driver.model.components.profile.ProfileRowComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.DriverSharedPreferences
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType

class ProfileRowViewType (context: Context): RecyclerViewType<ProfileRowComponentDTO, ProfileRowViewHolder>(context) {

    /**
     * Read once per view type instance on first bind, so a later change to the preference is not
     * seen by this instance.
     */
    private val shouldShowBadge: Boolean by lazy {
        DriverSharedPreferences.shouldShowHistoricalBadge(context)
    }

    /**
     * A component of another type makes the cast throw, while a null component, holder or data
     * binds nothing.
     */
    override fun bindViewHolder(componentDTO: ComponentDTO<*>?, viewHolder: RecyclerView.ViewHolder?) {

        val profileRowComponentDTO = componentDTO as ProfileRowComponentDTO?
        val holder = viewHolder as ProfileRowViewHolder?

        profileRowComponentDTO?.data?.let { componentData ->
            val data = componentData

            if (holder != null) {
                ViewUtils.setHtmlText(holder.title, data.title)

                if (data.tappable) {
                    holder.itemView.setOnClickListener(ClickableViewUtils.getClickListener(data.connection))
                    holder.itemView.setBackgroundResource(R.drawable.melidriver_list_item_selector)
                    holder.image.visibility = View.VISIBLE
                } else {
                    // The listener must be cleared, since a recycled holder may still carry the
                    // listener of an earlier tappable row.
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.ui_meli_white
                        )
                    )

                    holder.image.visibility = View.GONE
                }

                // Both conditions must hold: with the preference on but a null or empty badge
                // title, the badge stays hidden.
                if(shouldShowBadge) {
                    val badgeTitle = data.badgeTitle
                    if (!badgeTitle.isNullOrEmpty()) {
                        holder.badge.setTextBadge(badgeTitle)
                        holder.badge.visibility = View.VISIBLE
                    } else {
                        holder.badge.visibility = View.GONE
                    }
                } else {
                    holder.badge.visibility = View.GONE
                }

                // An empty hint is treated like a missing one and hides the view instead of
                // leaving a blank line.
                val hint = data.hint
                if (hint.isNullOrEmpty()) {
                    holder.hint.visibility = View.GONE
                } else {
                    holder.hint.text = hint
                    holder.hint.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return ProfileRowViewHolder(view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.melidriver_component_profile_row
    }
}
