/*
 * Abstract class with no members; the Separator constructor takes one.
 */
package com.quanerex.android.flox.engine.flox_models;

public abstract class SeparatorBuilder
{
}
