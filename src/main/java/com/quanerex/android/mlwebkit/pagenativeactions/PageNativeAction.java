package com.quanerex.android.mlwebkit.pagenativeactions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.mlwebkit.core.action.ActionFlags;
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.core.js.message.JsResult;

import kotlin.coroutines.Continuation;

/**
 * Definition of a native action which can be run from a web page.
 * See {@link NativeActionRequest} how to read the parameters within.
 * See {@link JsResult} how to return result.
 */
public interface PageNativeAction {

    /**
     * A name of an action.
     *
     * @return name of the action.
     */
    @NonNull
    String getAction();

    /**
     * A category of an action.
     *
     * @return a category of the action
     */
    @NonNull
    ActionFlags getCategory();

    /**
     * The execution of a native action.
     *
     * The implementation may return an immediate result or suspend the execution.
     *
     * @param request Request for the action
     * @param api     api with all capabilities to perform the action
     * @param resumer suspend continuation
     * @return the result of the action
     */
    @Nullable
    Object execute(@NonNull NativeActionRequest request, @NonNull WebViewApi api, @NonNull Continuation resumer);
}
