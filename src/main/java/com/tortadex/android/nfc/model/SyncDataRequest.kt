/*
 * Serializable request body whose outputs are nested maps, with string keys at both levels.
 */
package com.tortadex.android.nfc.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SyncDataRequest(
        private val outputs : Map<String, Map<String, String>>
)
