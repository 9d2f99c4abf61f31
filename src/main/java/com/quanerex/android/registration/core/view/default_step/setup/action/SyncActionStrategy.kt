package com.quanerex.android.registration.core.view.default_step.setup.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent

/**
 * The registration "sync" action: focus moves to the tapped view and the keyboard is hidden, field
 * errors are switched on, and the form is validated; a valid form dispatches the sync event
 * towards the behaviour's target.
 */
class SyncActionStrategy : ActionStrategy {
    override fun handleAction(view: View, component: Component, stepListener: StepDelegate) {
        view.requestFocus()
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        stepListener.eventBus.post(FocusValidationEnabledEvent())
        stepListener.validateForm(ActionTriggeredEvent("sync", component.data.behaviour?.target, view, component))
    }
}
