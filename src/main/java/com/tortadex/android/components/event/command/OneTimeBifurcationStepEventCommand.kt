/*
 * The first time a OneTimeBifurcationEvent id is executed within its scope, this posts
 * onTrueEvent; every later run posts onFalseEvent, if one is set. SESSION ids are remembered in
 * the session KeyValueStorage and INSTALL ids in the installation one, so each scope keeps its own
 * record. For example, with INSTALL scope the first run stores the id and posts onTrueEvent, and a
 * run after restarting the session still finds the id and takes the false branch.
 */
package com.tortadex.android.components.event.command

import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.delta_components.model.event.step.OneTimeBifurcationEvent
import com.tortadex.delta_components.model.event.step.StepEvent

class OneTimeBifurcationStepEventCommand(
    private val sessionKvsManager: KeyValueStorage,
    private val installationKvsManager: KeyValueStorage,
    private val onEventPosted: (String?, String, Map<String, Any?>?) -> Unit
) : StepEventCommand {
    override fun execute(event: StepEvent, data: Map<String, Any?>?) {
        with(event as OneTimeBifurcationEvent) {
            // True only the first time this id is seen within the event's scope
            val shouldPost = when (this.scope) {
                OneTimeBifurcationEvent.Scope.SESSION -> {
                    if (sessionKvsManager.contains(id)) {
                        false
                    } else {
                        // The id is stored before anything is posted, so the first run counts as
                        // used even if the posted event later fails.
                        sessionKvsManager.put(id, true)
                        true
                    }
                }

                OneTimeBifurcationEvent.Scope.INSTALL -> {
                    if (installationKvsManager.contains(id)) {
                        false
                    } else {
                        installationKvsManager.put(id, true)
                        true
                    }
                }
            }

            if (shouldPost) {
                // The event id goes as the first argument, and no data is forwarded on either
                // branch.
                onEventPosted(id, onTrueEvent, null)
            } else {
                // A null or empty onFalseEvent makes repeat runs post nothing.
                if (!onFalseEvent.isNullOrEmpty()) {
                    onEventPosted(id, onFalseEvent!!, null)
                }
            }
        }
    }
}
