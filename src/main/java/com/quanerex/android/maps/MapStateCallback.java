/*
 * Serializable callback that receives a MapPoint through onNewLocationLanded.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapStateCallback extends Serializable {
    void onNewLocationLanded(MapPoint mapPoint);
}
