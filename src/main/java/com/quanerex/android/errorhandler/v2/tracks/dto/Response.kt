/*
 * Generic wrapper that exposes a single payload under data.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Response<T>(
    val data: T
)
