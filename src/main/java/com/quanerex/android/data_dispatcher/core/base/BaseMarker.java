/*
 * Declares an empty final class with no fields or methods.
 */
package com.quanerex.android.data_dispatcher.core.base;

public final class BaseMarker {
}
