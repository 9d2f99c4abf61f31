package com.tortadex.android.nfc

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.quanerex.android.authentication.annotation.AuthenticationMarker
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.data.dispatcher.Subscriber
import com.quanerex.android.commons.serialization.getParser
import com.quanerex.android.restclient.RestClient
import com.tortadex.android.components.event.command.LoadOfflineModuleEventCommand
import com.tortadex.android.components.event.command.TrySyncPendingDataOfflineModuleEventCommand
import com.tortadex.android.nfc.model.ResultStatus
import com.tortadex.android.nfc.model.SyncDataRequest
import com.tortadex.android.nfc.model.TemplateConfiguration
import com.tortadex.android.nfc.storage.DataStoreHolder
import com.tortadex.android.nfc.storage.TemplateFlowTypeToken
import com.tortadex.android.nfc.worker.LoadOfflineModuleWorker
import com.tortadex.android.nfc.worker.UploadPendingDataWorker
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The offline module: it holds the offline topic the flux commands post to
 * (LoadOfflineModuleEventCommand; TrySyncPendingDataOfflineModuleEventCommand, also once
 * SaveAndSyncOfflineFlowDataEventCommand stored a flow's outputs in DataStoreHolder). A LOAD starts
 * LoadOfflineModuleWorker, which fetches the named module's template configuration for the event's
 * params and keeps it for offline use (once, unless the reload is forced); a TRY_SYNC starts
 * UploadPendingDataWorker as soon as the phone is online, which sends each module's stored outputs
 * and drops the ones the server took. MainApplication subscribes it.
 */
object OfflineModule : Subscriber {

    private const val RAW_PARAMS = "RAW_PARAMS"
    private lateinit var application: Application
    private val api by lazy {
        RestClient.newBuilder("https://api.marketplace.example/")
            .create(OfflineModuleApi::class.java)
    }

    fun initialize(application: Application) {
        this.application = application
        DataDispatcher.subscribe(LoadOfflineModuleEventCommand.OFFLINE_TOPIC_NAME, this)
    }

    override fun onEvent(bundle: Bundle) {
        val workManager = WorkManager.getInstance(application)
        when (bundle.getString(LoadOfflineModuleEventCommand.ACTION_TYPE)) {
            LoadOfflineModuleEventCommand.LOAD -> {
                val module = bundle.getString(LoadOfflineModuleEventCommand.MODULE_NAME) ?: return
                val params = bundle.getBundle(LoadOfflineModuleEventCommand.PARAMS) ?: Bundle()
                val forceReload = bundle.getBoolean(LoadOfflineModuleEventCommand.FORCE_RELOAD)
                val rawParams = params.keySet().associateWith { params.getString(it) }
                workManager.enqueueUniqueWork(
                    "LOAD_OFFLINE_MODULE_$module", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ModuleLoadWorker::class.java).setInputData(
                        Data.Builder()
                            .putString(LoadOfflineModuleEventCommand.MODULE_NAME, module)
                            .putBoolean(LoadOfflineModuleEventCommand.FORCE_RELOAD, forceReload)
                            .putString(RAW_PARAMS, getParser().serialize(rawParams))
                            .build()
                    ).build()
                )
            }
            // Sends what is stored when the phone is online, after any upload still under way;
            // asked on the main thread, after the save a flow screen started there before the sync.
            TrySyncPendingDataOfflineModuleEventCommand.SYNC_PENDING_DATA -> {
                val online = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                Handler(Looper.getMainLooper()).post {
                    workManager.enqueueUniqueWork(
                        "UPLOAD_PENDING_DATA", ExistingWorkPolicy.APPEND_OR_REPLACE,
                        OneTimeWorkRequest.Builder(PendingDataUploadWorker::class.java)
                            .setConstraints(online)
                            .build()
                    )
                }
            }
        }
    }

    internal suspend fun load(
        context: Context,
        module: String,
        forceReload: Boolean,
        params: Map<String, String>
    ): ResultStatus = call {
        if (forceReload || !DataStoreHolder.hasTemplate(context, module)) {
            val template = api.template(module, params).string()
            // Only a configuration that parses is kept.
            getParser().parse<TemplateConfiguration>(template, TemplateFlowTypeToken().type)
            DataStoreHolder.saveTemplate(context, module, template)
        }
    }

    /**
     * Sends each module's stored outputs on its own, so one refused or not reached leaves the
     * others to go; the run is tried again when one was not reached, else fails when one was
     * refused (RETRY over FAILURE over SUCCESS, the enum's order).
     */
    internal suspend fun syncPendingData(context: Context): ResultStatus {
        var status = ResultStatus.SUCCESS
        val read = call {
            DataStoreHolder.getComponentOutputs(context).forEach { (module, outputs) ->
                val sent = call {
                    @Suppress("UNCHECKED_CAST")
                    val values = outputs.mapValues {
                        it.value.filterValues { value -> value != null } as Map<String, String>
                    }
                    api.sync(module, SyncDataRequest(values))
                    DataStoreHolder.removeComponentOutputs(context, module, outputs.keys)
                }
                status = maxOf(status, sent)
            }
        }
        return maxOf(status, read)
    }

    /**
     * SUCCESS once the block ran; a refusal of the server fails, a cancellation goes on (the
     * work stopped), anything else is tried again.
     */
    private suspend fun call(block: suspend () -> Unit): ResultStatus = try {
        block()
        ResultStatus.SUCCESS
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        if (e.code() < 500) ResultStatus.FAILURE else ResultStatus.RETRY
    } catch (e: Exception) {
        ResultStatus.RETRY
    }
}

internal class ModuleLoadWorker(context: Context, workerParameters: WorkerParameters) :
    LoadOfflineModuleWorker(context, workerParameters) {

    override fun getRemoteConfig(): (suspend (Map<String, String>) -> ResultStatus?) = { params ->
        OfflineModule.load(
            applicationContext, inputData.getString(LoadOfflineModuleEventCommand.MODULE_NAME)!!,
            inputData.getBoolean(LoadOfflineModuleEventCommand.FORCE_RELOAD, false), params
        )
    }
}

internal class PendingDataUploadWorker(context: Context, workerParameters: WorkerParameters) :
    UploadPendingDataWorker(context, workerParameters) {

    override fun getInstallManager(): (suspend () -> ResultStatus?) = {
        OfflineModule.syncPendingData(applicationContext)
    }
}

interface OfflineModuleApi {

    @AuthenticationMarker
    @GET("/shipping/flex/offline/{module}/template")
    suspend fun template(
        @Path("module") module: String,
        @QueryMap params: Map<String, String>
    ): ResponseBody

    @AuthenticationMarker
    @POST("/shipping/flex/offline/{module}/sync")
    suspend fun sync(@Path("module") module: String, @Body request: SyncDataRequest): ResponseBody
}
