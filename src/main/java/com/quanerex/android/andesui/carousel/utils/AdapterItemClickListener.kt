package com.quanerex.android.andesui.carousel.utils

import android.view.View
import com.quanerex.android.andesui.carousel.AndesCarousel
import com.quanerex.android.remedy.challenges.base.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action

/**
 * A tap on a row of a [CarouselAdapter], [kind] telling its list: 4 (card list actions) and 7
 * (multiple option actions) launch the tapped action through the challenge's view model, as the
 * footer action buttons do; 0 (a blank modal page) brings the tapped page to the centre of the
 * carousel.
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
                .launchAction(kind, (adapter.data as List<Action>)[position])
            else -> (adapter.data as AndesCarousel).recyclerView.smoothScrollToPosition(position)
        }
    }
}
