/*
 * Holds per-instance web view settings: a mutable header map that starts with x-webkit-landing set
 * to true, and a feature checker built on AccountRecoveryMapper(26).
 */
package com.quanerex.android.mlwebkit.webkitcomponent;

import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper;
import com.quanerex.android.mlwebkit.webkitcomponent.security.WebKitFeatureCheckerImpl;

import java.util.HashMap;

public final class WebKitSettings {
    public final HashMap<String, Object> headers = new HashMap<>();
    public final WebKitFeatureCheckerImpl featureChecker =
            new WebKitFeatureCheckerImpl(new AccountRecoveryMapper(26));

    {
        headers.put("x-webkit-landing", "true");
    }
}
