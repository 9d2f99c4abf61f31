/*
 * Models a response body holding a single private deleted flag, parcelable and marked with the
 * Model annotation.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class LogoutLegacyResponseBody(private val deleted: Boolean) : Parcelable
