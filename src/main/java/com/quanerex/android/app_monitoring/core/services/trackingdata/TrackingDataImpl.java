/*
 * Empty implementation of TrackingDataSource, with no fields or methods.
 */
package com.quanerex.android.app_monitoring.core.services.trackingdata;

public final class TrackingDataImpl implements TrackingDataSource {
}
