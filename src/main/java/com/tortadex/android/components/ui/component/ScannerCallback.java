/*
 * Forwards the scanner UI's torch and chip clicks to an MLScannerComponentLayout. A torch click
 * toggles the torch through a static helper on the layout. A chip click triggers an event on the
 * layout that carries the text given at construction, with null as the second argument.
 */
package com.tortadex.android.components.ui.component;

public final class ScannerCallback implements com.quanerex.android.scanner.base.internal.ui.ActionableListener {
    public final MLScannerComponentLayout layout;
    public final String text;

    public ScannerCallback(MLScannerComponentLayout mLScannerComponentLayout, String str) {
        this.layout = mLScannerComponentLayout;
        this.text = str;
    }

    @Override
    public final void onTorchClicked() {
        MLScannerComponentLayout.toggleTorch(this.layout);
    }

    @Override
    public final void onChipClicked() {
        MLScannerComponentLayout mLScannerComponentLayout = this.layout;
        String c = this.text;
        int defaultValue = MLScannerComponentLayout.DEFAULT_ZERO;
        mLScannerComponentLayout.triggerEvent(c, null);
    }
}
