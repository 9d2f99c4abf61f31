/*
 * Scanner screen that shows scanned labels in a ScannedLabelsView. It answers the presenter's
 * ScanListView callbacks by updating that list and sending QRTracker events. It also switches the
 * scanner on and off through its ScanListDelegate. Two flags feed canScan: dialogOpen, set while
 * the label sheet is expanded, and inBackground, set by refresh and cleared by reset. The scanner
 * is re-enabled only when both are false.
 */
package com.tortadex.driver.step.scanner.view;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.tortadex.driver.R;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.presenter.ScannerCachePresenter;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.tortadex.driver.step.scanner.widget.ScannedLabelsListener;
import com.tortadex.driver.step.scanner.widget.ScannedLabelsView;
import com.tortadex.driver.view.components.scanner.ScannerListener;

import java.util.List;

public class ScanListActivity extends QRScannerBaseActivity<ScanListView, ScannerCachePresenter, ScanListDelegate>
        implements ScanListView, ScannedLabelsListener {

    public ScannedLabelsView labelsView;

    public boolean dialogOpen;
    public boolean inBackground;

    @Override
    public BasePresenter createPresenter() {
        return new ScannerCachePresenter(this, apiProxyKey);
    }

    @Override
    public FlowViewController createPresenter2() {
        return new ScanListDelegate(this);
    }

    @Override
    public MvpView getMvpView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The lookup runs after super.onCreate has set up the layout; onStart and the callbacks
        // assume labelsView is non-null.
        labelsView = (ScannedLabelsView) getViewController().activity.findViewById(R.id.melidriver_scanner_labels_view);
        dialogOpen = false;
        inBackground = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is set again on every start.
        labelsView.setListener(this);
    }

    @Override
    public void onLabelRegistered(QRLabelDataDTO label, Boolean fromDeepLink) {
        // fromDeepLink is not used here. Every registered label is tracked with status "ok" and no
        // torch state.
        labelsView.addLabel(label);
        QRTracker.getInstance().trackQrScan("ok", null, this);
    }

    @Override
    public void onLabelScanned(QRLabelDataDTO label) {
        // Removes the label from the list and reports it as a DELETE_PACK event through QRTracker.
        labelsView.removeLabel(label);
        QRTracker.getInstance().trackPackageDeleted(label, this);
    }

    @Override
    public void onScannerStateChanged(boolean active) {
    }

    @Override
    public void onDuplicateLabel(Boolean fromDeepLink) {
        labelsView.showError(labelsView.getResources().getString(R.string.melidriver_label_scanned_duplicated));
        QRTracker.getInstance().trackQrScan("already_registered", null, this);
    }

    @Override
    public void showLabels(List labels) {
        labelsView.setLabels(labels);
    }

    @Override
    public void onExpanded() {
        dialogOpen = true;
        // While the sheet is expanded the scanner is disabled whatever the other flag says.
        getViewController().setScannerEnabled(false);
    }

    @Override
    public void onCollapsed() {
        dialogOpen = false;
        // If refresh ran while the sheet was open, collapsing leaves the scanner off until reset.
        if (canScan()) {
            getViewController().setScannerEnabled(true);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // inBackground is cleared before canScan is checked, so the scanner comes back unless the
        // sheet is still expanded.
        inBackground = false;
        if (canScan()) {
            getViewController().setScannerEnabled(true);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // refresh disables the scanner unconditionally and blocks re-enabling until reset.
        inBackground = true;
        getViewController().setScannerEnabled(false);
    }

    public boolean canScan() {
        return !dialogOpen && !inBackground;
    }

    @Override
    public void resumeScanner() {
        final ScannerListener scannerView = getViewController().getScannerView();
        // Feedback plays only when a scanner view exists and neither the sheet nor the background
        // flag blocks scanning.
        if (scannerView != null && canScan()) {
            scannerView.playScanFeedback();
        }
    }

    @Override
    public void onInvalidLabel(Boolean fromDeepLink) {
        labelsView.showError(labelsView.getResources().getString(R.string.melidriver_label_scanned_invalid_QR));
        final QRTracker tracker = QRTracker.getInstance();
        // Status and type are both "invalid_format", giving context status "invalid_format" and
        // event type "INVALID_FORMAT".
        tracker.trackEvent(this, tracker.buildContextData("invalid_format", null), "invalid_format");
    }

    @Override
    public void onSyncStateChanged(boolean active) {
        // Nothing to do here
    }

    @Override
    public void onBackPressed() {
        // State 3 is the expanded bottom sheet
        if (labelsView != null && labelsView.sheetBehavior != null && labelsView.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Back collapses the expanded sheet instead of leaving the screen; in any other sheet
            // state it falls through to the default handling.
            labelsView.toggleList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateStep(StepDTO step) {
        // Step updates are dropped until the scanner view has been created, then passed on
        // unchanged.
        if (getViewController().getScannerView() != null) {
            super.updateStep(step);
        }
    }

    @Override
    public void onSyncDone() {
        // Nothing to do here
    }
}
