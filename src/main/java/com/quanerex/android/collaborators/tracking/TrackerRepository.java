/*
 * Empty interface; TrackingConfig keeps one instance of it as its tracker.
 */
package com.quanerex.android.collaborators.tracking;

public interface TrackerRepository {
}
