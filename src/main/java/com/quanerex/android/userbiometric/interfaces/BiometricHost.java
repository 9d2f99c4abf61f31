package com.quanerex.android.userbiometric.interfaces;

/**
 * The screen a biometric flow runs on; it decides whether a lockout may fall back to the device
 * credential.
 */
public interface BiometricHost {

    /**
     * May a biometric lockout fall back to the device screen lock?
     */
    boolean isPolicyAllowed();
}
