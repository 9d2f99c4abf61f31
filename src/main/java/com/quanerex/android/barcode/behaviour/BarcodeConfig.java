/*
 * Snapshot of scan settings taken from a BarcodeModes value at construction. mode and modeLabel
 * are always the fixed auto values, and scaleFactor copies modes.mode. beepOnScan and vibrate stay
 * writable afterwards, while the other fields are final.
 */
package com.quanerex.android.barcode.behaviour;

import com.quanerex.android.scanner.base.ui.ScannerOptions;

import java.util.List;

/**
 * Scan configuration built from {@link BarcodeModes}.
 */
public final class BarcodeConfig {
    public final List<String> formats;
    public final String mode;
    public final String modeLabel;
    public final String scaleFactor;
    public final boolean autoZoom;
    public boolean beepOnScan;
    public final ScannerOptions overlay;
    public boolean vibrate;
    public final boolean flashEnabled;

    public BarcodeConfig(
        final BarcodeModes modes
    ) {
        this.formats = modes.formats;
        this.mode = "auto";
        this.modeLabel = "AUTO";
        this.scaleFactor = modes.mode;
        this.autoZoom = modes.autoZoom;
        this.overlay = modes.overlay;
        this.flashEnabled = modes.flashEnabled;
        this.beepOnScan = modes.hasBarcodeFormats;
        this.vibrate = modes.hasTorch;
    }
}
