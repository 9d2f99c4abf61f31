/*
 * Wraps a context so callers can ask UserBiometricUtils.isFeatureAvailable without passing the
 * context each time.
 */
package com.quanerex.android.userbiometric;

import android.content.Context;

public class UtilsSecurityService {
    public final Context context;

    public UtilsSecurityService(Context context) {
        this.context = context;
    }

    public final boolean isFeatureAvailable() {
        return UserBiometricUtils.isFeatureAvailable(context);
    }
}
