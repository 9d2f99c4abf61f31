package com.quanerex.android.flox.engine.tracking

import com.quanerex.android.flox.engine.flox_models.FloxDataParam

/**
 * A melidata track: its type ("view" or "event"), path, experiments, event data, the storage
 * values sent with it ([localDataParams]) and an optional fragment.
 */
class FloxMelidataTrackData @JvmOverloads constructor(
    override val type: String?,
    val path: String?,
    val experiments: List<MelidataExperiment>?,
    val eventData: Map<String, Any?>?,
    val localDataParams: List<FloxDataParam>?,
    val fragment: String? = null
) : FloxTrack.Data {

    constructor(
        type: String?,
        path: String?,
        eventData: Map<String, Any?>?,
        localDataParams: List<FloxDataParam>?
    ) : this(type, path, emptyList(), eventData, localDataParams)
}
