/*
 * Handles a failed reCAPTCHA token task by passing the exception to eventBus.h. The presenter then
 * gets the marker "token_execute_failure" through handleScanResult, the same call that carries
 * real tokens.
 */
package com.quanerex.android.login.recaptcha;

import com.google.android.gms.tasks.OnFailureListener;

import com.quanerex.android.login.ScanResultHandler;

import de.greenrobot.event.g;

public final class RecaptchaFailureHandler implements OnFailureListener {
    public final g eventBus;
    public final ScanResultHandler presenter;

    public RecaptchaFailureHandler(g eventBus, ScanResultHandler scanResultHandler) {
        this.eventBus = eventBus;
        this.presenter = scanResultHandler;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        this.eventBus.h(exc);
        this.presenter.handleScanResult("token_execute_failure");
    }
}
