/*
 * Empty interface, used as the return type of Trace2.getContext.
 */
package com.quanerex.android.metrics;

public interface MetricsContext {
}
