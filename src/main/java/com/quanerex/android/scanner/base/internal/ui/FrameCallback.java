package com.quanerex.android.scanner.base.internal.ui;

/**
 * Callback of a {@link FrameView}
 */
public interface FrameCallback {

}
