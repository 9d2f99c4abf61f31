package com.quanerex.android.scanner.base.ui;

import android.os.Parcelable;

/**
 * This interface provides what is needed to show a dynamic message in the camera frame of a
 * {@link ScannerView}
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface DynamicMessage extends Parcelable {

    /**
     * @return CharSequence the message text
     */
    CharSequence getText();

    /**
     * If true, a 'close' icon will be displayed
     *
     * @return true if a closer view should be displayed, otherwise false
     */
    boolean isDismissable();

    /**
     * Called when the message is dismissed.
     */
    void dismiss();

    /**
     * This is used to get an accessibility content description for this dynamic message
     *
     * @return String the content description.
     */
    String getContentDescription();

    /**
     * Returns the priority of this message
     *
     * @return int
     */
    int getPriority();
}
