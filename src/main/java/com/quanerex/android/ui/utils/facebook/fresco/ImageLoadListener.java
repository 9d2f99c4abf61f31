/*
 * Callback pair marking the start and the end of an image load.
 */
package com.quanerex.android.ui.utils.facebook.fresco;

public interface ImageLoadListener {

    void onLoadStart();
    void onLoadEnd();
}
