/*
 * Groups the ZXing and ML Kit scanner controllers and a metrics object, all created in the
 * constructor, with state that callers fill in later. callback, listener, lifecycleOwner,
 * lastResult and config start null until assigned; scanMode starts at 0, with autofocus and beep
 * on.
 */
package com.quanerex.android.barcode.behaviour;

import androidx.lifecycle.LifecycleOwner;

import com.quanerex.android.barcode.internal.provider.mlkit.MLKitScannerProvider;
import com.quanerex.android.barcode.internal.provider.zxing.ZxingScanner;
import com.quanerex.android.scanner.base.behaviour.ScanCallback;
import com.quanerex.android.scanner.base.behaviour.ScanHost;
import com.quanerex.android.scanner.base.metrics.ScannerMetrics;
import com.quanerex.android.scanner.base.ui.ScannerController;

/**
 * Holds the scanner providers, metrics and scan configuration state.
 */
public final class BarcodeScanBehaviour {

    public final ScannerController zxingOverlay;
    public final ScannerController mlkitOverlay;
    public final ScannerMetrics metrics;

    public ScanCallback callback;
    public ScanHost listener;
    public LifecycleOwner lifecycleOwner;

    public int scanMode = 0;
    public boolean autoFocus = true;
    public boolean beepEnabled = true;
    public String lastResult;

    public BarcodeConfig config;

    public BarcodeScanBehaviour() {
        zxingOverlay = new ZxingScanner();
        mlkitOverlay = new MLKitScannerProvider();
        metrics = new ScannerMetrics();
    }

}
