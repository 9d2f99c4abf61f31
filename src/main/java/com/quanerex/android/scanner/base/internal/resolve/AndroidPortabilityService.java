/*
 * Portability service built from an Android Context; it holds no fields, and a null context fails
 * on construction.
 */
package com.quanerex.android.scanner.base.internal.resolve;

import android.content.Context;

/**
 * Service for portability functionality
 */
public final class AndroidPortabilityService {

    public AndroidPortabilityService(final Context context) {
        context.getApplicationContext();
    }
}
