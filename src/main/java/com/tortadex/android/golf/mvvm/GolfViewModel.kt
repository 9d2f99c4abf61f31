/*
 * Abstract base for screen ViewModels: subclasses implement the event, reset and command hooks,
 * while this class supplies the UI channels and the error mapping. `state` carries one-shot
 * results such as errors, and `commands` and `navigation` are queued outputs for the view.
 * `postEvent` runs `onComponentEvent` inside `viewModelScope`. `handleError` logs an `ApiError`
 * and turns it into a state value.
 */
package com.tortadex.android.golf.mvvm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.commons.logging.Log2
import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.MessageError
import com.tortadex.android.charlie_toolkit.model.Network
import com.tortadex.android.charlie_toolkit.model.NetworkError
import com.tortadex.android.charlie_toolkit.model.QueuedLiveData
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.golf.model.RequestOut
import kotlinx.coroutines.launch

abstract class GolfViewModel(
    val stepEventManager: StepEventManager,
    val eventHandler: suspend (RequestOut) -> FlowStep,
    application : Application
) : AndroidViewModel(application) {

    var loading : Boolean = false

    /**
     * Set once the network was lost while this screen lived; connection-lost bifurcations read it.
     */
    var networkLost: Boolean = false
    /**
     * Receives the error states posted by `handleError` through `postValue`.
     */
    val state = SingleEventLiveData<Any>()
    val commands = QueuedLiveData<Any>()
    val navigation = QueuedLiveData<Any>()

    /**
     * Network errors become the generic NetworkError state; any other error is shown by its own
     * message. The cause is logged in both cases.
     */
    fun handleError(error: ApiError) {
        Log2.e(ComponentViewModel::class, error.originalException.message, error.originalException)
        if (error is Network) {
            state.postValue(NetworkError)
        } else {
            state.postValue(MessageError(error.statusCode))
        }
    }

    fun addCustomEventDecorators(customEventDecorators : Map<Class<out StepEvent>, StepEventCommand>){
        stepEventManager.addCustomStepEventCommands(customEventDecorators)
    }

    /**
     * The hook runs inside `viewModelScope`, so pending work is cancelled with the ViewModel;
     * `metadata` reaches `onComponentEvent` unchanged, null included.
     */
    fun postEvent(componentId: String, eventId: String, metadata : Map<String, Any?>? = null) {
        viewModelScope.launch {
            onComponentEvent(componentId, eventId, metadata)
        }
    }

    /**
     * The default sends the fixed id "SHOW_STEP" to `onCommand` with no map; subclasses may
     * override it.
     */
    internal open fun showStep() {
        onCommand("SHOW_STEP")
    }

    abstract fun onComponentEvent(componentId: String, eventId: String, map : Map<String, Any?>?)

    abstract fun onReset()

    /**
     * Callers may leave out `map`, which then arrives as null.
     */
    abstract fun onCommand(componentId: String, map : Map<String, Any?>? = null)
}
