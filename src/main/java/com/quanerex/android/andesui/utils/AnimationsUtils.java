package com.quanerex.android.andesui.utils;

/**
 * The positions an animated view enters from or leaves to, and the fade directions.
 */
public final class AnimationsUtils {

    private AnimationsUtils() {
    }

    public enum Position {
        CENTER, LEFT, TOP, RIGHT, BOTTOM
    }

    public enum Fade {
        IN, OUT
    }
}
