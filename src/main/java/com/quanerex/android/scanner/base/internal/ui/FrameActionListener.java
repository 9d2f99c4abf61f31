/*
 * Handles chip and torch clicks for a StyleableFrameView by reaching the ScannerView behind the
 * frame's callback. A torch click flips the frame's torch selection, toggles the scanner torch,
 * and tells the scanner listener the new state. A chip click is passed straight to the scanner
 * listener. Each step is skipped when the chip, the callback or the listener is null.
 */
package com.quanerex.android.scanner.base.internal.ui;

import androidx.appcompat.view.menu.i;

import com.quanerex.android.scanner.base.ui.ScannerListener;
import com.quanerex.android.scanner.base.ui.ScannerView;

public final class FrameActionListener implements ActionableListener {

    public final StyleableFrameView frame;

    public FrameActionListener(final StyleableFrameView frame) {
        this.frame = frame;
    }

    @Override
    public void onTorchClicked() {
        final ActionableChipView chipView = frame.chipView;
        if (chipView != null) {
            // The new selection is the opposite of the chip torch's current selected state.
            frame.setTorchSelected(!chipView.torchView.isSelected());
            final FrameCallback callback = frame.getCallback();
            if (callback != null) {
                // The callback must be an i whose b is a ScannerView; anything else fails with a
                // ClassCastException.
                final ScannerView scannerView = (ScannerView) ((i) callback).b;
                // torchOn is read again after the toggle, so the listener gets whatever state
                // setTorchEnabled left.
                scannerView.setTorchEnabled(!scannerView.torchOn);
                final ScannerListener scannerListener = scannerView.listener;
                if (scannerListener != null) {
                    scannerListener.onTorchChanged(scannerView.torchOn);
                }
            }
        }
    }

    @Override
    public void onChipClicked() {
        final FrameCallback callback = frame.getCallback();
        if (callback != null) {
            // Uses the same cast as onTorchClicked and fails the same way for any other callback
            // type.
            final ScannerListener scannerListener = ((ScannerView) ((i) callback).b).listener;
            if (scannerListener != null) {
                scannerListener.onChipClicked();
            }
        }
    }
}
