/*
 * Fills, at class load, a table indexed by Side ordinal: X maps to 1, Y to 2, other constants to
 * 0.
 */
package com.quanerex.android.remedies.utils;

/**
 * Maps the DrawAssetUtils.Side constants to switch case indices.
 */
public abstract class DrawAssetSideSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$remedies$utils$DrawAssetUtils$Side;

    static {
        int[] indices = new int[DrawAssetUtils.Side.values().length];
        // If a constant is missing at runtime, NoSuchFieldError is caught and its entry stays 0.
        try {
            indices[DrawAssetUtils.Side.X.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[DrawAssetUtils.Side.Y.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mercadolibre$android$remedies$utils$DrawAssetUtils$Side = indices;
    }
}
