package com.quanerex.android.scanner.base.internal.ui;

/**
 * Listener for chip callbacks
 */
public interface ActionableListener {

    /**
     * Called in case the chip was clicked
     */
    void onChipClicked();

    /**
     * Called in case the torch was clicked
     */
    void onTorchClicked();
}
