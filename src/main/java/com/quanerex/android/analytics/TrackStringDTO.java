/*
 * Track payload whose custom dimensions are keyed by name, for later mapping.
 */
package com.quanerex.android.analytics;

public class TrackStringDTO extends TrackDTO<String> {
}
