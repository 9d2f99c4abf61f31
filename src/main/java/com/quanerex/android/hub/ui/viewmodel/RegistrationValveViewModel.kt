/*
 * Runs the registration valve. It resolves a contextual name, builds the registration body, calls
 * the valve service on the IO dispatcher and posts the answer to valveEvents, either as Success
 * with the target URI or as Failure with a mapped error response. The invoking deep link URI
 * supplies the request path, the ftid and the query parameters that are copied onto the target.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.logging.b
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.hub.data.Failure
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.data.provider.RegistrationDataFactory
import com.quanerex.android.hub.networking.RegistrationServiceProvider
import com.quanerex.android.hub.commons.Contextual
import com.quanerex.android.hub.data.model.ErrorResponse
import com.quanerex.android.hub.data.model.ErrorResponseMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.quanerex.android.hub.data.Success
import com.quanerex.android.hub.data.model.ClientState
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RegistrationValveBody
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

class RegistrationValveViewModel(
    val registrationService: RegistrationServiceProvider = RegistrationServiceProvider(),
    val adjustManager: ComponentsHelper = ComponentsHelper(),
    val dataProvider: RegistrationDataFactory = RegistrationDataFactory(),
    val performanceLogger: b = b(),
    val trackingManager: RemediesViewUtils = RemediesViewUtils()
): ViewModel()  {


    /**
     * Carries either Success(uri) or Failure(errorResponse). The LiveData is typed Any, so
     * observers must check which one they received.
     */
    val valveEvents = MutableLiveData<Any>()


    /**
     * Uses postValue, so it can be called from any thread, and observers still receive the value
     * on the main thread.
     */
    fun postError(throwable: Throwable) {
        val errorResponse = ErrorResponseMapper().toErrorResponse(throwable)
        valveEvents.postValue(Failure(errorResponse))
    }



    /**
     * starts the *valveRequest*
     */
    fun startRegistrationValve(
        contextual: String?,
        application: Application,
        valveMetaData: Uri,
        contextualParameters: ContextualParameters
    ) {

        val performanceBuilder = performanceLogger.v(application)

        // without a given contextual it is taken from the deep link's request path
        val contextualParam = contextual ?: run {
            // With no request_path the value is an empty string, which ifEmpty turns into null, so
            // the outer fallback gives "normal". A path that matches routes gives the first
            // matching route's strategy in lowercase. A path that matches none gives "normal" too.
            val deepLinkPath = valveMetaData.getQueryParameter("request_path").orEmpty()
            deepLinkPath?.ifEmpty { null }?.let { requestPath ->
                val routes = ContextualRoutes().routes
                val contextual = routes.firstOrNull {
                    it.pattern.matcher(requestPath).matches()
                }?.strategy ?: Contextual.NORMAL
                contextual.name.lowercase()
            }
        } ?: "normal"

        val metaData = this.dataProvider.buildRegistration(
            application = application,
            entity = null,
            contextual = contextualParam,
            contextualParameters = contextualParameters
        )

        // Only the service work runs off the main thread; the registration metadata above is built
        // on the caller's thread.
        viewModelScope.launch(Dispatchers.IO) {
            performRegistrationValve(
                application = application,
                registration = metaData,
                valveMetaData = valveMetaData,
                performanceBuilder = performanceBuilder
            )
        }
    }

    suspend fun performRegistrationValve(
        application: Application,
        registration: Navigation,
        valveMetaData: Uri?,
        performanceBuilder: Any?,
    ) {
        val identifier = trackingManager.requestAttestation(application)
        // The client state carries the ftid the valve deep link was opened with.
        val requestContext = RequestContext(
            ClientState(valveMetaData?.getQueryParameter("ftid").orEmpty()),
            MobileDeviceProfileSession(application)
        )
        val uriInvoke = valveMetaData
        try {
            val deepLinkResponse =
                registrationService.getRegistrationService().valveRegistration(
                    identifier as String?,
                    RegistrationValveBody(registration, requestContext),
                )
            // The event is set on the main thread because MutableLiveData.value must be assigned
            // there. A missing target URI throws IOException here, and the catch below turns it
            // into a Failure.
            withContext(Dispatchers.Main) {
                // Carries the invoking URI's query parameters over to the target URI
                val uri = Uri.parse(
                    deepLinkResponse.first?.uri ?: throw IOException("Valve response has no target URI")
                ).buildUpon().apply {
                    // Each distinct name is copied once, using its first value. For example, a
                    // target query of a=1 and an invoking query of ftid=abc give a=1&ftid=abc. A
                    // name already on the target then appears twice.
                    uriInvoke?.queryParameterNames.orEmpty()
                        .forEach { appendQueryParameter(it, uriInvoke?.getQueryParameter(it)) }
                }.build()
                valveEvents.value = Success(uri)
            }
        } catch (error: HttpException) {
            // Only HttpException and IOException become Failure events; any other exception is not
            // caught here and propagates out of the coroutine.
            withContext(Dispatchers.Main) { postError(error) }
        } catch (error: IOException) {
            withContext(Dispatchers.Main) { postError(error) }
        }
    }
}
