package com.tortadex.driver.base.view.components;

import android.os.Parcelable;

/**
 * Views or components that save and restore their own state.
 */
public interface StatefulView {

    Parcelable onSaveInstanceState();

    /**
     * Expects the Parcelable previously returned by onSaveInstanceState.
     */
    void onRestoreInstanceState(Parcelable state);
}
