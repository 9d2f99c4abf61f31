/*
 * HubData variant that wraps an ErrorResponse; Success is its data-carrying counterpart.
 */
package com.quanerex.android.hub.data

import com.quanerex.android.hub.data.model.ErrorResponse

data class Failure(val errorResponse: ErrorResponse) : HubData()
