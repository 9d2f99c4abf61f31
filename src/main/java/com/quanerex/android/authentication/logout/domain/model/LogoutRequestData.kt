/*
 * Carries a type string and an optional context, which defaults to null when omitted.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class LogoutRequestData(private val type: String, private val context: LogoutRequestDataContext? = null) : Parcelable
