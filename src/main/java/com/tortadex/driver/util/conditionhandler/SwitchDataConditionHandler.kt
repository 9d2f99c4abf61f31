package com.tortadex.driver.util.conditionhandler

import android.content.Context
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDTO
import com.tortadex.driver.util.DriverSharedPreferences

/**
 * A switch-data condition holds when a notification status is stored under the condition's id
 * (as the detail row reads it); the matching branch runs at once, on the caller's thread.
 */
class SwitchDataConditionHandler(
    private val condition: SwitchDataConditionDTO<*>,
    private val context: Context,
) : ConditionHandler {

    override fun handle(onTrueCondition: Runnable, onFalseCondition: Runnable) {
        val statuses = DriverSharedPreferences.getNotificationStatus(context)
        if (statuses != null && statuses.containsKey(condition.data.id)) {
            onTrueCondition.run()
        } else {
            onFalseCondition.run()
        }
    }
}
