/*
 * Holds a location string and an optional library string, null by default, as parcelable context.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class LogoutRequestDataContext(
    private val location: String,
    private val library: String? = null
) : Parcelable
