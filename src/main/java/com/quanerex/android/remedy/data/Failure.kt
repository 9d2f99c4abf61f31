/*
 * Wraps an error response as the failed outcome of a call.
 */
package com.quanerex.android.remedy.data

import com.quanerex.android.remedy.core.dtos.ErrorResponse

data class Failure(val error: ErrorResponse) : RemedyBaseModel()
