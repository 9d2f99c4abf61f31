/*
 * Abstract class that declares no fields or methods of its own.
 */
package com.quanerex.android.flox.engine.flox_models;

public abstract class FloxModel {}
