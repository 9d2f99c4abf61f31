package com.quanerex.android.flox.engine.tracking

import android.content.Context
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.flox.engine.flox_models.FloxDataParam
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.melidata.MelidataCore
import java.io.Serializable

/** Sends tracks to melidata and Google Analytics, the providers a flox track can name. */
class TrackingComponents {

    /** Sends [track] and returns true, or false when its provider or data is not one it sends. */
    fun send(track: FloxTrack<*>, context: Context?, storage: FloxStorage?, module: String?): Boolean {
        val data = track.data ?: return false
        return when {
            data is FloxMelidataTrackData -> {
                sendMelidata(data, storage, module)
                true
            }
            data is FloxGoogleAnalyticsEventTrack && context != null -> {
                GATracker.sendEventWithDimensions(
                    module, data.data.action, data.data.category, data.data.label,
                    data.dimensions, null, context
                )
                true
            }
            else -> false
        }
    }

    private fun sendMelidata(data: FloxMelidataTrackData, storage: FloxStorage?, module: String?) {
        val builder = if (data.type == "view") MelidataCore.newViewTrack(data.path) else MelidataCore.newEventTrack(data.path)
        data.eventData?.let { builder.withData(it) }
        builder.withData(readLocalData(data.localDataParams, storage))
        data.experiments?.forEach { builder.addExperiment(it.name, it.variantId, null as String?) }
        data.fragment?.let { builder.withFragmentData(it) }
        module?.let { builder.withApplicationContext(it) }
        builder.send()
    }

    companion object {
        /** The storage values the track sends, keyed by each parameter's key; missing ones are left out. */
        @JvmStatic
        fun readLocalData(params: List<FloxDataParam>?, storage: FloxStorage?): Map<String, Serializable> {
            val result = HashMap<String, Serializable>()
            params?.forEach { param ->
                val key = param.key
                val value = storage?.read(param.storageKey) as? Serializable
                if (!key.isNullOrEmpty() && value != null) result[key] = value
            }
            return result
        }
    }
}
