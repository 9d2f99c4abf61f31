/*
 * Maps each ProviderType constant's ordinal to a fixed case index, LOCAL 1, ANDES 2, REMOTE 3,
 * leaving any other ordinal at 0, for switches over ProviderType.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider;

import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType;

public abstract class ProviderTypeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$uicomponents$resourceprovider$model$ProviderType;

    static {
        int[] switchMap = new int[ProviderType.values().length];
        switchMap[ProviderType.LOCAL.ordinal()] = 1;
        switchMap[ProviderType.ANDES.ordinal()] = 2;
        switchMap[ProviderType.REMOTE.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$uicomponents$resourceprovider$model$ProviderType = switchMap;
    }
}
