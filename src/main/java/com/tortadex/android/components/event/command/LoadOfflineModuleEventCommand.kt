/*
 * Requests offline loading of each module in a LoadOfflineModuleEvent by posting one Bundle per
 * module to DispatcherRegistry on OFFLINE_TOPIC_NAME. Each Bundle carries the module name, a LOAD
 * action, the event-wide forceReload flag and the module's own parameters. The constants are the
 * keys and values that receivers of this topic read.
 */
package com.tortadex.android.components.event.command

import android.os.Bundle
import com.tortadex.delta_components.model.event.step.LoadOfflineModuleEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry

object LoadOfflineModuleEventCommand : StepEventCommand {
    const val MODULE_NAME = "MODULE_NAME"
    const val ACTION_TYPE = "ACTION_TYPE"
    const val LOAD = "LOAD"
    const val FORCE_RELOAD = "FORCE_RELOAD"
    const val PARAMS = "params"
    const val OFFLINE_TOPIC_NAME = "OFFLINE_TOPIC_NAME"

    override fun execute(event: StepEvent, eventData: Map<String, Any?>?) {
        with(event as LoadOfflineModuleEvent) {
            this.modules.forEach { module ->
                val paramsBundle = Bundle()

                // Parameters go into a separate nested bundle under params, so they cannot collide
                // with the control keys.
                module.params.forEach {
                    paramsBundle.putString(it.key, it.value)
                }

                DispatcherRegistry.post(
                    OFFLINE_TOPIC_NAME,
                    Bundle().apply {
                        putString(MODULE_NAME, module.name)
                        putString(ACTION_TYPE, LOAD)
                        // this@with is required because inside apply, this refers to the new
                        // Bundle rather than the event.
                        putBoolean(FORCE_RELOAD, this@with.forceReload)
                        putBundle(PARAMS, paramsBundle)
                    }
                )
            }
        }
    }
}
