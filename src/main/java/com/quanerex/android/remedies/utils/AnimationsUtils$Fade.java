package com.quanerex.android.remedies.utils;

/**
 * Direction of a fade. Only these two constants are defined.
 */
public enum AnimationsUtils$Fade {
    IN,
    OUT
}
