package com.quanerex.android.ui;

/**
 * A dialog whose bottom padding follows the keyboard: {@link LayoutReadyListener} calls one of
 * these after each layout.
 */
public interface PaddingHost {

    /** The padding used while the keyboard is hidden. */
    void applyPadding();

    /** The padding used while the keyboard is shown. */
    void applyPaddingWithKeyboard();
}
