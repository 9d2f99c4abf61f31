package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;

import java.util.Map;

/**
 * Presenter work posted to run later. The mode picks which task runs.
 */
public final class FlowPresenterRunnable implements Runnable {

    // 0 checks stored QR data, 1 applies the pending flow, any other value the pending result
    public final int mode;
    public final AbstractFlowPresenter presenter;

    public FlowPresenterRunnable(AbstractFlowPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AbstractFlowPresenter p = presenter;
                Map<String, QRLabelDataDTO> sharedPrefQRData = QRSharedPreferencesHandler.getSharedPrefQRData(p.getViewContext().context);
                // A null or empty map both count as no stored QR data. The flag is set before
                // refresh so refresh sees it.
                p.setHasStoredQRData(sharedPrefQRData != null && !sharedPrefQRData.isEmpty());
                p.refresh();
                return;
            }
            case 1: {
                AbstractFlowPresenter p = presenter;
                p.applyFlowData(p.pendingFlow);
                // Cleared after applying, so a second post of this runnable applies null rather
                // than the same flow again.
                p.pendingFlow = null;
                return;
            }
            default: {
                AbstractFlowPresenter p = presenter;
                p.applyResult(p.pendingResult);
                // Cleared after applying for the same reason as pendingFlow.
                p.pendingResult = null;
                return;
            }
        }
    }
}
