package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData;

import com.quanerex.android.app_monitoring.setup.infra.credential.CredentialProvider;

/**
 * Tracking Data credentials.
 */
public final class TrackingDataCredential implements CredentialProvider {
}
