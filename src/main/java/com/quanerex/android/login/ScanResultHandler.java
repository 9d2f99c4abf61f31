/*
 * Turns a scanned value into an input submission for its activity, pairing the activity's current
 * input with a tracker built from the scanned value and the recaptcha action.
 */
package com.quanerex.android.login;

import com.tortadex.driver.step.scanner.util.QRTracker;

public final class ScanResultHandler {

    public final AbstractInputActivity activity;

    public final void handleScanResult(String inputValue) {
        // The submitted input comes from the activity's own field, not from the scanned value.
        String in = this.activity.getInputValue();
        QRTracker trackingAttributes = new QRTracker(inputValue, this.activity.getRecaptchaAction());

        this.activity.onInputSubmitted(new com.google.mlkit.common.internal.model.KindHolder(in, trackingAttributes, 25));
    }

    public ScanResultHandler(AbstractInputActivity abstractInputActivity) {
        this.activity = abstractInputActivity;
    }
}
