/*
 * Click listener that forwards a chip click or a torch click to the chip's ActionableListener.
 * Action 0 means the label and any other value the torch. The listener is read at click time, so a
 * later setActionableListener call takes effect.
 */
package com.quanerex.android.scanner.base.internal.ui;

import android.view.View;

public final class ChipClickListener implements View.OnClickListener {

    public final int action;
    public final ActionableChipView chipView;

    @Override
    public final void onClick(View view) {
        // 0 is the chip text, anything else the torch
        switch (action) {
            case 0:
                ActionableListener actionableListener = chipView.actionableListener;
                if (actionableListener != null) {
                    actionableListener.onChipClicked();
                }
                break;
            default:
                ActionableListener listener = chipView.actionableListener;
                // Torch clicks are dropped while a hide reveal has the chip's animating flag set.
                if (listener != null && !chipView.animating) {
                    listener.onTorchClicked();
                }
                break;
        }
    }

    public ChipClickListener(ActionableChipView actionableChipView, int action) {
        this.action = action;
        chipView = actionableChipView;
    }
}
