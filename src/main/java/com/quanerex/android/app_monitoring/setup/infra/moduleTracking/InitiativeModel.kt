/*
 * One whitelist entry pairing a module with an application name, read from the JSON keys module
 * and application_name.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InitiativeModel(
    @SerializedName("module") var module: String,
    @SerializedName("application_name") var applicationName: String
)
