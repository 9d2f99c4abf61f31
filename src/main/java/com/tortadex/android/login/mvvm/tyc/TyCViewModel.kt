/*
 * Loads the terms-and-conditions screen description from LoginRepository and publishes it as
 * screen state for the component UI. Each load first sets LoadingState. On success it replaces the
 * step lookup maps inherited from ComponentViewModel and publishes an ActionState built from the
 * response's header, background colour and resolved components. On failure it ends in an error
 * screen state.
 */
package com.tortadex.android.login.mvvm.tyc

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.tortadex.android.charlie_toolkit.model.ActionState
import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.ErrorScreenState
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.IdleState
import com.tortadex.android.charlie_toolkit.model.LoadingState
import com.tortadex.android.charlie_toolkit.model.Network
import com.tortadex.android.charlie_toolkit.model.ScreenState
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.components.event.StepEventManager
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.android.golf.mvvm.ComponentViewModel
import com.tortadex.android.login.network.model.LoginResponse
import com.tortadex.android.login.repository.LoginRepository
import kotlinx.coroutines.launch

class TyCViewModel(
        private val loginRepository: LoginRepository,
        executeRequest: suspend (RequestOut) -> FlowStep,
        stepEventManager: StepEventManager,
        application: Application
) : ComponentViewModel(stepEventManager, executeRequest, application) {

    init {
        // Loading starts as soon as the ViewModel is created; clearState in TyCActivity reloads it
        // later.
        loadStep()
    }

    fun loadStep() {
        // Runs in viewModelScope, so a pending load is cancelled when the ViewModel is cleared. A
        // second loadStep call starts another load without cancelling the first, and whichever
        // finishes last sets the state.
        viewModelScope.launch {
            state.value = LoadingState
            val country = com.facebook.imagepipeline.nativecode.c.L().toString()
            val loginData = loginRepository.getTyCScreenData(country)
            // A result that is neither SuccessResult nor ErrorResult leaves the state at
            // LoadingState.
            if(loginData is SuccessResult) {
                // The cast assumes this call returns a LoginResponse; any other data type throws
                // inside the coroutine.
                val login = loginData.data as LoginResponse
                stepIdsByComponent = login.observerEvents
                stepsByKey = login.postableEvents
                val components = resolveComponents(login.componentOrder, login.components)
                val backgroundColor = login.backgroundColor
                val header = login.header
                state.value = ActionState(GolfScreenState(header, backgroundColor, components))
            } else if(loginData is ErrorResult) {
                state.value = IdleState
                // Only a Network error maps to NETWORK; every other error type is shown as
                // SERVICE.
                val errorType =
                    if(loginData.error is Network) {
                        ScreenState.ErrorType.NETWORK
                    } else {
                        ScreenState.ErrorType.SERVICE
                    }
                state.value = ErrorScreenState(errorType)
            }
        }
    }

}
