/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator;

public abstract class ActivatorBase {
}
