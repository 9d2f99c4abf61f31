package com.quanerex.android.mlwebkit.pagenativeactions

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi

/**
 * Definition of a native action which can be run from a web page, on the api type [T] it needs.
 * See [NativeActionRequest] how to read the parameters within.
 * See [com.quanerex.android.mlwebkit.core.js.message.JsResult] how to return result.
 */
interface PageNativeAction<T : WebViewApi> {

    /**
     * A name of an action.
     */
    val action: String

    /**
     * A category of an action.
     */
    val category: ActionFlags

    /**
     * The execution of a native action.
     *
     * The implementation may return an immediate result or suspend the execution.
     *
     * @param request Request for the action
     * @param api     api with all capabilities to perform the action
     * @return the result of the action
     */
    suspend fun execute(request: NativeActionRequest, api: T): Any?
}
