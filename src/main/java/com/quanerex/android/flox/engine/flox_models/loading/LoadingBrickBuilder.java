/*
 * Abstract class with no members; it is the type of the LoadingBrickData constructor's argument.
 */
package com.quanerex.android.flox.engine.flox_models.loading;

public abstract class LoadingBrickBuilder
{
}
