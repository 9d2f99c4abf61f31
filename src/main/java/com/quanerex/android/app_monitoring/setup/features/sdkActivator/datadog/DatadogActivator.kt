/*
 * Holds the four parts this activator works with (a connector, credential data, a tracking
 * activator and an attribute activator) and fills them in one of three ways. The first constructor
 * builds a DatadogSDKSetup from the caller's credential list and user configuration, and shares
 * one connector between that setup and the attribute activator. The second takes a connector, a
 * credential and attribute values directly and uses a ViewTrackingActivator for tracking. The
 * third fills the second with new default objects made from the context. Each constructor assigns
 * all four read-only fields exactly once.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog

import android.content.Context
import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.TrackingDataCredential
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.ViewTrackingActivator
import com.quanerex.android.app_monitoring.setup.infra.activator.ActivatorBase
import com.quanerex.android.app_monitoring.setup.infra.activator.SdkActivator
import com.quanerex.android.app_monitoring.setup.infra.configuration.UserConfiguration
import com.quanerex.android.app_monitoring.setup.infra.credential.CredentialProvider
import de.greenrobot.event.g

class DatadogActivator : ActivatorBase {
    constructor(
        context: Context,
        featureFlagManager: FeatureFlagManager,
        credentials: List<CredentialProvider>,
        appInfo: g,
        userConfiguration: UserConfiguration
    ) {
        // This one instance goes to both DatadogSDKSetup and DatadogAttributeActivator below, so
        // anything the setup stores on it, such as its handlers, is on the same object the
        // attribute activator holds.
        datadogConnector = DatadogConfig()
        // Use the Datadog credentials from the list, or the defaults when none are given
        datadogCredentialData =
            credentials.firstOrNull { credential -> credential is DatadogSDKCredentials }
                ?: DatadogSDKCredentials()
        // The cast holds because the field was set just above to a DatadogSDKCredentials, either
        // the first matching one in the list or a new default instance. When the list holds
        // several, only the first is used.
        datadogTrackingData = DatadogSDKSetup(
            context = context,
            datadogCredentials = datadogCredentialData as DatadogSDKCredentials,
            appInfo = appInfo,
            datadogConnector = datadogConnector,
            sdkConfiguration = userConfiguration,
            featureFlagManager = featureFlagManager
        )
        // This constructor of DatadogAttributeActivator sets its kind to 0, with the connector as
        // the attribute source.
        datadogAttributes =
            DatadogAttributeActivator(
                datadogConnector = datadogConnector,
                featureFlagManager = featureFlagManager
            )
    }

    constructor(
        context: Context,
        featureFlagManager: FeatureFlagManager,
        connector: retrofit2.a,
        credentialData: CredentialProvider,
        attributeValues: g
    ) {
        datadogConnector = connector
        datadogCredentialData = credentialData
        // On this path tracking gets neither the credential nor the connector, only the context
        // and the flag manager.
        datadogTrackingData =
            ViewTrackingActivator(context = context, featureFlagManager = featureFlagManager)
        // This constructor sets kind to 1 with the attribute values as the source, and the
        // connector is not passed to it.
        datadogAttributes =
            DatadogAttributeActivator(
                featureFlagManager = featureFlagManager,
                attributesValues = attributeValues
            )
    }

    /**
     * Delegates to the second constructor, so no credential list, user configuration or
     * DatadogSDKSetup is involved, and each call creates new connector, credential and attribute
     * objects.
     */
    constructor(
        context: Context,
        featureFlagManager: FeatureFlagManager
    ) : this(
        context = context,
        featureFlagManager = featureFlagManager,
        connector = retrofit2.a(),
        credentialData = TrackingDataCredential(),
        attributeValues = g(context)
    )

    val datadogConnector: retrofit2.a
    val datadogTrackingData: SdkActivator
    val datadogAttributes: DatadogAttributeActivator
    val datadogCredentialData: CredentialProvider
}
