package com.quanerex.android.errorhandler;

/**
 * Holds ErrorType.
 */
public final class UIErrorHandler {

    private UIErrorHandler() {
    }

    /**
     * Only SERVER and NETWORKING get an image in ErrorScreenComponent; CUSTOM gets none.
     */
    public enum ErrorType {
        CUSTOM,
        SERVER,
        NETWORKING
    }
}
