package com.quanerex.android.flox.engine.tracking

import java.io.Serializable

/** An experiment a melidata track reports: its name and the variant the user sees. */
data class MelidataExperiment(
    val name: String?,
    val variantId: String?
) : Serializable
