package com.google.firebase.remoteconfig.internal

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentSetUpStrategy
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent
import java.io.File
import java.io.IOException

/**
 * Merged class whose role is picked by [a]; other parts add the roles their files construct.
 * 1: the monitor that guards the crypto alias kept in local storage (AliasProvider reads it and the
 * RSA crypto service writes it while holding this object).
 * The file system of the on-demand resources disk cache: [b] deletes a file.
 * Built with a value, it holds that value in [c] (the reauth store configuration, 8; the KYC
 * options' empty configuration, 28).
 * 14: the registration "sync" action: the step's form is validated and, when valid, synced.
 * 15: the registration "loading" component, which has no view: it runs its behaviour's action
 * as soon as the step is set up.
 */
class j(@JvmField val a: Int) : ActionStrategy, ComponentSetUpStrategy {

    @JvmField
    var c: Any? = null

    constructor(value: Any?, kind: Int) : this(kind) {
        c = value
    }

    /** Deletes [file]; a file that is already gone is not an error, one that stays is. */
    @Throws(IOException::class)
    fun b(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * The "sync" action (14): focus moves to the tapped view and the keyboard is hidden, field
     * errors are switched on, and the form is validated; a valid form dispatches the sync event
     * towards the behaviour's target.
     */
    override fun handleAction(view: View, component: Component, stepListener: StepDelegate) {
        view.requestFocus()
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        stepListener.eventBus.post(FocusValidationEnabledEvent())
        stepListener.validateForm(ActionTriggeredEvent("sync", component.data.behaviour?.target, view, component))
    }

    /**
     * The "loading" component (15): its behaviour's action is dispatched through the step, which
     * holds it back while a challenge waits for its answer. A component without a behaviour only
     * shows the loading step.
     */
    override fun configure(component: Component, stepListener: StepDelegate) {
        val behaviour = component.data.behaviour ?: return
        stepListener.pendingActionTriggeredEvent =
            ActionTriggeredEvent(behaviour.action, behaviour.target, null, component)
        stepListener.dispatchPendingAction()
    }
}
