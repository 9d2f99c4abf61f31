/*
 * Handles a click by asking the fragment's view model to add a new schedule card holding one
 * default time range, but only when the matching flag's current value is exactly true. The click
 * type given at construction decides whether a holiday or a regular card is built.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import android.view.View
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel

class AddCardClickListener(private val fragment: OUSchedulerFragment, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            // 0 adds a holiday card, anything else a regular one
            0 -> {
                // The view model and its flag are read at click time, so a listener made earlier
                // still follows the latest flag value.
                val vm = fragment.viewModel
                if (vm.canAddHoliday.value == true) {
                    vm.addOrUpdateCard(
                        ScheduleCardModel(
                            isHoliday = true,
                            timeRanges = listOf(vm.defaultTimeRange())
                        )
                    )
                }
            }
            else -> {
                val vm = fragment.viewModel
                // Gated on canAddRegularCard, not on canAddHoliday; null counts as false.
                if (vm.canAddRegularCard.value == true) {
                    vm.addOrUpdateCard(
                        ScheduleCardModel(
                            timeRanges = listOf(vm.defaultTimeRange())
                        )
                    )
                }
            }
        }
    }
}
