/*
 * Abstract class with no members; it adds nothing to BrickAttributes.
 */
package com.quanerex.android.flox.engine.flox_models;

public abstract class BaseBrickData extends BrickAttributes
{
}
