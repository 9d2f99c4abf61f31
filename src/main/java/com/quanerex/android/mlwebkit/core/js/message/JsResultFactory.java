/*
 * Instance wrapper that forwards error and success results to JsResult's companion factory
 * methods.
 */
package com.quanerex.android.mlwebkit.core.js.message;

public final class JsResultFactory {

    public final JsResult error(String message) {
        return JsResult.Companion.error(message);
    }

    public final JsResult success() {
        return JsResult.Companion.success();
    }
}
