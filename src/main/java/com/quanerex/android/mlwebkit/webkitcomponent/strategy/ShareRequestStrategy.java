/*
 * Turns a share request from the page into a RequestActionData and hands it, together with the
 * caller's callback, to a ShareActionHandler that runs against the host's context.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.RequestActionData;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.ShareActionHandler;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.List;

public final class ShareRequestStrategy implements Strategy{

    @Override
    public void handle(WebViewHost host, Object message, ResultCallback result) {
        final LinkedTreeMap data = (LinkedTreeMap) message;
        final LinkedTreeMap request = (LinkedTreeMap) data.get("request");
        // The message must be a Gson LinkedTreeMap holding a request map; method and path must be
        // strings and params a list when present, otherwise the casts fail.
        final RequestActionData requestActionData = new RequestActionData().withMethod((String) request.get("method")).withParams((List) request.get("params")).withPath((String) request.get("path"));
        final ShareActionHandler shareActionHandler = new ShareActionHandler(result, requestActionData);
        final Context context = host.getContext();
        shareActionHandler.eventBus.i(context, requestActionData);
    }
}
