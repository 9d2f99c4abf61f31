/*
 * Ties melidata data to provider "melidata", the name FloxTrack deserializes this class by.
 */
package com.quanerex.android.flox.engine.tracking

/** A track sent to melidata. */
class FloxMelidataTrack(override val data: FloxMelidataTrackData) :
    FloxTrack<FloxMelidataTrackData>(PROVIDER, data) {
    companion object {
        const val PROVIDER = "melidata"
    }
}
