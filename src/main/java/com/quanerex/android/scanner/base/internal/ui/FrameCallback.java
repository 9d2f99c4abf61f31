package com.quanerex.android.scanner.base.internal.ui;

import com.quanerex.android.scanner.base.ui.DynamicMessage;

/**
 * Callback of a {@link FrameView}
 */
public interface FrameCallback {

    /** Told each message the frame shows. */
    void onMessage(DynamicMessage message);
}
