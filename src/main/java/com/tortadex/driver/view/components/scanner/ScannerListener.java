/*
 * Callbacks between the scanner view and its host: readiness, visibility and focus changes, scan
 * feedback, scanned codes and an enable switch.
 */
package com.tortadex.driver.view.components.scanner;

public interface ScannerListener {

    void onScannerReady();

    void onScannerVisibilityChanged(boolean visible);

    void onScannerFocusChanged(boolean hasFocus);

    void playScanFeedback();

    void onCodeScanned(String value, int config);

    void setEnable(boolean enabled);
}
