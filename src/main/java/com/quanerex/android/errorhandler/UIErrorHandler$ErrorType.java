package com.quanerex.android.errorhandler;

/**
 * Only SERVER and NETWORKING get an image in ErrorScreenComponent; CUSTOM gets none.
 */
public enum UIErrorHandler$ErrorType {
    CUSTOM,
    SERVER,
    NETWORKING
}
