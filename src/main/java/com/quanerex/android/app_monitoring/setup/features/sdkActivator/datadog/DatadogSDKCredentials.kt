/*
 * Holds the client token and application id that DatadogSDKSetup reads to build its credentials.
 * Each field falls back to a built-in default when it is omitted.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog

import com.quanerex.android.app_monitoring.setup.infra.credential.CredentialProvider

data class DatadogSDKCredentials(
    val clientToken: String = "<DATADOG_CLIENT_TOKEN>",
    val applicationId: String = "<DATADOG_APPLICATION_ID>"
) : CredentialProvider
