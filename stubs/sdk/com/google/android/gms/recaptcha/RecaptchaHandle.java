// Stand-in for play-services-recaptcha's RecaptchaHandle: an open session for one site key.
package com.google.android.gms.recaptcha;

public final class RecaptchaHandle {

    final String siteKey;
    final String clientPackageName;
    private boolean closed;

    RecaptchaHandle(String siteKey, String clientPackageName) {
        this.siteKey = siteKey;
        this.clientPackageName = clientPackageName;
    }

    synchronized boolean isClosed() {
        return closed;
    }

    synchronized boolean close() {
        boolean wasOpen = !closed;
        closed = true;
        return wasOpen;
    }
}
