package com.quanerex.android.errorhandler.v2;

/**
 * Holds ErrorType.
 */
public final class UIErrorHandler {

    private UIErrorHandler() {
    }

    /**
     * A separate type from the v1 enum, so the two cannot be used in place of each other.
     */
    public enum ErrorType {
        CUSTOM,
        SERVER,
        NETWORKING
    }
}
