/*
 * Empty final class with no fields, methods or state.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api;

public final class PageActionDefaults {
}
