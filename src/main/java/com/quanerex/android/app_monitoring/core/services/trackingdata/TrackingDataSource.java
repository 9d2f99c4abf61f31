/*
 * Interface without methods, implemented by TrackingDataImpl.
 */
package com.quanerex.android.app_monitoring.core.services.trackingdata;

public interface TrackingDataSource {
}
