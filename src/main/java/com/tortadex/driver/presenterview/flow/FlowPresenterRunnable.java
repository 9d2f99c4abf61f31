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
                Map<String, QRLabelDataDTO> sharedPrefQRData = QRSharedPreferencesHandler.getSharedPrefQRData(p.getContext());
                // A null or empty map both count as no stored QR data. The flow restarts with
                // that flag, which it stores for the next applyFlowData.
                p.restartEntireFlow(sharedPrefQRData != null && !sharedPrefQRData.isEmpty());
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
                p.handleRequestError(p.pendingFlowError);
                // Cleared after applying for the same reason as pendingFlow.
                p.pendingFlowError = null;
                return;
            }
        }
    }
}
