/*
 * Callback pair receiving areaY while scrolling changes and when scrolling finishes.
 */
package com.tortadex.android.components.ui;

public interface ScrollListener {

    void onScrollFinish(int areaY);

    void onScrollChange(int areaY);
}
