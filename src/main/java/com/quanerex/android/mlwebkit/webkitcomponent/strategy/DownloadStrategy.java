/*
 * Turns the page's "request" object (method, params and path) into a RequestActionData. It wraps
 * that data and the page callback in a DownloadActionHandler and passes the handler to the host's
 * requestPermissions2 with WRITE_EXTERNAL_STORAGE.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.Manifest;

import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.DownloadActionHandler;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.RequestActionData;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;

import java.util.List;

public final class DownloadStrategy implements Strategy {
    @Override
    public final void handle(WebViewHost bridge, Object payload, ResultCallback callback) {
        // The payload must be a Gson LinkedTreeMap, which Gson produces when it parses a JSON
        // object without a target type. Any other Map type fails this cast.
        LinkedTreeMap paramsMap = (LinkedTreeMap) payload;
        LinkedTreeMap request = (LinkedTreeMap) paramsMap.get("request");
        RequestActionData requestData = new RequestActionData().withMethod((String)
                request.get("method"))
                .withParams((List) request.get("params"))
                .withPath((String)request.get("path"));
        DownloadActionHandler downloadActionHandler = new DownloadActionHandler(requestData, callback);

        // handle never calls the callback itself; the callback only reaches the handler.
        bridge.requestPermissions2(downloadActionHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
