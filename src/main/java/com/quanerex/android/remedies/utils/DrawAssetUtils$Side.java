package com.quanerex.android.remedies.utils;

/**
 * DrawAssetSideSwitchMap maps only X and Y, so MIN keeps slot value 0 there.
 */
public enum DrawAssetUtils$Side {
    X,
    Y,
    MIN
}
