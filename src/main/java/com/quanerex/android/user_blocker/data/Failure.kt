/*
 * Failure result of a redirect, carrying the server's ErrorResponse.
 */
package com.quanerex.android.user_blocker.data

import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse

data class Failure(val error: ErrorResponse) : RedirectState()
