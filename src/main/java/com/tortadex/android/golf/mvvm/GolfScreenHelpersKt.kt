/*
 * Extension functions on ScreenView that draw screen state into the view's container, show errors
 * as snackbars, dialogs or full error screens, and pass events from components, modals and steps
 * to the view model. renderScreenState is the entry point for state. Loading adds a progress
 * layout and idle removes it. Errors go through showErrorState, and an ActionState goes to
 * bindModel. executeRequest merges trigger extras with an event body and runs viewModel.runRequest
 * on the IO dispatcher, while setupDefaultEventCommands hands the step event manager its full list
 * of command objects. Several helpers use container with !!, so they throw if the view has no
 * container.
 */
package com.tortadex.android.golf.mvvm

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorContext
import com.tortadex.android.charlie_toolkit.model.ErrorScreenState
import com.tortadex.android.charlie_toolkit.model.IdleState
import com.tortadex.android.charlie_toolkit.model.LoadingState
import com.tortadex.android.charlie_toolkit.model.MessageError
import com.tortadex.android.charlie_toolkit.model.NetworkError
import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.charlie_toolkit.ui.helper.ViewHelpers
import com.tortadex.android.components.event.command.AppRaterEventCommand
import com.tortadex.android.components.event.command.CallStepEventCommand
import com.tortadex.android.components.event.command.ChangeHeaderVisibilityCommand
import com.tortadex.android.components.event.command.CheckNetworkEventCommand
import com.tortadex.android.components.event.command.CloseScreenStepEventCommand
import com.tortadex.android.components.event.command.ConnectionLostBifurcationEventCommand
import com.tortadex.android.components.event.command.DeepLinkStepEventCommand
import com.tortadex.android.components.event.command.DisableBottomNavEventCommand
import com.tortadex.android.components.event.command.DismissModalStepEventCommand
import com.tortadex.android.components.event.command.DispatcherEventCommand
import com.tortadex.android.components.event.command.EnableBottomNavEventCommand
import com.tortadex.android.components.event.command.EphemeralMessageEventCommand
import com.tortadex.android.components.event.command.ErrorComponentStepEventCommand
import com.tortadex.android.components.event.command.ExtraBifurcationStepEventCommand
import com.tortadex.android.components.event.command.LoadOfflineModuleEventCommand
import com.tortadex.android.components.event.command.OneTimeBifurcationStepEventCommand
import com.tortadex.android.components.event.command.OutputBifurcationEventCommand
import com.tortadex.android.components.event.command.RefreshScreenStepEventCommand
import com.tortadex.android.components.event.command.RegisterNetworkEventCommand
import com.tortadex.android.components.event.command.RequestOutEventCommand
import com.tortadex.android.components.event.command.ShareTextEventCommand
import com.tortadex.android.components.event.command.ShowModalStepEventCommand
import com.tortadex.android.components.event.command.SnackbarStepEventCommand
import com.tortadex.android.components.event.command.StepEventCommand
import com.tortadex.android.components.event.command.TimerStepEventCommand
import com.tortadex.android.components.event.command.TooltipEventCommand
import com.tortadex.android.components.event.command.TrackEventCommand
import com.tortadex.android.components.event.command.ValidateComponentsStepEventCommand
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.modal.ComponentDialogCallbacks
import com.tortadex.android.golf.core.ViewConfiguration2
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents
import com.tortadex.delta_components.model.event.step.ActionEventsForStep
import com.tortadex.delta_components.model.event.step.RequestEvent
import com.tortadex.delta_components.model.event.step.StepEvent
import com.tortadex.driver.R
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Picks the rendering by the kind of ScreenItem. Loading, idle and the three error kinds touch the
 * progress layout, and ActionState carries the content to bind.
 */
fun ScreenView.renderScreenState(screenState: ScreenItem) {
    when (screenState) {
        LoadingState -> {
            // Here container is asserted non-null, so a LoadingState that arrives without a
            // container throws.
            val container = container!!
            // The lookup stops a second loading layout from stacking when LoadingState arrives
            // twice in a row. It and hideProgressBar only work if charlie_loading_layout holds a
            // view with id charlie_progressbar.
            if (container.findViewById<View>(R.id.charlie_progressbar) == null) {
                val inflater = LayoutInflater.from(container.context)
                // With attachToRoot false, inflate returns the loading view itself with the
                // container's layout params, and it is then added on its own.
                val frameView = inflater.inflate(R.layout.charlie_loading_layout,
                    container,false)
                container.addView(frameView)
            }
        }
        IdleState -> hideProgressBar()
        is ErrorScreenState,
        is NetworkError,
        is MessageError -> {
            // The spinner is removed before the error is shown so it does not stay on top of the
            // error UI. A null container simply skips the removal here.
            val container = container
            val progressView = container?.findViewById<View>(R.id.charlie_progressbar)
            progressView?.let {
                container?.removeView(progressView)
            }
            showErrorState(screenState)
        }
        is ActionState -> {
            bindModel(screenState)
        }
    }
}

/**
 * Chooses between a snackbar and a dialog by network availability. When online, only MessageError
 * and NetworkError show anything. When offline, any error item shows a dialog wired to
 * retryAction.
 */
fun ScreenView.showErrorState(error: ScreenItem) {
    val container = container!!

    // An ErrorScreenState is first turned into its screen form, so the when below matches that
    // converted item and not the wrapper.
    val contentItem = if (error is ErrorScreenState) {
        error.toScreenState()
    } else { error }


    if (isNetworkAvailable()) {
        when (contentItem) {
            is MessageError -> {
                // Only the code is passed, so subValue defaults to 0. A null ErrorContext gives
                // the snackbar a null module error code, as for NetworkError.
                val errorData = resolveErrorMessage(contentItem.code)
                ErrorSnackbarHandler.show(
                    container.context,
                    container,
                    ViewHelpers.DEFAULT,
                    errorData?.getModuleErrorCode()
                )
            }
            is NetworkError -> {
                ErrorSnackbarHandler.show(
                    container.context, container, ViewHelpers.DEFAULT,null
                )
            }
            else -> {}
        }
    } else {
        showDialog(contentItem, retryAction)
    }
}

/**
 * Unpacks the trigger into the same postEvent call that sendComponentEvent makes.
 */
fun ScreenView.dispatchEventTrigger(eventTrigger: EventTrigger) {
    viewModel.postEvent(eventTrigger.componentId, eventTrigger.eventId, eventTrigger.extras)
}

/**
 * Does nothing when no progress view is present, so it can be called on every IdleState.
 */
fun ScreenView.hideProgressBar() {
    val container = container!!
    val progressView = container.findViewById<View>(R.id.charlie_progressbar)
    progressView?.let {
        container.removeView(progressView)
    }
}

/**
 * Shows a full error screen instead of a snackbar. A NetworkError gets a click listener that runs
 * retry, or null when retry is null. A MessageError gets no retry, only its module error code, and
 * any other item shows nothing.
 */
fun ScreenView.showError(error: ScreenItem?, retry: (() -> Unit)?) {
    val container = container!!
    if (error is NetworkError) {
        ScreenHelpers.showErrorScreen(container, retry?.let { action -> View.OnClickListener { action() } }, null)
    } else if (error is MessageError) {
        val errorData = resolveErrorMessage(error.code)
        ScreenHelpers.showErrorScreen(container, null, errorData?.getModuleErrorCode())
    }
}

/**
 * onRefreshStarted runs before the START_REFRESH command is sent, with no payload.
 */
fun ScreenView.startRefresh() {
    onRefreshStarted()
    viewModel.onCommand("START_REFRESH", null)
}

/**
 * The action goes to two places: the modal controller, if there is one, and at most one dialog
 * from the modal stack.
 */
fun ScreenView.dispatchComponentAction(action: ActionEventsForComponents) {
    modalController?.dispatchEvent(action.eventId, action.extra)
    // A new ActionEventsForComponents is built with the same eventId and extra to hand to the
    // dialog.
    val componentsAction = ActionEventsForComponents(action.eventId, action.extra)
    val actionTrigger = modalDialog
    val manager = requireFragmentManager()
    var fragment: ComponentDialogCallbacks? = null

    // the first dialog in the modal stack that can handle component actions receives it
    for (tag  in actionTrigger.modalStack) {
        val bf = manager.findFragmentByTag(tag)
        if (bf is ComponentDialogCallbacks) {
            fragment = bf
            break
        }
    }
    // When no fragment in the stack implements ComponentDialogCallbacks, no dialog receives the
    // action.
    fragment?.handleActionEvents(componentsAction)
}

fun ScreenView.applyHeader(action: ActionState, activity: AppCompatActivity) {
    val viewModelHeader = headerConfig
    val headerView = headerView
    // The cast throws ClassCastException if the action's state is not a GolfScreenState.
    val headerData = (action.state as GolfScreenState).header
    headerData?.style?.let { headerStyle ->
        headerStyle.statusBarColor?.let { color ->
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect, and
            // translucent status is cleared so the color is not drawn over. Color.parseColor
            // accepts strings like "#FF0000" and throws IllegalArgumentException for unknown
            // formats.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = Color.parseColor(color)
        }
    }
    headerView?.bindHeader(activity, headerData)
    // A missing header sets both menuItems and eventName on headerConfig to null, clearing values
    // from an earlier state.
    viewModelHeader.menuItems = headerData?.menuItems
    viewModelHeader.eventName = headerData?.backEvent

    if (action.state.header?.menuItems != null) {
        // Makes the activity rebuild its options menu so that the new header menu items can be
        // shown.
        activity.invalidateOptionsMenu()
    }

}

fun ScreenView.unregisterNetworkCallback() {
    try {
        // Exceptions are caught so the call can be made whether or not the callback was
        // registered. ConnectivityManager throws IllegalArgumentException for a callback it does
        // not hold.
        val cm = ContextCompat.getSystemService(application, ConnectivityManager::class.java) as ConnectivityManager
        cm.unregisterNetworkCallback(networkCallback)

    } catch (exception: Exception) {

    }
}

fun ScreenView.executeStepEvents(action: ActionEventsForStep) {
    // The step event manager gets this view wrapped in GolfScreenOnEvent1 along with the actions
    // to run.
    viewModel.stepEventManager.executeEvents(GolfScreenOnEvent1(this), action)
}

fun ScreenView.handleStepEvent(event: StepEvent){

}

fun ScreenView.executeRequest(event: RequestEvent, triggerExtras: Map<String, String>?) {

    // Background requests leave the current state untouched, and all others switch the screen to
    // LoadingState first.
    if (!event.executeInBackground) {
        viewModel.state.setValue(LoadingState)
    }

    // Body values overwrite trigger extras with the same key and are turned into strings. For
    // example, extras {page=1, q=x} with body {page: 2} give {page=2, q=x}.
    val mergedData = triggerExtras?.toMutableMap() ?: mutableMapOf()
    mergedData.putAll(
        event.body.mapValues { entry -> "${entry.value}" }
    )

    // GET requests carry the merged data as query parameters
    val url = if (event.type == RequestEvent.RequestType.GET && mergedData.isNotEmpty()) {
        val uri = Uri.parse(event.url)
        val newUriBuilder = Uri.Builder()
            .scheme(uri.scheme).authority(uri.authority)
            .path(uri.path).fragment(uri.fragment)
        uri.queryParameterNames.map { paramName ->
            newUriBuilder.appendQueryParameter(paramName, uri.getQueryParameter(paramName))
        }

        mergedData.onEach {
            newUriBuilder.appendQueryParameter(it.key, it.value.toString())
        }

        // Non-GET requests, and GET requests with no merged data, keep event.url as it is, but
        // mergedData is still passed to runRequest.
        newUriBuilder.build().toString()
    } else event.url

    // Launching in viewModelScope ties the request to the view model's lifetime, and
    // Dispatchers.IO keeps runRequest off the main thread.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.runRequest(event, url, mergedData)
    }
}

/**
 * Each command is built from the collaborators it acts on: modal controller, modal dialog,
 * fragment manager, storage, network callback, header view or activity. The numbered
 * GolfScreenDefaultsEventCommand objects are built from this view, application, activity or
 * viewModel. container!! throws if the container is not yet set.
 */
fun ScreenView.setupDefaultEventCommands() {
    viewModel.stepEventManager.configureDefaultStepEventCommands(
        listOf<StepEventCommand>(
            TrackEventCommand(modalController, application),
            ErrorComponentStepEventCommand(application, container!!),
            ShowModalStepEventCommand(
                GolfScreenDefaultsEventCommand1(this),
                modalDialog,
                requireFragmentManager()
            ),
            DismissModalStepEventCommand(modalDialog, requireFragmentManager()),
            DeepLinkStepEventCommand(
                packageName = packageName,
                goToViewStep = GolfScreenDefaultsEventCommand2(application),
                clearNavigation = GolfScreenDefaultsEventCommand3(this),
                removeLastScreen = GolfScreenDefaultsEventCommand4(this),
                clearSession = GolfScreenDefaultsEventCommand5(this)
            ),
            CloseScreenStepEventCommand(GolfScreenDefaultsEventCommand6(this)),
            ValidateComponentsStepEventCommand(
                modalController,
                modalDialog,
                requireFragmentManager(),
                GolfScreenDefaultsEventCommand7(this)
            ),
            SnackbarStepEventCommand(
                activity,
                container!!,
                GolfScreenDefaultsEventCommand8(viewModel)
            ),
            RefreshScreenStepEventCommand(GolfScreenDefaultsEventCommand9(this)),
            CallStepEventCommand(GolfScreenDefaultsEventCommand10(application)),
            TimerStepEventCommand(
                lifecycleRegistry,
                GolfScreenDefaultsEventCommand11(this),
                GolfScreenDefaultsEventCommand12(viewModel)
            ),
            EphemeralMessageEventCommand(container),
            RequestOutEventCommand(
                modalController,
                GolfScreenDefaultsEventCommand13(this),
                modalDialog,
                requireFragmentManager()
            ),
            TooltipEventCommand(
                container,
                localStorage,
                storage,
                GolfScreenDefaultsEventCommand14(this)
            ),
            ExtraBifurcationStepEventCommand(GolfScreenDefaultsEventCommand15(this)),
            OneTimeBifurcationStepEventCommand(
                localStorage,
                storage,
                GolfScreenDefaultsEventCommand16(this)
            ),
            OutputBifurcationEventCommand(
                GolfScreenDefaultsEventCommand17(this),
                modalDialog,
                requireFragmentManager(),
                modalController
            ),
            RegisterNetworkEventCommand(
                application,
                networkCallback,
                GolfScreenDefaultsEventCommand18(this)
            ),
            CheckNetworkEventCommand(
                application,
                GolfScreenDefaultsEventCommand19(this),
                GolfScreenDefaultsEventCommand20(this)
            ),
            ConnectionLostBifurcationEventCommand(
                GolfScreenDefaultsEventCommand21(this),
                GolfScreenDefaultsEventCommand22(this),
                GolfScreenDefaultsEventCommand23(this)
            ),
            ChangeHeaderVisibilityCommand(headerView),
            DispatcherEventCommand,
            EnableBottomNavEventCommand,
            DisableBottomNavEventCommand,
            LoadOfflineModuleEventCommand,
            AppRaterEventCommand(activity),
            ShareTextEventCommand(GolfScreenDefaultsEventCommand24(activity))
        )
    )
    // An empty map is passed, so this call adds no custom event decorators.
    viewModel.addCustomEventDecorators(linkedMapOf())
}

/**
 * Both values default to 0 when omitted, and the lookup is delegated to getAction with the values
 * as given.
 */
private fun ScreenView.resolveErrorMessage(value: Int? = 0, subValue: Int? = 0): ErrorContext? {
    return getAction(value, subValue)
}

/**
 * Groups the base step layout with the ids of its parent container, content stub and header
 * layout.
 */
fun ScreenView.createBaseStepConfig() = ViewConfiguration2(
    R.layout.golf_base_step,
    R.id.parent_container,
    R.id.content_stub,
    R.id.header_layout
)


/**
 * Posts an event for a component with explicit ids and headers, the same call dispatchEventTrigger
 * makes from an EventTrigger.
 */
fun ScreenView.sendComponentEvent(componentId: String, eventId: String, headers: Map<String, String>?){
    viewModel.postEvent(componentId, eventId, headers)
}
