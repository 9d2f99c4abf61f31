/*
 * Holds the overlay settings that ScannerView.setup reads: whether the torch shows, the bottom
 * margin in dp, whether bottom views show, and the initial messages.
 */
package com.quanerex.android.scanner.base.ui;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ScannerOptions {

    public boolean showTorch;
    public int bottomMargin;
    public boolean showBottomViews;

    public List messages;

    public ScannerOptions() {
        messages = new ArrayList<DynamicMessage>();
    }

    public ScannerOptions(final ScannerOptions options) {
        // The copy shares the same message list object, so a change made through one instance
        // shows in both.
        messages = options.messages;
        showTorch = options.showTorch;
        bottomMargin = options.bottomMargin;
        showBottomViews = options.showBottomViews;
    }
}
