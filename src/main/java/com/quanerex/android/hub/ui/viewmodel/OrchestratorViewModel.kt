/*
 * Drives the hub's registration flow. The entry points check the repository and read the stored
 * registration id where they need it, build request data on the calling thread, and then launch a
 * task on the IO dispatcher. Each task gets this ViewModel, the repository and a newly built
 * RequestContext. Results reach observers through navigationEvents, which in the code here carries
 * either Success with a Uri to open or Failure with an ErrorResponse. calculateLanding chooses
 * between resuming a stored registration and posting the landing deep link. saveSession works on
 * its own: it turns the data in RegistrationSessionHolder into a Session and then sends a tracking
 * event.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.hub.data.RegistrationSessionHolder
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.google.firebase.ml.modeldownloader.internal.toTrackableException
import com.google.firebase.perf.logging.b
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.Session
import com.quanerex.android.hub.data.Failure
import com.quanerex.android.hub.data.Success
import com.quanerex.android.hub.data.model.ClientState
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.hub.data.model.ErrorResponse
import com.quanerex.android.hub.data.model.ErrorResponseMapper
import com.quanerex.android.hub.data.model.Link
import com.quanerex.android.hub.data.provider.RegistrationDataFactory
import com.quanerex.android.hub.data.repository.RegistrationRepository
import com.quanerex.android.hub.ui.activity.webview.cookies.CookieManagerApi
import com.quanerex.android.hub.ui.activity.webview.cookies.HubCookieManager
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Every collaborator has a default, so the class can be built with no arguments. repository
 * defaults to null, and each entry point that uses it reports an error and posts
 * defaultServiceError when it is still null.
 */
class OrchestratorViewModel(
    var repository: RegistrationRepository? = null,
    var webViewCookies: CookieManagerApi = HubCookieManager(),
    val adjustManager: ComponentsHelper = ComponentsHelper(),
    val dataProvider: RegistrationDataFactory = RegistrationDataFactory(),
    val performanceLogger: b = b(),
    val trackingManager: RemediesViewUtils = RemediesViewUtils(),
    val sessionTracker: SessionTracker = SessionTracker(),
    val deepLinkScheme: androidx.window.core.a = androidx.window.core.a()
): ViewModel() {

    /**
     * createRegistrationAttempt sets this back to false just before it launches the create
     * request.
     */
    var registrationPending = false

    /**
     * Typed as Any, so observers must check for Success or Failure themselves.
     */
    val navigationEvents = MutableLiveData<Any>()

    /**
     * Whether the hub is loading; the orchestrator stops it when saving the session fails.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * postValue can be called from the IO coroutines, and the value is delivered on the main
     * thread.
     */
    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    /**
     * resumes the stored registration when a registration id is present,
     * otherwise posts the landing uri to *navigationEvents*
     *
     *  @param contextual the Contextual coming from the Landing
     *  @param invitationType invitation type value sent by the consumer, could be null
     *  @param contextualParameters invitation info for Invitation based flows
     *  @param application used to build the registration data and the performance model
     */
    fun calculateLanding(contextual: String?, invitationType: String?, contextualParameters: ContextualParameters, application: Application) {
        // The var is copied into a local so that the null check and the later use see the same
        // reference.
        val localRepository = repository
        if (localRepository == null) {
            "Hub: Trying to invoke Null Repository for calculateLanding in Orchestrator View Model".reportError()
            postErrorResponse(true)
            return
        }


        // ifEmpty turns an empty stored id into null, so "" takes the landing branch below in the
        // same way a missing id does.
        val localRegistrationId = localRepository.getRegistrationId()?.ifEmpty { null }

        if (localRegistrationId != null) {
            val localRepositoryResume = repository
            if (localRepositoryResume == null) {
                "Hub: Trying to invoke Null Repository for resumeRegistration in Orchestrator View Model".reportError()
                postErrorResponse(true)
                return
            }

            // A resumed registration is built with entity set to null, because only contextual and
            // the invitation parameters are known here.
            val registration = this.dataProvider.buildRegistration(application = application, entity = null, contextual = contextual, contextualParameters = contextualParameters)

            val performanceBuilder = performanceLogger.v(application)

            // The coroutine runs in a new scope on the IO dispatcher. That scope is not tied to
            // this ViewModel's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                resumeRegistrationAttempt(
                    application = application,
                    repository = localRepositoryResume,
                    performanceBuilder = performanceBuilder,
                    registrationId = localRegistrationId,
                    invitationType = invitationType,
                    registration = registration
                )
            }
        } else {
            // The nested calls add invitation_id first and invitation_flow second, so the query
            // reads contextual, invitation_id, invitation_flow in that order.
            val queryParameters: Uri.Builder = kotlin.jvm.internal.appendQueryParameterIfNotNull(
                kotlin.jvm.internal.appendQueryParameterIfNotNull(
                    Uri.parse("meli://hub/landing/pf").buildUpon().appendQueryParameter("contextual", contextual),
                    "invitation_id",
                    contextualParameters.invitationId
                ),
                "invitation_flow",
                contextualParameters.invitationFlow
            )
            // Only this branch answers synchronously; the resume branch posts later, from its
            // task.
            navigationEvents.postValue(Success(queryParameters.build()))
        }
    }

    /**
     * sends the Complete Registration attempt Request
     */
    fun completeRegistrationAttempt(application: Application) {
        // The performance object is created before the repository check, so it is created even
        // when the method returns early.
        val performanceBuilder = performanceLogger.v(application)
        val localRepository = repository

        if (localRepository == null) {
            "Hub: Trying to invoke Null Repository for completeRegistrationAttempt in Orchestrator View Model".reportError()
            postErrorResponse(true)
            return
        }
        // Unlike calculateLanding, this passes an empty id through; only null is rejected.
        val localRegistrationId = localRepository.getRegistrationId()

        if (localRegistrationId == null) {
            "Hub: Trying to invoke completeRegistrationAttempt with NULL registrationId".reportError()
            postErrorResponse(true)
            return

        }
        CoroutineScope(Dispatchers.IO).launch {
            performCompleteRegistrationAttempt(
                application = application,
                repository = localRepository,
                registrationId = localRegistrationId,
                performanceBuilder = performanceBuilder
            )

        }
    }

    /**
     * prepares the Registration Meta data for attempting Creating a New Registration
     * @param contextual the Contextual of the registration, optional field
     * @param entity the registration entity, optional field
     * @param contextualParameters invitation info for Invitation based flows
     * @param application used to build the registration data and the performance model
     */
    fun createRegistrationAttempt(contextual: String?, entity: String?, contextualParameters: ContextualParameters, application: Application) {
        // The checks and the build step run on the calling thread, and only the request runs in
        // the coroutine.
        val performanceBuilder = performanceLogger.v(application)
        val localRepository = repository
        if (localRepository == null) {
            "Hub: Trying to invoke Null Repository for createRegistrationAttempt in Orchestrator View Model".reportError()
            postErrorResponse(true)
            return
        }

        // entity is passed through here, unlike the resume path, which passes null.
        val metaData = this.dataProvider.buildRegistration(application = application, entity = entity, contextual = contextual, contextualParameters = contextualParameters)
        registrationPending = false
        CoroutineScope(Dispatchers.IO).launch {
            performCreateRegistrationAttempt(
                application = application,
                repository = localRepository,
                registration = metaData,
                performanceBuilder = performanceBuilder
            )
        }
    }


    /**
     * convert the Throwable type to *ErrorResponse* and send it to Observable
     * @param throwable the error to convert
     */
    fun postThrowable(throwable:Throwable){
        // A new mapper is created on every call, and the result is always posted as Failure.
        val errorResponse = ErrorResponseMapper().toErrorResponse(throwable)
        navigationEvents.postValue(Failure(errorResponse))
    }



    /**
     * posts ErrorResponse to *navigationEvents* observable
     * @param shouldHaveValidResponse indicates the response is expected to be present and valid,
     * false otherwise
     */
    fun postErrorResponse(shouldHaveValidResponse:Boolean) {
        // When the flag is true, takeIf keeps defaultServiceError. When it is false, the result is
        // null and the elvis operator on the next line switches to
        // defaultServiceErrorWithRetryDisabled. Every call in this class passes true.
        val errorResponse = ErrorResponse.defaultServiceError.takeIf { shouldHaveValidResponse }
        navigationEvents.postValue(Failure( errorResponse ?: ErrorResponse.defaultServiceErrorWithRetryDisabled))
    }


    /**
     * sends the url in the response to the Observable
     * @param link link to the activity
     */
    fun navigateToLink(link: Link?) {
        // A null link, a null uri or "" all become null here, so each of them takes the error
        // branch. For example, a link whose uri is "" reports an error and posts
        // defaultServiceError.
        val activityLink = link?.uri?.ifEmpty { null }
        if (activityLink != null) {
            // The string is parsed as is and is not checked further before it is posted.
            val activityUri = Uri.parse(activityLink)
            navigationEvents.postValue(Success(activityUri))
        } else {
            "Hub: NULL or empty link to activity in Backend response".reportError()
            postErrorResponse(true)
        }
    }

    /**
     * builds the session from the stored session and user data, saves it
     * and tracks the saved session event
     */
    @Throws
    fun saveSession(contextual: String?, entity:String?) {
        // The checks run in a fixed order: session data, user data, app token, access token list,
        // scopes and device profile. The first one that is missing or empty throws, and nothing is
        // saved.
        val sessionDataResource = RegistrationSessionHolder.sessionData ?: throw "Hub: Unable to obtain Session Data.".toTrackableException()

        val userDataResource = RegistrationSessionHolder.userData ?: throw "Hub: Unable to obtain User Data.".toTrackableException()

        val appAccessToken = sessionDataResource.appAccessToken.ifEmpty { null }
            ?: throw "Hub: received NULL or Empty App Access Token for Saving Session.".toTrackableException()

        // An empty list is treated the same as a missing one and throws.
        val accessTokens = sessionDataResource.data.accessTokens.takeIf { it.isNotEmpty() }
            ?: throw "Hub: received NULL AccessTokens for Saving Session.".toTrackableException()

        val scopes = sessionDataResource.data.scopes
            ?: throw "Hub: received NULL Scopes for Saving Session.".toTrackableException()

        val deviceProfile = sessionDataResource.data.deviceProfile
            ?: throw "Hub: received NULL Device Profile for Saving Session.".toTrackableException()

        // tokens whose client values are missing are left out
        val tokenEnvelopes = accessTokens.map { tokenResource ->
            val token = tokenResource.token.ifEmpty { null }
                ?: throw "Hub: received null or empty token inside AccessTokenResource.".toTrackableException()
            // A token without a client id or package is skipped rather than failing the save. Only
            // an empty token value throws.
            val clientId = tokenResource.application.clientId.toString().ifEmpty { null }
            val clientName = tokenResource.application.applicationPackage.ifEmpty { null }
            // For example, if one token has an empty package and another is complete, the result
            // holds one envelope. If every token is skipped, takeIf gives null and the Session
            // receives null for its token list.
            if (clientId != null && clientName != null) AccessTokenEnvelope(token, clientId, clientName) else null
        }.filterNotNull().takeIf { it.isNotEmpty() }

        // The Session is built from user fields and validated session fields. siteId is uppercased
        // with the default locale, and the scopes are turned into a set, which removes duplicates.
        com.facebook.imagepipeline.nativecode.c.g0(
            Session(
                userDataResource.id.toString(),
                userDataResource.nickname,
                userDataResource.siteId.uppercase(Locale.getDefault()),
                deviceProfile.id,
                appAccessToken,
                userDataResource.email,
                userDataResource.firstName,
                userDataResource.lastName,
                scopes.toSet(),
                tokenEnvelopes,
                null,
                null
            )
        )

        // This event is sent only when everything above has finished without throwing.
        TrackBuilder(TrackType.EVENT, "/register/v3/hub/saved_session")
            .withData("contextual", contextual)
            .withData("entity",entity)
            .send()
    }

    /**
     * sends the update of the current registration step
     *  @param contextual calculated in the Hub entry activities
     *  @param invitationType string for invitation
     *  @param application used to build the performance model
     */
    fun updateRegistrationStep(contextual: String?, invitationType: String?, application: Application) {
        // The performance object is created before the repository check, as in
        // completeRegistrationAttempt.
        val performanceBuilder = performanceLogger.v(application)
        val localRepository = repository
        if (localRepository == null) {
            "Hub: Trying to invoke Null Repository for updateRegistrationStep in Orchestrator View Model".reportError()
            postErrorResponse(true)
            return
        }

        // Only null is rejected here; an empty id still launches the update.
        val registrationId = localRepository.getRegistrationId()

        if (registrationId == null) {
            "Hub: Trying to invoke update registration step with NULL registrationId".reportError()
            postErrorResponse(true)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // contextual is passed on as the task's entity argument.
            performUpdateRegistrationStep(
                application = application,
                repository = localRepository,
                registrationId = registrationId,
                performanceBuilder = performanceBuilder,
                entity = contextual,
                invitationType = invitationType)
        }
    }

    /**
     * The context every registration request carries: the tracking device id as the client
     * state, and the device profile.
     */
    private fun buildRequestContext(application: Application) = RequestContext(
        ClientState(sessionTracker.tracker.deviceId.orEmpty()),
        MobileDeviceProfileSession(application)
    )

    /**
     * Builds a RequestContext when called and runs the task with this ViewModel.
     * performanceBuilder is not passed on.
     */
    suspend fun performCreateRegistrationAttempt(
        application: Application,
        repository: RegistrationRepository,
        registration: Navigation,
        performanceBuilder: Any?
    ) {
        CreateRegistrationAttemptTask(this, application, repository, registration, buildRequestContext(application)).run()
    }

    /**
     * The task gets both the stored registration id and the registration built in
     * calculateLanding.
     */
    suspend fun resumeRegistrationAttempt(
        application: Application,
        repository: RegistrationRepository,
        performanceBuilder: Any?,
        registrationId: String,
        invitationType: String?,
        registration: Navigation
    ) {
        ResumeRegistrationAttemptTask(this, application, repository, registrationId, invitationType, registration, buildRequestContext(application)).run()
    }

    /**
     * Unlike the create and resume paths, this request carries only the id and the context, with
     * no navigation data.
     */
    suspend fun performCompleteRegistrationAttempt(
        application: Application,
        repository: RegistrationRepository,
        registrationId: String,
        performanceBuilder: Any?
    ) {
        CompleteRegistrationAttemptTask(this, application, repository, registrationId, buildRequestContext(application)).run()
    }

    /**
     * The entity parameter holds the contextual value passed from updateRegistrationStep.
     */
    suspend fun performUpdateRegistrationStep(
        application: Application,
        repository: RegistrationRepository,
        registrationId: String,
        performanceBuilder: Any?,
        entity: String?,
        invitationType: String?
    ) {
        UpdateRegistrationStepTask(this, application, repository, registrationId, entity, invitationType, buildRequestContext(application)).run()
    }
}
