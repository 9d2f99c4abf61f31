package com.quanerex.android.andesui.carousel.utils

import android.view.View
import com.quanerex.android.andesui.carousel.AndesCarousel
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action

/**
 * The click on the item at [position] of a [CarouselAdapter]; [kind] says which list:
 * - 4 and 7: the action button of a card list (4) or of a multiple options screen (7): the
 *   screen's view model (the adapter's delegate) launches the action, as a footer button's;
 * - 0: a page of a blank modal carousel: the carousel moves the tapped page into view.
 */
class AdapterItemClickListener(
    private val adapter: CarouselAdapter,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            4, 7 -> (adapter.delegate as ChallengeViewModel)
                .launchAction(FOOTER_BUTTON_SOURCE, (adapter.data as List<Action>)[position])
            else -> (adapter.data as AndesCarousel).recyclerView.smoothScrollToPosition(position)
        }
    }

    private companion object {
        const val FOOTER_BUTTON_SOURCE = 0
    }
}
