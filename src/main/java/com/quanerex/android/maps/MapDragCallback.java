/*
 * Callback with one method, onDrag, which takes no arguments and returns nothing.
 */
package com.quanerex.android.maps;

public interface MapDragCallback {
    void onDrag();
}
