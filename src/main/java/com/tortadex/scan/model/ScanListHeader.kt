/*
 * Holds singular and plural titles and placeholder text for a list header.
 */
package com.tortadex.scan.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ScanListHeader(
    val singularTitle: String,
    val pluralTitle: String,
    val placeHolder: String,
)
