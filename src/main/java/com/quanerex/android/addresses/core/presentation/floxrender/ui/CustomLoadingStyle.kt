/*
 * Holds four optional color values for a loading screen: status bar, background and two spinner
 * colors, all null by default.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.ui

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
internal data class CustomLoadingStyle(
    val statusBarColor: Int? = null,
    val backgroundColor: Int? = null,
    val spinnerPrimaryColor: Int? = null,
    val spinnerSecondaryColor: Int? = null
) : Serializable
