package com.quanerex.android.mlwebkit.core.js.message;

public final class JsResultFactory {

    /**
     * error carries the message; success uses a shared singleton payload.
     */
    public final JsResult error(String message) {
        return new JsResult(new JsResult$Companion$error$1(message));
    }

    public final JsResult success() {
        return new JsResult(JsResult$Companion$success$1.INSTANCE);
    }
}
