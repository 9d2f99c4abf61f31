/*
 * Forwards performance data from web content as a Bundle event. handle reads performance from
 * WebArgs and turns it into a Map by serializing it to JSON and parsing it back with Gson. It then
 * posts every entry as a string to DataDispatcher under 'web_app_info_event' and answers with no
 * result and no error.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy

import android.os.Bundle
import com.google.gson.JsonSyntaxException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.model.GsonProvider
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgs

class WebAppInfoStrategy : Strategy {

    @Suppress("UNCHECKED_CAST")
    override fun handle(linker: WebViewHost, args: Any, resultCallback: ResultCallback) {
        val rawPerf = WebArgs.fromArgs(args)?.performance
        if (rawPerf == null) {
            resultCallback.respond(null, "not param")
        } else {
             val result: Map<String, Any>? = try {
                 GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(rawPerf), Map::class.java) as Map<String, Any>?
            } catch (_: JsonSyntaxException) {
                 null
            }
             // If the JSON cannot be parsed, result is null and resultCallback is not called.
             if (result != null) {
                 val bundle = Bundle()
                 result.forEach {
                     // Each value must be a String at runtime, because it is cast before
                     // putString.
                     bundle.putString(it.key, it.value as String)
                 }
                 DataDispatcher.post("web_app_info_event", bundle)
                 resultCallback.respond(null, null)
             }
        }
    }
}
