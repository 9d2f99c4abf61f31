/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.quanerex.android.flox.engine.performers;

public interface BasePerformer {
}
