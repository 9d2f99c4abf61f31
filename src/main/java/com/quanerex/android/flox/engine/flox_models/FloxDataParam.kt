package com.quanerex.android.flox.engine.flox_models

import java.io.Serializable

/** A value sent under [key], read from the flox storage under [storageKey]. */
data class FloxDataParam(
    val key: String?,
    val storageKey: String?
) : Serializable
