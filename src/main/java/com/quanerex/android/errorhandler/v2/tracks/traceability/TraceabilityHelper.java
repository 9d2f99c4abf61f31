/*
 * Empty final class with no members or behavior.
 */
package com.quanerex.android.errorhandler.v2.tracks.traceability;

public final class TraceabilityHelper {
}
