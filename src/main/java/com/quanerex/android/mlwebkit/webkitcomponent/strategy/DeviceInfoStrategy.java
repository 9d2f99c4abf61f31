/*
 * Collects device, OS and app description strings from ContextInfoUtils into a JSON object and
 * returns it to the page as a JSON string. A JSONException is sent to the crash reporter and
 * answered with a null result and an "Error" map.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import android.text.TextUtils;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ContextInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoStrategy implements Strategy {

    @Override
    public final void handle(WebViewHost webViewHost, Object params, ResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            // Each getter is called twice, once to test and once to store. A null or empty value
            // is stored as "", so all three keys are always in the output.
            json.put("device", TextUtils.isEmpty(ContextInfoUtils.getDeviceInfo()) ? "" : ContextInfoUtils.getDeviceInfo());
            json.put("os", TextUtils.isEmpty(ContextInfoUtils.getOsInfo()) ? "" : ContextInfoUtils.getOsInfo());
            json.put("app", TextUtils.isEmpty(ContextInfoUtils.getAppInfo(webViewHost.getContext())) ? "" : ContextInfoUtils.getAppInfo(webViewHost.getContext()));
            resultCallback.respond(json.toString(), null);
        } catch (JSONException e) {
            Map<String, Object> errors = new HashMap<>();
            // The exception is wrapped with its cause before reporting, and the page gets only the
            // fixed message, not the exception text.
            CrashReporter.reportException(new TrackableException("Error parsing JSON", e));
            errors.put("Error", "Error parsing JSON");
            resultCallback.respond((Object)null, errors);
        }
    }
}
