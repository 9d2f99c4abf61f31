package com.quanerex.android.commons.site

import android.app.Application
import android.os.Bundle
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSource
import com.tortadex.android.golf.event.geofence.GeofenceData
import com.quanerex.android.authentication.localstorage.catalog.SessionCatalog
import com.quanerex.android.authentication.localstorage.repository.LocalStorageRepository
import com.quanerex.android.authentication.localstorage.repository.SharedPreferencesRepository
import com.quanerex.android.authentication.localstorage.repository.KeyValueStore
import com.quanerex.android.authentication.localstorage.repository.TypeStore
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.Serializer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.view_builders.PaginatedListBrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.PaginationState
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DeeplinksLocalDataSource
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.SecretKeyService
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Multi-purpose delegate whose behaviour depends on [kind].
 */
class TaggedDelegate: PerformerCallback, Converter<ResponseBody, Any?>{
    @JvmField
    var kind: Int = 0
    @JvmField
    var delegate: Any? = null

    constructor(application: Application) {
        this.kind = 16
        delegate = application
    }

    companion object {
        @JvmField
        var instance: TaggedDelegate? = null

        /**
         * Retrieves the unique instance of this class.
         *
         * @return the unique instance of this class.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaggedDelegate {
            return instance ?: TaggedDelegate(0).also { instance = it }
        }
    }




    override fun onFinish() {
        val holder = delegate as com.google.firebase.iid.KindResolver
        (holder.b as PaginationState).running.set(false)
        (holder.d_2 as PaginatedListBrickViewBuilder).setLoadingMore(holder.c_2 as Flox, false)
    }

    fun build(): RemedyDialog {

        val remedy = RemedyDialog()
        remedy.arguments = delegate as Bundle?
        return remedy

    }


    fun retrieveSecretKey(): com.facebook.imagepipeline.nativecode.CryptoResult {
        return try {
            val secret = (delegate as SecretKeyService).keyRepository.getSecretKey(null)
            if (secret != null) {
                Success(secret)
            } else Failure(CryptoError("Internal error: unable to retrieve SecretKey"))
        } catch (ex: Exception) {
            Failure(CryptoError(ex.message ?: "Internal error: unable to retrieve SecretKey"))
        }
    }

    override fun convert(value: ResponseBody): Any? {
        return Serializer.getInstance().deserialize(value.charStream(), delegate as Type)
    }

    fun getLocale(): Locale? {
        // The shared instance reads the provider the app's site configurator set on SiteProviderHolder.getInstance().
        val dataSource = (delegate ?: SiteProviderHolder.getInstance().siteProvider) as SiteProvider?
        if (dataSource == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("No data source was setted for getting the Locale")
            return null
        }
        return dataSource.getLocale()
    }


    fun getSiteId(): SiteId? {
        // The shared instance reads the provider the app's site configurator set on SiteProviderHolder.getInstance().
        val dataSource = (delegate ?: SiteProviderHolder.getInstance().siteProvider) as SiteProvider?
        if (dataSource == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("No data source was setted for getting the site ID")
            return null
        }
        return dataSource.getSiteId()
    }

    fun createRepository(typeStore: TypeStore): KeyValueStore =
        when (typeStore) {
            TypeStore.LOCAL_STORAGE ->
                LocalStorageRepository(
                    SessionCatalog(0)
                )

            TypeStore.LOCAL_STORAGE_SECURE ->
                LocalStorageRepository(
                    SessionCatalog(1)
                )

            TypeStore.SHARED_PREFERENCES ->
                SharedPreferencesRepository(delegate as Application)
        }



    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(dataSource: DeeplinksLocalDataSource) {
        this.kind = 20
        delegate = dataSource
    }

    constructor(dataSource: GeofenceDataSource) {
        this.kind = 15
        delegate = dataSource
    }

    constructor(service: SecretKeyService) {
        this.kind = 21
        delegate = service
    }

    constructor(kind: Int) {
        this.kind = kind
        // Some kinds start with their own backing object.
        when (kind) {
            2 -> delegate = HashMap<Any?, Any?>()
            4 -> delegate = ArrayList<Any?>()
            22 -> delegate = Bundle()
        }
    }

    constructor() {
        this.kind = 24
        if ("qr_enrollment".isBlank()) {
            CrashTracker.trackException(
                TrackableException("Debe setear un operationId operationId: " + (delegate as OperationInformation).operationId)
            )
        }
        delegate = OperationInformation("qr_enrollment")
    }


    fun getGeofences(): List<GeofenceData> {
        return (delegate as GeofenceDataSource).getGeofences()
    }

    fun removeGeofences(ids: List<String>) {
        (delegate as GeofenceDataSource).removeGeofences(ids)
    }

    /** The default query params data source this delegate was built over. */
    val dataSource: Any?
        get() = delegate

    fun withPopUp(popUpData: PopUp): TaggedDelegate {
        (delegate as Bundle).apply {
            putParcelable("popup", popUpData)
        }
        return this
    }

    fun setGeofences(geofences: List<GeofenceData>) {
        (delegate as GeofenceDataSource).saveGeofences(geofences)
    }
}
