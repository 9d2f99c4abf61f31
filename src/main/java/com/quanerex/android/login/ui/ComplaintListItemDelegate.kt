/*
 * Supplies the rows of a complaint list, one row per deep-link resource. Each row shows the DTO or
 * ATO icon and text. Tapping a row tracks the challenge's tracking id, identifier and the row's
 * code, then starts an activity for that resource's deep link. A tapped position with no resource
 * is reported to CrashReporter instead.
 */
package com.quanerex.android.login.ui

import com.quanerex.android.melidata.TrackBuilder
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.AndesListViewItem
import com.quanerex.android.andesui.list.AndesListViewItemSimple
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.utils.AndesListDelegate
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.DeepLinkResource
import com.quanerex.android.login.data.ComplaintCode
import com.quanerex.android.melidata.TrackType

/**
 * Implementation of [AndesListDelegate] for List of Andes that uses the [LoginUiContext]
 */
internal class ComplaintListItemDelegate(
    private val dependencies: LoginUiContext,
    private val deepLinkResources: List<DeepLinkResource>,
    private val challengeResponse: ChallengeResponseResource
) : AndesListDelegate {

    /**
     * getOrNull keeps an out-of-range position from throwing. The result is null only in that
     * case, and that null triggers the report below.
     */
    override fun onItemClick(andesList: AndesList, position: Int) {
        val intent = deepLinkResources
            .getOrNull(position)
            ?.let { resource ->
                TrackBuilder(TrackType.EVENT, "/login/challenge/complaint/execute").apply {
                    withData("tracking_id", challengeResponse.trackingId)
                    withData("challenge", challengeResponse.identifier)
                    withData("code", resource.code)
                    send()
                }
                // The new-task flag lets startActivity work even when this context is not an
                // Activity, which Android otherwise rejects.
                SafeIntent(dependencies.context, Uri.parse(resource.deeplink)).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    dependencies.context.startActivity(it)
                }
            }

        if (intent == null) {
            CrashReporter.reportException(
                TrackableException("ComplaintListDelegateFactory: No redirection available for position $position")
            )
        }
    }

    /**
     * The count equals the resource list size, so createListItem's direct indexing stays in range
     * for positions the list requests.
     */
    override fun getItemCount(andesList: AndesList): Int = deepLinkResources.size

    override fun createListItem(andesList: AndesList, itemView: View, position: Int): AndesListViewItem {
        // Any code other than DTO is shown as ATO.
        val code = if (deepLinkResources[position].code == ComplaintCode.DTO.code) {
            ComplaintCode.DTO
        } else {
            ComplaintCode.ATO
        }
        // The icon is loaded by the chosen code's resource name into the row view's icon
        // ImageView. findViewById may return null, and that null is passed on as it is.
        dependencies.odrManager.load(
            code.resourceNameIcon,
            itemView.findViewById<ImageView>(R.id.image_view_list_item_icon)
        )
        val context = dependencies.context
        // The row text comes from the chosen code's string resource. Every row gets MEDIUM size
        // and the same shadow drawable.
        return AndesListViewItemSimple(
            context,
            context.getString(code.resourceText),
            AndesListViewItemSize.MEDIUM,
            ContextCompat.getDrawable(dependencies.context, R.drawable.login_action_bar_shadow)
        )
    }
}
