/*
 * Abstract class with no members. SeparatorExclusion's constructor takes one as its argument.
 */
package com.quanerex.android.flox.engine.flox_models;

public abstract class ExclusionBuilder
{
}
