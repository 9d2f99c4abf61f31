/*
 * Loads the welcome screen for one site from LoginRepository and publishes it through the
 * inherited state LiveData as a GolfScreenState of resolved components. A successful load also
 * replaces the component routing maps that ComponentViewModel uses. On an ErrorResult, when c.Y()
 * is true and a stored terms record has a deeplink, a DeepLinkEvent is emitted on deepLinkEvents
 * for WelcomeActivity to execute. Otherwise an error screen is posted. Loading starts at
 * construction and again whenever the activity calls loadStep.
 */
package com.tortadex.android.login.mvvm.welcome

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.facebook.imagepipeline.nativecode.c
import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.ErrorScreenState
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.IdleState
import com.tortadex.android.charlie_toolkit.model.LoadingState
import com.tortadex.android.charlie_toolkit.model.Network
import com.tortadex.android.charlie_toolkit.model.ScreenState
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.android.golf.mvvm.ComponentViewModel
import com.tortadex.android.login.LoginModule
import com.tortadex.android.login.network.model.LoginResponse
import com.tortadex.android.login.repository.LoginRepository
import com.tortadex.delta_components.model.event.step.DeepLinkEvent
import com.tortadex.login.model.event.AcceptTermAndConditionEvent
import kotlinx.coroutines.launch

class WelcomeViewModel(
    private val loginRepository: LoginRepository,
    private val currentSite: String,
    application: Application,
    executeRequest: suspend (RequestOut) -> FlowStep,
    stepEventManager: StepEventManager
) : ComponentViewModel(
    stepEventManager = stepEventManager,
    eventHandler = executeRequest,
    application = application
) {

    /**
     * Observed by WelcomeActivity, which runs each posted DeepLinkEvent through its deep link
     * command.
     */
    val deepLinkEvents = SingleEventLiveData<DeepLinkEvent>()

    init {
        // Building the model starts the first request, so the factory needs no separate call to
        // begin it.
        loadStep()
    }

    fun loadStep() {
        viewModelScope.launch {
            state.postValue(LoadingState)
            val result = loginRepository.getWelcomeScreenData(currentSite)
            if (result is SuccessResult) {
                val response = result.data as LoginResponse
                // Both routing maps are replaced before components are resolved, so components
                // resolve against the new maps.
                stepIdsByComponent = response.observerEvents
                stepsByKey = response.postableEvents
                val components = resolveComponents(
                    response.componentOrder,
                    response.components
                )
                // This local val shadows the inherited state property, which is why the next post
                // names this@WelcomeViewModel.
                val state = GolfScreenState(
                    response.header,
                    response.backgroundColor,
                    components
                )
                this@WelcomeViewModel.state.postValue(ActionState(state))
            } else if(result is ErrorResult){
                val gson = LoginModule.getSessionStorage(getApplication())
                val acceptedTerms = gson.readValue(
                    "TYC_ACCEPTED",
                    AcceptTermAndConditionEvent::class.java,
                    object : TypeToken<AcceptTermAndConditionEvent>() {}.type
                ) as AcceptTermAndConditionEvent?
                if (c.Y() && acceptedTerms?.deeplink != null) {
                    deepLinkEvents.postValue(
                        DeepLinkEvent(acceptedTerms.deeplink,
                            true, onlyUpdateSessionToken = true
                        )
                    )
                }else {
                    state.postValue(IdleState)
                    state.postValue(
                        ErrorScreenState(
                            if (result.error is Network) ScreenState.ErrorType.NETWORK else ScreenState.ErrorType.SERVICE
                        )
                    )
                }
            }
        }
    }

}
