/*
 * Answers the page's context_info call with a JSON object of three string fields, device, os and
 * app, supplied by ContextInfoUtils. Each value passes through emptyIfNull, so a missing value is
 * sent as an empty string. A JSONException is reported to the crash reporter and turned into an
 * error result rather than thrown.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.session;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction;
import com.quanerex.android.mlwebkit.pagenativeactions.utils.ContextInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;

/**
 * Action to provide context information to the web client.
 */
public final class ContextInfoAction implements PageNativeAction {

    /**
     * Public and mutable, so the helper can be replaced before execute runs; execute reads this
     * field on every call.
     */
    public ContextInfoUtils contextInfoUtils = new ContextInfoUtils();

    @Override
    @NonNull
    public String getAction() {
        return "context_info";
    }

    @Override
    @NonNull
    public ActionFlags getCategory() {
        return ActionFlags.FLAG_TWO;
    }

    @Nullable
    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull WebViewApi env, @NonNull Continuation continuation) {

        // Throws ClassCastException unless env is a PageActionContext, whose context supplies the
        // application context used for app info.
        final PageActionContext context = (PageActionContext) env;

        final JSONObject json = new JSONObject();

        JsResult result;
        try {
            json.put("device", emptyIfNull(contextInfoUtils.getDeviceInfo()));

            json.put("os", emptyIfNull(contextInfoUtils.getOsInfo()));

            json.put("app",
                emptyIfNull(contextInfoUtils.getAppInfo(context.context.getApplicationContext())));

            // The JSON text is the result.
            result = new JsResult(jsResult -> { jsResult.result(json.toString()); return kotlin.Unit.INSTANCE; });

        } catch (JSONException e) {
            CrashReporter.reportException(new TrackableException("Error parsing JSON", e));

            // The page gets an error result with the same message instead of partially built JSON.
            result = JsResult.Companion.error("Error parsing JSON");
        }

        return result;
    }

    public String emptyIfNull(String string) {
        // TextUtils.isEmpty is true for both null and the empty string, so both map to an empty
        // string; any other string is returned unchanged.
        return TextUtils.isEmpty(string) || string == null ? "" : string;
    }

}
