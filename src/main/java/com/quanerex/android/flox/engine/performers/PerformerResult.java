/*
 * Abstract type with no members, and no state or behaviour of its own.
 */
package com.quanerex.android.flox.engine.performers;

public abstract class PerformerResult {

}
