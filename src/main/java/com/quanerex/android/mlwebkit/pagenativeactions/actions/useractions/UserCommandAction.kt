package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import java.io.IOException

/**
 * "user_command": runs the page's request ([UserActionRequest]: its method, path and params) from
 * the app and hands the page the response's status and body. As in the download and share actions,
 * every entry of every params map becomes one query parameter; a missing method is a GET.
 */
class UserCommandAction : PageNativeAction<PageActionContext> {
    override val action = "user_command"
    override val category = ActionFlags.FLAG_TWO

    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(request: NativeActionRequest, api: PageActionContext): JsResult {
        val args = UserActionRequest(request.args)
        val method = (args.method.getValue(UserActionRequest.properties[0], String::class) as String?)
            ?.uppercase() ?: "GET"
        val params = args.params.getValue(UserActionRequest.properties[1], List::class) as List<Map<String, String>>?
        val path = args.path.getValue(UserActionRequest.properties[2], String::class) as String?
        val url = path?.toHttpUrlOrNull()?.newBuilder()?.apply {
            params?.forEach { entries -> entries.forEach { (key, value) -> addQueryParameter(key, value) } }
        }?.build() ?: return JsResult.error("Invalid request path.")
        // Methods that must carry a body (POST, PUT, PATCH ...) send an empty one: the params
        // travel in the query.
        val body = if (HttpMethod.requiresRequestBody(method)) ByteArray(0).toRequestBody(null) else null
        return withContext(Dispatchers.IO) {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).method(method, body).build()).execute().use { response ->
                    JsResult {
                        result(value = mapOf("status" to response.code, "body" to response.body?.string()))
                    }
                }
            } catch (e: IOException) {
                JsResult.error(e.message)
            } catch (e: IllegalArgumentException) {
                // An unknown or malformed method name.
                JsResult.error(e.message)
            }
        }
    }
}
