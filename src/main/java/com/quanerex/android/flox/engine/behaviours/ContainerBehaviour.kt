package com.quanerex.android.flox.engine.behaviours

import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracking

/** What a screen hosting a flox container tells its tracking behaviours. */
interface ContainerBehaviour {
    val floxId: String?
    val containerBrickId: String?
    val tracking: FloxTracking?
    val module: String
    val storage: FloxStorage?
    val tracks: List<FloxTrack<*>>?
}
