/*
 * Maps each Platform.Type ordinal to a case number at class load: MP reads 1, ML reads 2, and any
 * other type reads 0.
 */
package com.quanerex.android.hub.deeplink;

import com.quanerex.android.hub.commons.platform.Platform;

public abstract class PlatformTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$hub$commons$platform$Platform$Type;

    static {
        // Sized by values() so that every type's ordinal is in range.
        int[] iArr = new int[Platform.Type.values().length];
        iArr[Platform.Type.MP.ordinal()] = 1;
        iArr[Platform.Type.ML.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$hub$commons$platform$Platform$Type = iArr;
    }
}
