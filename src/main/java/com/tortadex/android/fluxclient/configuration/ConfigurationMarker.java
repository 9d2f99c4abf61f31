package com.tortadex.android.fluxclient.configuration;

/**
 * Marker interface for flux client configurations.
 */
public interface ConfigurationMarker {
}
