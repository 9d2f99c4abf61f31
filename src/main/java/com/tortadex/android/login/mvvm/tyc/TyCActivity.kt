/*
 * Terms-and-conditions screen built on LoginActivity. It creates a TyCViewModel from LoginModule
 * dependencies and, in onCreate, the component renderer that serves as its modal controller.
 * clearState restarts the refresh and asks the ViewModel to load the step again.
 */
package com.tortadex.android.login.mvvm.tyc

import android.os.Bundle
import com.tortadex.android.charlie_toolkit.extension.lazyViewModel
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.container.ConstraintContainer
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.golf.model.GolfScreenState
import com.tortadex.android.golf.mvvm.ComponentViewModel
import com.tortadex.android.golf.mvvm.startRefresh
import com.tortadex.android.login.LoginModule
import com.tortadex.android.login.mvvm.LoginActivity

class TyCActivity : LoginActivity<GolfScreenState>() {

    /**
     * Created lazily, so the first getViewModel call constructs it and, through its init block,
     * starts the first load.
     */
    private val viewModel: TyCViewModel by lazyViewModel {
        TyCViewModel(
                LoginModule.getRepository(application),
                LoginModule.getTermsUseCase(application)::executeRequest,
                LoginModule.getStepEventManager(application),
                application
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned only after super.onCreate, so getModalController returns null before this
        // point.
        components = ComponentRenderer2(
                LoginModule.getParagraphLayouts(application),
                LoginModule.getMotionHelper(application),
                LoginModule.getComponentEventManager(application),
                LoginModule.getComponentState(application),
                ConstraintContainer(componentContainer)
        )
    }

    companion object {

        const val INITIAL_VALUE = 0
    }

    /**
     * Replaces the base class presenter with its own lazy instance from the same LoginModule call.
     */
    private val modalManager: ModalStateManager by lazy {
        LoginModule.getModalPresenter(application)
    }

    override fun getModalDialog(): ModalStateManager {
        return modalManager
    }

    override fun clearState() {
        startRefresh()
        viewModel.loadStep()
    }

    override fun getViewModel(): ComponentViewModel {
        return viewModel
    }

}
