/*
 * Unwraps a successful reCAPTCHA result and forwards its token to the presenter, sending the
 * marker "empty_token" in its place when the token is empty.
 */
package com.quanerex.android.login.recaptcha;

import com.google.android.gms.recaptcha.RecaptchaResultData;
import com.google.android.gms.tasks.OnSuccessListener;

import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.login.ScanResultHandler;

public final class RecaptchaSuccessHandler implements OnSuccessListener {
    public final ScanResultHandler presenter;

    public RecaptchaSuccessHandler(ScanResultHandler scanResultHandler) {
        this.presenter = scanResultHandler;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The task result must be a RecaptchaResultData, and a null token would throw at the
        // isEmpty check.
        String tokenResult = ((RecaptchaResultData) obj).getTokenResult();
        if (tokenResult.isEmpty()) {
            this.presenter.handleScanResult("empty_token");
            return;
        }
        Log2.log("RECAPTCHA ACTIVITY");
        // Reached only for a non-empty token, so the log line marks real tokens only.
        this.presenter.handleScanResult(tokenResult);
    }
}
