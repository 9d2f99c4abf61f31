/*
 * Track payload whose custom dimensions are keyed by numeric index.
 */
package com.quanerex.android.analytics;

public class TrackIntegerDTO extends TrackDTO<Integer> {
}
