/*
 * Callbacks the scanner presenter sends to its view about labels, scanner and sync state, and the
 * label list.
 */
package com.tortadex.driver.step.scanner.view;

import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;

import java.util.List;

/**
 * View contract for the scan list screen in the MVP pattern.
 */
public interface ScanListView extends FlowView {

    /**
     * deepLink tells whether the label came from a deep link; ScanListActivity ignores it in every
     * callback that takes it.
     */
    void onLabelRegistered(final QRLabelDataDTO labelDataDTO, final Boolean deepLink);

    void onLabelScanned(final QRLabelDataDTO label);

    void onScannerStateChanged(boolean active);

    void onDuplicateLabel(final Boolean deepLink);

    void onInvalidLabel(final Boolean deepLink);

    void onSyncStateChanged(boolean active);

    /**
     * ScanListActivity plays scan feedback here only when scanning is currently allowed.
     */
    void resumeScanner();

    void showLabels(final List labels);

    void onSyncDone();
}
