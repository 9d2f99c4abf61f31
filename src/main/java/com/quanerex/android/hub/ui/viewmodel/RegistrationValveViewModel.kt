package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.addresses.core.framework.flox.tracking.TrackingManager
import com.quanerex.android.hub.data.Failure
import com.quanerex.android.hub.data.HubResult
import com.quanerex.android.hub.data.Success
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.mlwebkit.page.ui.RegistrationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

open class RegistrationValveViewModel(
    private val registrationService: RegistrationService,
    private val trackingManager: TrackingManager,
    private val valveEvents: MutableLiveData<HubResult<Uri>>,
) {
    /**
     * The service call runs on the caller's dispatcher. Only the LiveData writes are moved to
     * Main, because setting value requires the main thread.
     */
    suspend fun registrationValve(
        application: Application,
        navigation: Navigation,
        requestContext: RequestContext,
        uriInvoke: Uri?,
    ) {
        // This call is outside the try, so its failures reach the caller.
        val identifier = trackingManager.getIdentifier(application)
        try {
            val deepLinkResponse =
                registrationService.getRegistrationValve(
                    identifier,
                    navigation,
                    requestContext,
                )
            withContext(Dispatchers.Main) {
                // Carries the invoking URI's query parameters over to the target URI
                val uri = Uri.parse(deepLinkResponse.first?.url).buildUpon().apply {
                    // Parameters are appended, so a key already in the target is duplicated. Only
                    // each key's first value is copied: ?a=1&a=2&b=3 adds a=1&b=3.
                    uriInvoke?.queryParameterNames.orEmpty()
                        .forEach { appendQueryParameter(it, uriInvoke?.getQueryParameter(it)) }
                }.build()
                valveEvents.value = Success(uri)
            }
        } catch (error: HttpException) {
            withContext(Dispatchers.Main) { postError(error) }
        } catch (error: IOException) {
            withContext(Dispatchers.Main) { postError(error) }
        }
    }

    /**
     * Must run on the main thread, as the callers ensure.
     */
    fun postError(error: Exception) {
        valveEvents.value = Failure(error)
    }
}
