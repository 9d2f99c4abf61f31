/*
 * Empty implementation of RumService, adding no fields or behavior.
 */
package com.quanerex.android.app_monitoring.core.services.rum;

public final class DefaultRumService implements RumService {
}
