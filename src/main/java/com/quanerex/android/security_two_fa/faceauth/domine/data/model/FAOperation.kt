/*
 * One operation entry, pairing a code with its data; Gson uses the property names as JSON keys.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class FAOperation (
    val code: String,
    val data: FAOperationData
) : Parcelable
