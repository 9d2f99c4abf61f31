/*
 * Builds a table from AuthenticationMode ordinals to switch case numbers: NONE to 1, REQUIRED to 2
 * and OPTIONAL to 3.
 */
package com.quanerex.android.mlwebkit.page.interceptors.beforeloadurl;

import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.AuthenticationMode;

public abstract class AuthenticationModeMapping {
    public static final int[] $SwitchMap$com$mercadolibre$android$mlwebkit$page$pageconfig$queryparams$AuthenticationMode;

    static {
        // Sized by the enum's value count, so any other constant keeps the default 0, which
        // matches no numbered case.
        int[] mapping = new int[AuthenticationMode.values().length];
        mapping[AuthenticationMode.NONE.ordinal()] = 1;
        mapping[AuthenticationMode.REQUIRED.ordinal()] = 2;
        mapping[AuthenticationMode.OPTIONAL.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$mlwebkit$page$pageconfig$queryparams$AuthenticationMode = mapping;
    }
}
