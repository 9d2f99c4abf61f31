package com.quanerex.android.userbiometric.interfaces;

/**
 * Checks whether biometrics can be scanned and tracks the attempts.
 */
public interface BiometricValidator {

    /**
     * Is the device ready to scan biometrics?
     *
     * @return boolean indicating scan ability
     */
    public boolean isAvailable();

    /**
     * Number of remaining attempts.
     *
     * @return number of remaining attempts
     */
    public int getRemainingAttempts();

    /**
     * Resets checker.
     */
    public void reset();

}
