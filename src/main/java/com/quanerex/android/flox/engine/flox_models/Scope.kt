package com.quanerex.android.flox.engine.flox_models

import java.io.Serializable

/** The authentication scope a flox module may ask for; none is set by default. */
interface Scope : Serializable
