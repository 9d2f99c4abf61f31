/*
 * Builds, once when the class loads, a lookup from error type ordinal to case number: NETWORKING
 * is 1, SERVER 2, CUSTOM 3, and any other slot stays 0.
 */
package com.quanerex.android.errorhandler;

public abstract class ErrorTypeSwitchMap {
    // Maps each error type ordinal to its switch case index.
    public static final int[] $SwitchMap$com$mercadolibre$android$errorhandler$UIErrorHandler$ErrorType = new int[UIErrorHandler.ErrorType.values().length];

    static {
        // Each slot is set in its own try block. If a constant is missing at run time, only that
        // slot stays 0 and class loading still succeeds.
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.NETWORKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
