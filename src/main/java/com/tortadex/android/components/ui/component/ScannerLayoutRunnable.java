/*
 * Runnable that calls ScannerComponentLayout.highlightHint on its layout for kind 0 and resetHint
 * for any other kind.
 */
package com.tortadex.android.components.ui.component;

public final class ScannerLayoutRunnable implements Runnable {

    public final ScannerComponentLayout layout;
    public final int kind;

    public ScannerLayoutRunnable(ScannerComponentLayout scannerComponentLayout, int i) {
        this.kind = i;
        this.layout = scannerComponentLayout;
    }

    @Override
    public final void run() {
        // Kind is fixed at construction, so each instance always runs the same one of the two
        // actions.
        switch (kind) {
            case 0:
                ScannerComponentLayout.highlightHint(layout);
                return;
            default:
                ScannerComponentLayout.resetHint(layout);
        }
    }
}
