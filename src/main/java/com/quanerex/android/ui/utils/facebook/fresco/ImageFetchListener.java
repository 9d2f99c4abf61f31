/*
 * Callback pair marking the start and the end of an image fetch.
 */
package com.quanerex.android.ui.utils.facebook.fresco;

public interface ImageFetchListener {

    void onFetchStart();
    void onFetchEnd();
}
