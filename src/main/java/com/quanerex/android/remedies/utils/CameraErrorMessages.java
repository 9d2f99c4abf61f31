/*
 * Holds camera error strings and Boolean flags paired with them by index.
 */
package com.quanerex.android.remedies.utils;

/**
 * Known camera error messages, with one flag for each message.
 */
public abstract class CameraErrorMessages {

    public static final String[] errorMessages = {
            "Error during eglCreateContext (2): EGL error 0x3006",
            "Error during glDrawArrays end: glError 0x505: out of memory",
            "takePicture failed",
            "Fail to get camera info",
            "Error during program creation: glError 0x502: invalid operation",
    };

    /**
     * flags[i] belongs to errorMessages[i], so both arrays must keep the same length and order
     * when a message is added or removed.
     */
    public static final Boolean[] flags = new Boolean[]{false, true, false, true, false};

    public static final CameraErrorMessages instance = null;

}
