/*
 * Serializable callback with one method, onMapLoaded, which takes no arguments.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapLoadedCallback extends Serializable {
    void onMapLoaded();
}
