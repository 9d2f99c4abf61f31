/*
 * Declares no methods; ErrorTrackingRegistry and NoopErrorTracker share it as a type.
 */
package com.quanerex.android.app_monitoring.core.services.errortracking;

public interface ErrorTracker {
}
