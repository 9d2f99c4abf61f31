/*
 * Empty final class with no fields or methods; it carries no data.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.model;

public final class PlaceholderModel {
}
