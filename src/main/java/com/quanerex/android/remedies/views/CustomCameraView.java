package com.quanerex.android.remedies.views;

/**
 * The camera screen as its presenter sees it. The camera screen also shows the step's result, so
 * it is a result view as well.
 */
public interface CustomCameraView extends ResultRemediesView {
    /** The camera was turned on or off; the screen updates its step views for it. */
    void onCameraStateChanged(boolean enabled);
}
