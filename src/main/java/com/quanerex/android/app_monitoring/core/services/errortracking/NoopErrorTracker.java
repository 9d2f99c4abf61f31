package com.quanerex.android.app_monitoring.core.services.errortracking;

/**
 * ErrorTracker implementation without any behavior implemented.
 */
public final class NoopErrorTracker implements ErrorTracker {
}
