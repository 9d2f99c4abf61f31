/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData;

public final class TrackingDataHolder {
}
