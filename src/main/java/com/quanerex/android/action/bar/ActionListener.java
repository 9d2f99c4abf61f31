package com.quanerex.android.action.bar;

/**
 * Marker type with no methods; instances are only stored on items and passed along.
 */
public interface ActionListener {

}
