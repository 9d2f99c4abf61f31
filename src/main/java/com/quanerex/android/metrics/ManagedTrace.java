/*
 * Trace2 subtype that adds no members of its own, giving only a distinct type.
 */
package com.quanerex.android.metrics;

public interface ManagedTrace extends Trace2 {}
