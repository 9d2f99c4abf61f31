/*
 * Holds a lookup array from HubErrorType ordinal to a switch case label, sized to the enum so
 * every ordinal is a valid index.
 */
package com.quanerex.android.hub.ui.activity;

import com.quanerex.android.hub.data.model.ErrorResponse.Companion.HubErrorType;

public abstract class HubErrorTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$hub$data$model$ErrorResponse$Companion$HubErrorType;

    static {
        int[] iArr = new int[HubErrorType.values().length];
        // Only CONNECTION_ERROR gets label 1; every other type stays 0 and falls to the default
        // branch.
        iArr[HubErrorType.CONNECTION_ERROR.ordinal()] = 1;
        $SwitchMap$com$mercadolibre$android$hub$data$model$ErrorResponse$Companion$HubErrorType = iArr;
    }
}
