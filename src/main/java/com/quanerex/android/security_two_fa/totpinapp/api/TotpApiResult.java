/*
 * Both fields are final and set to null, so data is always null and getError always returns null.
 */
package com.quanerex.android.security_two_fa.totpinapp.api;

public class TotpApiResult {

    public final Object data = null;
    private final com.quanerex.android.security_two_fa.totpinapp.model.Error error = null;

    public com.quanerex.android.security_two_fa.totpinapp.model.Error getError() {
        return error;
    }
}
