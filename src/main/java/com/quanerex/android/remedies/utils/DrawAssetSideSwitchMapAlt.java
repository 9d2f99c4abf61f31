/*
 * Builds at class load an array indexed by Side ordinal, holding 1 for X, 2 for Y and 0 elsewhere.
 */
package com.quanerex.android.remedies.utils;

/**
 * Maps the DrawAssetUtils.Side constants to switch case indices.
 */
public abstract class DrawAssetSideSwitchMapAlt {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedies$utils$DrawAssetUtils$Side;

    static {
        // Sized by values().length so each ordinal fits; a caught NoSuchFieldError leaves that
        // slot at 0.
        int[] indices = new int[DrawAssetUtils.Side.values().length];
        try {
            indices[DrawAssetUtils.Side.X.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[DrawAssetUtils.Side.Y.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mercadolibre$android$remedies$utils$DrawAssetUtils$Side = indices;
    }
}
