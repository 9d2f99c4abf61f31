package com.quanerex.android.errorhandler.v2;

public abstract class V2ErrorTypeSwitchMap {
    // Maps each error type ordinal to its switch case index.
    public static final int[] $SwitchMap$com$mercadolibre$android$errorhandler$v2$UIErrorHandler$ErrorType = new int[UIErrorHandler.ErrorType.values().length];

    static {
        // Each entry has its own try block, so class initialization finishes even if a constant is
        // absent at runtime. That ordinal then maps to 0.
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$v2$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.NETWORKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$v2$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.SERVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$errorhandler$v2$UIErrorHandler$ErrorType[UIErrorHandler.ErrorType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
