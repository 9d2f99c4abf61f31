/*
 * Final class with no fields or methods, and it cannot be subclassed.
 */
package com.quanerex.android.flox.engine.flox_models;

public final class EmptyModel
{

}
