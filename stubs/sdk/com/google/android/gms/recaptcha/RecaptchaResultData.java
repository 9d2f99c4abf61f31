// Stand-in for play-services-recaptcha's RecaptchaResultData: the token an execute call yields.
package com.google.android.gms.recaptcha;

public final class RecaptchaResultData {

    private final String tokenResult;

    RecaptchaResultData(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}
