/*
 * Routes a deep link to a screen by asking the application's workflow manager for the step
 * matching dataKey. With no step it restarts the task at FirstStepActivity, passing the key and
 * any notification data. With a step it opens the activity registered for the step's uiType,
 * falling back to DefaultActivity, and passes only the step id.
 */
package com.tortadex.driver.deeplinkhandler

import android.content.Intent
import com.tortadex.driver.BaseApplication
import com.tortadex.driver.LayoutActivityRegistry
import com.tortadex.driver.model.DriverNotificationDataDTO
import com.tortadex.driver.model.step.BaseStepDTO
import com.tortadex.driver.presenterview.DefaultActivity
import com.tortadex.driver.step.firststep.view.FirstStepActivity

class MeliDriverDeepLinkHandlerActivity : MeliDriverDeepLinkHandlerBaseActivity() {
    override fun handleDeepLink(dataKey: String?, data: DriverNotificationDataDTO?) {
        // Check the current step from the step management
        val step: BaseStepDTO? = (application as BaseApplication).workFlowManager.getStep(dataKey)
        if (step == null) {
            // Open first step if no current step
            val intent = Intent(this, FirstStepActivity::class.java)
                .apply {
                    // Clearing the task and starting a new one means Back from the first step does
                    // not return to any screen that was on the stack before.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("current_step", dataKey)
                }

            // Pass the notification data along when present
            data?.let {
                intent.putExtra("data_notification", data)
            }

            startActivity(intent)
        } else {
            // open activity for current step
            val activity =
                LayoutActivityRegistry.instance.activityMap[step.uiType] ?: DefaultActivity::class.java
            val intent = Intent(this, activity).apply {
                putExtra("step_id", step.id)
            }

            startActivity(intent)
        }
    }
}
