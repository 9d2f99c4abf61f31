package com.quanerex.android.on.demand.resources.internal.configuration;

/**
 * A receiver of configuration changes (such as a new locale) that RemoteResources registers
 * when it is configured.
 */
public interface ConfigurationItem {
}
