package com.quanerex.android.mlwebkit.page.deafultqueryparams.model

import java.io.Serializable
import java.util.Date

/**
 * Model class for the local structure that stores deeplink data.
 * @property lastDate the date stored together with the deeplinks data.
 * @property configs the deeplinks data.
 */
data class DeeplinkLocalStorage(
    val lastDate: Date,
    val configs: List<DeeplinksData>
) : Serializable
