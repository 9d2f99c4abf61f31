/*
 * Fills one carousel row from a GroupItem, using one of two layouts picked by viewType, and reacts
 * to the row's action strings. In the default mode, an item with attached URIs shows their display
 * names and up to two action buttons. An item without URIs shows a description, a main action and
 * an icon instead. handleAction handles "remove-item" by emptying the item's URIs and recomputing
 * the owning fragment's button state, and "open-modal" by recording the row on that fragment and
 * opening a dialog. Both branches need carouselAdapter.delegate to be a GroupListFragment.
 */
package com.quanerex.android.remedy.adapters

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortadex.android.components.ui.component.DispatchClickListener
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.remedy.challenges.fragments.GroupListFragment
import com.quanerex.android.remedy.core.dialogs.DialogableFragment
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.dtos.GroupItem
import com.quanerex.android.remedy.utils.FileUtils
import com.tortadex.driver.R

/**
 * viewType stays fixed for the holder's lifetime: MODE_DEFAULT selects the full primary layout,
 * and any other value selects the secondary layout.
 */
class GroupItemViewHolder(val carouselAdapter: CarouselAdapter, itemview: View, val viewType: Int) : BaseViewHolder(itemview) {

    companion object {
        const val MODE_DEFAULT: Int = 0
    }

    fun bindItem(item: GroupItem, adapter: CarouselAdapter) {
        when(viewType) {
            MODE_DEFAULT -> {
                val primaryTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_primary_title)

                val descriptionTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_primary_description)

                val actionTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_primary_action)

                val secondaryTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_secondary_action)

                val tertiaryTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_tertiary_action)

                val iconImg = itemView.findViewById<ImageView>(R.id.remedy_item_groupitem_primary_icon)

                primaryTV.text = item.name

                // Hidden up front so a recycled view does not keep an earlier item's description;
                // only the branches below make it visible again.
                descriptionTV.visibility = View.GONE

                val uris = item.uris
                if (uris != null && uris.isNotEmpty()) {
                    descriptionTV.visibility = View.VISIBLE
                    descriptionTV.setSingleLine()
                    descriptionTV.ellipsize = TextUtils.TruncateAt.END
                    // Names are joined with ", " and no separator follows the last one, so files
                    // named a.pdf and b.jpg give "a.pdf, b.jpg".
                    var displayName = ""
                    for (index in uris.indices) {
                        // carouselAdapter.extra must hold a ContentResolver, or this cast throws.
                        val contentResolver: ContentResolver = carouselAdapter.extra as ContentResolver
                        displayName += FileUtils.getDisplayName(contentResolver, uris[index])
                        if (index+1 < uris.size)
                            displayName +=  ", "
                    }

                    descriptionTV.text = displayName
                    descriptionTV.setTextColor(ContextCompat.getColor(descriptionTV.context, R.color.remedy_uploadfile_description))

                    actionTV.visibility = View.GONE
                    iconImg.visibility = View.GONE

                    // In this state the row itself does not react to taps; only the secondary and
                    // tertiary buttons carry actions.
                    itemView.isClickable = false

                    // The first action goes to the secondary view and the second to the tertiary
                    // view; any further actions are not shown.
                    item.actions?.getOrNull(0)?.let { action ->
                        bindAction(action.label, action.type, secondaryTV, item, adapter)
                    }

                    item.actions?.getOrNull(1)?.let { action ->
                        bindAction(action.label, action.type, tertiaryTV, item, adapter)
                    }
                } else {

                    val itemDescription = item.description
                    if (itemDescription != null && itemDescription.text.isNotEmpty()) {
                        descriptionTV.visibility = View.VISIBLE
                        descriptionTV.text = itemDescription.text

                        itemDescription.color.primaryColor?.let {
                            // primaryColor is converted with toInt() and used as a color resource
                            // id, not as a raw color value.
                            descriptionTV.setTextColor(ContextCompat.getColor(descriptionTV.context, it.toInt()))
                        }
                    }

                    itemView.isClickable = true
                    item.mainAction?.let { action ->
                        actionTV.text = action.label
                        actionTV.visibility = View.VISIBLE
                        // The same action is wired to both the action text and the whole row, told
                        // apart by the last argument, 0 or 1.
                        actionTV.setOnClickListener(GroupActionClickListener(this, action, item, adapter, 0))
                        itemView.setOnClickListener(GroupActionClickListener(this, action, item, adapter, 1))

                        iconImg.visibility = View.VISIBLE
                        val iconKey = item.icon
                        // The drawable is looked up by name, so icon "camera" resolves
                        // "remedy_ic_camera_dynamic"; getIdentifier returns 0 when no such
                        // drawable exists.
                        iconImg.setImageResource(itemView.context.resources.getIdentifier("remedy_ic_" + iconKey + "_dynamic", "drawable", itemView.context.packageName))

                    }

                    // This state uses only the main action, so the secondary and tertiary buttons
                    // are hidden.
                    secondaryTV.visibility = View.GONE
                    tertiaryTV.visibility = View.GONE
                }
            }
            else -> {
                // The secondary layout shows only a title, an optional description and an icon,
                // with no actions.
                val titleTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_secondary_title)
                titleTV.text = item.name

                val description = item.description
                val descriptionTV = itemView.findViewById<TextView>(R.id.remedy_item_groupitem_secondary_description)
                if(description != null) {
                    descriptionTV.text = description.text
                    description.color.primaryColor?.let {
                        descriptionTV.setTextColor(ContextCompat.getColor(descriptionTV.context, it.toInt()))
                    }
                    descriptionTV.visibility = View.VISIBLE
                } else {
                    // The text is cleared as well as hidden, so a recycled view keeps no stale
                    // text.
                    descriptionTV.text = ""
                    descriptionTV.visibility = View.GONE
                }


                val iconImg = itemView.findViewById<ImageView>(R.id.remedy_item_groupitem_secondary_icon)
                val iconKey =  item.icon
                iconImg.setImageResource(itemView.context.resources.getIdentifier("remedy_ic_" + iconKey + "_dynamic", "drawable", itemView.context.packageName))
            }
        }
    }

    /**
     * Binds only when both label and type are present; otherwise the view keeps whatever text,
     * visibility and listener it had before.
     */
    fun bindAction(actionLabel: String?, actionType: String?, actionTV: TextView, item: GroupItem, adapter: CarouselAdapter) {
        if(actionLabel != null && actionType != null) {
            actionTV.text = actionLabel
            actionTV.visibility = View.VISIBLE
            actionTV.setOnClickListener(DispatchClickListener(this, actionType, item, adapter))
        }
    }

    /**
     * The nullable equals returns false for a null actionType, so null or unknown types match
     * neither branch and do nothing.
     */
    fun handleAction(actionType : String?, item: GroupItem, adapter: CarouselAdapter) {

        if (actionType.equals("remove-item")){
            // Emptying the list in place makes the rebind below fall back to the layout without
            // URIs.
            item.uris?.clear()
            val fragment = carouselAdapter.delegate as GroupListFragment
            fragment.uploadedUris.remove(item.id)
            val target = item.target

            // enabled starts from the target's current value; required items always recompute it
            // with shouldEnableButton(target, false).
            var enabled = fragment.checkboxMap.getCurrentValue(target)
            if (item.optional != true) {
                enabled = fragment.checkboxMap.shouldEnableButton(target, false)
            }
            // For optional items, the state is recomputed only when this id is the last one left.
            // With {a} remaining, removing a recomputes; with {a, b}, the current value stands.
            if (fragment.optionalIdsByTarget.containsKey(target) &&
                fragment.optionalIdsByTarget[target]?.contains(item.id) == true) {

                if (enabled) {
                    if (fragment.remainingIdsByTarget[target]?.size == 1) {
                        enabled = fragment.checkboxMap.shouldEnableButton(target, false)
                    }
                }
                fragment.remainingIdsByTarget[target]?.remove(item.id)
            }

            fragment.setActionEnabled(target, enabled)

            // Rebinds this row so it shows its emptied URI list.
            carouselAdapter.notifyItemChanged(adapterPosition)

        } else if (actionType.equals("open-modal")) {

            val fragment = carouselAdapter.delegate as GroupListFragment
            // Stores the opening row's position and adapter on the fragment before the dialog
            // opens.
            fragment.selectedIndex = adapterPosition
            fragment.selectedAdapter = adapter

            val customTexts = fragment.groupList.uploadFileModal?.header
            val itemText = item.replaceText
            val itemTextDescription = item.replaceDescription
            var header: ChallengeHeader? = null

            // A header is built only when the modal header config exists and replaceText is
            // non-empty; otherwise a null header is passed. Title "Upload $replace_text" with
            // replaceText "ID" becomes "Upload ID".
            if(customTexts != null && !itemText.isNullOrEmpty()) {
                header = ChallengeHeader(
                    customTexts.title?.replace("\$replace_text", (itemText ?: "")),
                    if(itemTextDescription != null) {
                        // With replaceDescription present, "$replace_text_description" in the
                        // description is replaced by it; without it, the configured description is
                        // used unchanged.
                        customTexts.description?.replace("\$replace_text_description", itemTextDescription)
                                ?: customTexts.description?.replace("\$replace_text", itemText)
                    } else {
                        customTexts.description
                    },
                    customTexts.icon
                )
            }

            val uriList = item.uris

            val modal = DialogableFragment()
            modal.owner = fragment
            val args = Bundle()
            args.putParcelable("challenge_header", header)
            args.putBoolean("challenge_modal", true)

            if(uriList != null) {
                // item.uris must actually be an ArrayList, or this cast throws.
                args.putParcelableArrayList("challenge_urilist", uriList as ArrayList<Uri>)
            }

            modal.arguments = args
            // The dialog is shown only while the fragment is attached to an activity; otherwise
            // nothing happens.
            fragment.activity?.supportFragmentManager?.let { modal.show(it, "dialog_form") }
        }

    }
}
