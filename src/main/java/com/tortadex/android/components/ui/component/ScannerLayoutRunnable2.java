/*
 * Runs one of two hint updates on an MLScannerComponentLayout, chosen by the action code given at
 * construction, packaged as a Runnable.
 */
package com.tortadex.android.components.ui.component;

public final class ScannerLayoutRunnable2 implements Runnable {
    public final int action;
    public final MLScannerComponentLayout layout;

    public ScannerLayoutRunnable2(MLScannerComponentLayout mLScannerComponentLayout, int i) {
        this.action = i;
        this.layout = mLScannerComponentLayout;
    }

    @Override
    public final void run() {
        // Only 0 highlights the hint. Every other code, for example 1 or -1, resets the hint
        // background instead.
        switch (this.action) {
            case 0:
                MLScannerComponentLayout.highlightHint(this.layout);
                return;
            default:
                MLScannerComponentLayout.resetHintBackground(this.layout);
                return;
        }
    }
}
