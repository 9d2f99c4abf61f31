/*
 * Wires the flux client's data layer for one module name. It opens two private preference files,
 * session and installation, wraps them in storages, and stacks data sources, repositories and use
 * cases on top of them. The use cases flowUseCase, flowStepUseCase and initFlowUseCase share one
 * FlowState, and flowUseCase and initFlowUseCase also share the same flow and session
 * repositories, so state one of them sets is visible to the others. Flow requests go through a
 * FluxApi from LibContainerApi2, while the request-out path uses its own RestClient-built API.
 * createComponentFlow builds a modal state manager over this module's storages.
 */
package com.tortadex.android.fluxclient.configuration

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.constraintlayout.core.motion.utils.f

import com.quanerex.android.restclient.RestClient
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.android.components.ui.modal.ModalStateManager
import com.tortadex.android.fluxclient.datasource.cache.StepCacheKVS
import com.tortadex.android.fluxclient.datasource.flow.FlowLocalDataSourceImpl
import com.tortadex.android.fluxclient.datasource.flow.FlowRemoteDataSourceImpl
import com.tortadex.android.fluxclient.datasource.output.OutputDataSourceImpl
import com.tortadex.android.fluxclient.datasource.session.SessionStorageDataSourceImpl
import com.tortadex.android.fluxclient.repository.flow.FlowRepository
import com.tortadex.android.fluxclient.repository.output.OutputRepository
import com.tortadex.android.fluxclient.repository.session.SessionRepository
import com.tortadex.android.fluxclient.usecase.flow.GetNextStepWithConnectionUseCase
import com.tortadex.android.fluxclient.usecase.flow.GetStepUseCase
import com.tortadex.android.fluxclient.usecase.initflow.InitFlowUseCase
import com.tortadex.android.fluxclient.usecase.output.OutputUseCase
import com.tortadex.android.fluxclient.workflow.FlowState
import com.tortadex.android.golf.usercase.RequestOutApi
import com.tortadex.android.golf.usercase.RemoteSourceImpl
import com.tortadex.android.golf.usercase.RequestOutUseCase

class FluxClientModule(application: Application, dataSource: ConfigurationMarker) {
    val workflow = FlowState()

    val golfUseCaseHolder: RequestOutUseCase
    /**
     * The value is read during init, so the FluxApi client is built when this module is
     * constructed, not when the API is first used.
     */
    private val apiLazy = lazy(LibContainerApi2)
    private val golfApi : RequestOutApi
    val sessionPreferences: SharedPreferences
    val sessionStorage : SharedPreferencesStorage
    val installationStorage : SharedPreferencesStorage
    val outputRepository: OutputRepository
    val flowUseCase: GetNextStepWithConnectionUseCase
    val flowStepUseCase: GetStepUseCase
    val initFlowUseCase: InitFlowUseCase
    val outputUseCase: OutputUseCase
    init {
        // Built separately from the FluxApi client that LibContainerApi2 creates, though against
        // the same base address.
        golfApi = RestClient.newBuilder("https://api.quanerex.com/").create(RequestOutApi::class.java)
        val dataSource = dataSource as FluxClientDataSourceFragment
        // With the default moduleName "SCAN" the file is "SCANSESSION".
        // FluxClientManager.clearGeofencesAndSession opens this same file and clears it.
        sessionPreferences = application.getSharedPreferences(dataSource.moduleName+"SESSION", Context.MODE_PRIVATE)
        // clearGeofencesAndSession clears only the session file, so data stored here survives a
        // session reset.
        val sharedPreferences = application.getSharedPreferences(dataSource.moduleName+"INSTALLATION", Context.MODE_PRIVATE)
        sessionStorage =  SharedPreferencesStorage(sessionPreferences)
        installationStorage =  SharedPreferencesStorage(sharedPreferences)

        // Outputs are kept in session storage, so clearing the session clears them too.
        val outputDataSource = OutputDataSourceImpl(sessionStorage)

        val flowRemoteDataSource = FlowRemoteDataSourceImpl(dataSource.baseURL, dataSource.scope, dataSource.moduleVersion, apiLazy.value)
        // The step cache also lives in session storage and is cleared along with the session.
        val flowLocalDataSource = FlowLocalDataSourceImpl(StepCacheKVS(sessionStorage), application)
        val sessionDataSource = SessionStorageDataSourceImpl(sessionStorage)

        //Golf repository
        val golfRemoteDataSource = RemoteSourceImpl(golfApi, dataSource.moduleVersion)
        // This single FlowRepository is shared by flowUseCase and initFlowUseCase.
        val flowRepository = FlowRepository(flowRemoteDataSource, flowLocalDataSource)
        val sessionRepository = SessionRepository(sessionDataSource)
        outputRepository = OutputRepository(outputDataSource)
        //Flow Use Case
        flowUseCase =  GetNextStepWithConnectionUseCase(outputRepository, flowRepository, sessionRepository, workflow, application, dataSource.moduleName)
        // Reads only the shared workflow, so it sees the steps that flowUseCase and
        // initFlowUseCase put there.
        flowStepUseCase = GetStepUseCase(workflow)
        initFlowUseCase = InitFlowUseCase(sessionRepository, flowRepository, workflow, application)
        outputUseCase = OutputUseCase(outputRepository)
        //Golf Use Case
        golfUseCaseHolder = RequestOutUseCase(golfRemoteDataSource)

    }

    /**
     * Uses this module's session and installation storages; the mapping, factory and managers come
     * from the caller, for example FluxClientManager's componentMap, layoutHelper,
     * componentEventManager and validatorsManager.
     */
    fun createComponentFlow(componentMapping : Map<*,*>, componentFactory: f, eventManager: ComponentEventManager, validatorsManager: ValidationManager): ModalStateManager {
        return ModalStateManager(sessionStorage, installationStorage, componentMapping, componentFactory, eventManager, validatorsManager)
    }

}
