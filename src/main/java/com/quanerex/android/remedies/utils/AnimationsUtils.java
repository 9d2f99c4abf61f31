package com.quanerex.android.remedies.utils;

public final class AnimationsUtils {

    /**
     * Direction of a fade. Only these two constants are defined.
     */
    public enum Fade {
        IN,
        OUT
    }
}
