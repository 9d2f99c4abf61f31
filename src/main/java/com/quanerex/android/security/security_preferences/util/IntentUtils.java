package com.quanerex.android.security.security_preferences.util;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

    /**
     * Returns a VIEW intent restricted to this app's own package.
     */
    public static Intent getSafeIntent(final Context context) {
        // The package is read from the given context; a null context throws NullPointerException.
        return new Intent(Intent.ACTION_VIEW).setPackage(context.getPackageName());
    }
}
