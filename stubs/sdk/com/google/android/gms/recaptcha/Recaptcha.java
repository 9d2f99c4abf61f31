// Stand-in for play-services-recaptcha (com.google.android.gms.recaptcha), which no registry serves.
// A sign-in attestation service is not rebuilt: this plain stand-in lets the login code run.
package com.google.android.gms.recaptcha;

import android.app.Activity;
import android.content.Context;

public final class Recaptcha {

    private Recaptcha() {
    }

    public static RecaptchaClient getClient(Context context) {
        return new RecaptchaClient(context);
    }

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient(activity);
    }
}
