package com.quanerex.android.registration.core.view.default_step.setup.component

import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent

/**
 * The registration "loading" component, which has no view: its behaviour's action is dispatched
 * through the step as soon as the step is set up (the step holds it back while a challenge waits
 * for its answer). A component without a behaviour only shows the loading step.
 */
class LoadingSetUpStrategy : ComponentSetUpStrategy {
    override fun configure(component: Component, stepListener: StepDelegate) {
        val behaviour = component.data.behaviour ?: return
        stepListener.pendingActionTriggeredEvent =
            ActionTriggeredEvent(behaviour.action, behaviour.target, null, component)
        stepListener.dispatchPendingAction()
    }
}
