package com.quanerex.android.remedies.utils;

public final class DrawAssetUtils {

    /**
     * DrawAssetSideSwitchMap maps only X and Y, so MIN keeps slot value 0 there.
     */
    public enum Side {
        X,
        Y,
        MIN
    }
}
