/*
 * Click handler for a schedule card that passes the card model's id to its delegate: action 0
 * reports a day click, any other value a long click.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

import android.view.View

class ScheduleCardClickListener(private val scheduleCard: ScheduleCardWidget, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action){
            0 -> scheduleCard.delegate.onDayClicked(scheduleCard.model.id)
            else -> scheduleCard.delegate.onDayLongClicked(scheduleCard.model.id)
        }
    }
}
