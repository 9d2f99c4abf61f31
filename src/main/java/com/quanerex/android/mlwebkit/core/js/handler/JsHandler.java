/*
 * Pairs a synchronous canHandle test with a suspending handle call, both of which take a
 * JsMessage.
 */
package com.quanerex.android.mlwebkit.core.js.handler;

import com.quanerex.android.mlwebkit.core.js.message.JsMessage;

import kotlin.coroutines.Continuation;

public interface JsHandler {
    boolean canHandle(JsMessage message);
    Object handle(JsMessage message, Continuation continuation);
}
