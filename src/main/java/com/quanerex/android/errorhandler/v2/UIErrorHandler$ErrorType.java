package com.quanerex.android.errorhandler.v2;

/**
 * A separate type from the v1 enum, so the two cannot be used in place of each other.
 */
public enum UIErrorHandler$ErrorType {
    CUSTOM,
    SERVER,
    NETWORKING
}
