/*
 * Serializable listener for clicks on a map card's point; NoActionListener is a do-nothing default
 * whose toString returns its simple class name.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapCardItemActionListener extends Serializable {

    class NoActionListener implements MapCardItemActionListener {
        @Override
        public void onCardClick(MapPoint mapPoint) {
        }

        @Override
        public String toString() {
            return getClass().getSimpleName();
        }
    }

    void onCardClick(MapPoint mapPoint);
}
