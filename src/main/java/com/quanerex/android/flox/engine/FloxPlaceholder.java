/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.flox.engine;

public final class FloxPlaceholder {
}
