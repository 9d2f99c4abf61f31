/*
 * Handles the custom_update_bricks event by rebuilding chosen bricks from JSON templates whose
 * placeholders are filled from a network response, brick values or defaults. Without a request it
 * renders at once; otherwise it runs the request in the coroutine scope registered for this flox
 * and renders from the response body. updateBricks turns each template into data of the existing
 * brick's class and pushes all of them in one flox.updateBricks call. replacePlaceholders
 * substitutes each {key}, and goes through resolveReplaceElement when a replacement has its own
 * mapper.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData
import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.quanerex.android.addresses.core.core.network.NetworkError
import com.quanerex.android.addresses.core.core.network.NetworkSuccess
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.core.FloxNetworkRequest
import com.quanerex.android.addresses.core.framework.flox.events.data.CustomUpdateBricksEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.ReplaceData
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.errorhandler.ErrorViewUtils
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.flox_models.ActionBuilder
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickBuilder
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import kotlinx.coroutines.launch

@FloxPerformer(dataType = CustomUpdateBricksEventData::class, key = "custom_update_bricks")
class CustomUpdateBricksEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val eventData = event.data as CustomUpdateBricksEventData?

        if (eventData == null) {
            callback?.onFinish()
            return
        }

        val requestData = eventData.requestData
        if (requestData == null) {
            // Without a request, the placeholders are resolved with no response element
            updateBricks(flox, eventData, null, callback)
            return
        }

        // If no scope is registered for this flox id, no request is launched.
        FloxContextRegistry.get(flox.id)?.scope?.launch {
            // Needs a current context and a base URL; when the event sets no timeout,
            // DEFAULT_TIMEOUT_MS (10 000 ms) is used.
            FloxNetworkRequest(flox.currentContext!!, requestData.baseUrl!!, requestData.timeout ?: DEFAULT_TIMEOUT_MS)
                .perform(flox, requestData).let { result ->
                    when (result) {
                        is NetworkSuccess -> updateBricks(flox, eventData, result.body as JsonElement?, callback)
                        is NetworkError -> {
                            // On a network error an overlay is shown whose action runs two events
                            // in order: a programmatic event that calls notifyFloxActivity, then
                            // this same event again, so tapping it retries the request.
                            val eventBuilder = FloxEventBuilder()
                            eventBuilder.data = ProgrammaticEventData { AddressesFloxUtils.notifyFloxActivity(flox) }
                            val onError = eventBuilder.withName(ProgrammaticEventPerformer::class.floxPerformer().key)

                            val errorState = ErrorViewUtils.buildErrorState(flox.currentContext!!, null)
                            val errorBrickBuilder = ErrorBrickBuilder()
                            errorBrickBuilder.imageName = flox.activity!!.resources.getResourceEntryName(errorState.a)
                            errorBrickBuilder.title = errorState.b
                            errorBrickBuilder.subtitle = errorState.c_2
                            val actionBuilder = ActionBuilder()
                            actionBuilder.title = errorState.d
                            actionBuilder.items = listOf(onError, event)
                            errorBrickBuilder.action = Action(actionBuilder)

                            val brickBuilder = FloxBrickBuilder()
                            brickBuilder.data = ErrorBrickData(errorBrickBuilder)
                            // The brick is built with id default_error and type error, and is
                            // shown only if the activity implements AddressesFloxViewContract.
                            flox.buildBrick(brickBuilder.createBrick("default_error", "error"))?.let { buildBrick ->
                                flox.activity?.let { (it as? AddressesFloxViewContract)?.showOverlay(buildBrick) }
                            }

                            callback?.onFinish()
                        }
                        else -> {
                            // A result that is neither a success nor an error runs the request's
                            // own onError events instead of showing the overlay.
                            requestData.onError?.let { flox.performEvents(it) }
                            callback?.onFinish()
                        }
                    }
                }
        }
    }

    /**
     * With a mapper, the element becomes the root for that mapper's placeholders, and the rendered
     * string is parsed back into a JsonElement. Without a mapper, the element is returned as it
     * is.
     */
    fun resolveReplaceElement(flox: Flox, mapper: ReplaceData?, value: JsonElement): JsonElement? =
        if (mapper != null) {
            flox.getFloxGsonParser().getGson().fromJson(replacePlaceholders(flox, mapper, value), JsonElement::class.java)
        } else {
            value
        }

    fun updateBricks(flox: Flox, eventData: CustomUpdateBricksEventData, value: JsonElement?, callback: PerformerCallback?) {
        // Entries whose brick is missing or has null data are dropped. Each rendered template is
        // parsed into the class of the current data, and the brick keeps its id and type.
        val newBricks = eventData.updateBricks
            .mapNotNull { (id, replaceData) ->
                val brick = flox.getBrick(id)
                val data = brick?.data

                if (data != null) {
                    val brickData = flox.getFloxGsonParser().getGson().fromJson(replacePlaceholders(flox, replaceData, value), data::class.java)
                    val brickBuilder = FloxBrickBuilder()
                    brickBuilder.data = brickData
                    brickBuilder.createBrick(id, brick!!.type)
                } else {
                    null
                }
            }

        flox.updateBricks(newBricks)
        callback?.onFinish()
    }

    fun replacePlaceholders(flox: Flox, mapper: ReplaceData, jsonElement: JsonElement?): String {
        val gson = flox.getFloxGsonParser().getGson()

        // Strings are re-quoted so they parse back as JSON strings, and numbers and booleans
        // become their literal text. Non-primitives, JsonNull included, are serialised by Gson.
        fun JsonElement.extractValue(): String? = if (isJsonPrimitive) {
            when {
                asJsonPrimitive.isString -> "\"${asString}\""
                asJsonPrimitive.isBoolean -> asBoolean.toString()
                asJsonPrimitive.isNumber -> asNumber.toString()
                else -> null
            }
        } else {
            gson.toJson(this)
        }

        var jsonString = gson.toJson(mapper.data)

        mapper.replacements?.forEach { replacement ->
            val key = replacement.key
            val replaceData = replacement.value

            val value: JsonElement? =
                replaceData.source?.let {
                    // The source is a dotted path walked from the response root. A segment like
                    // [2] indexes an array and any other segment reads an object member, so
                    // items.[0].name takes the name of the first item.
                    it.ifBlank { "" }.split(".").fold(jsonElement) { acc, value ->
                        if (value.matches("""^\[\d+]""".toRegex())) {
                            (acc as? JsonArray)?.asJsonArray?.toList()?.getOrNull(value.drop(1).dropLast(1).toInt())
                        } else {
                            acc?.takeUnless { element -> element is JsonNull }?.asJsonObject?.get(value)
                        }
                    }
                } ?: (replaceData.brickId?.let { AddressesFloxUtils.getBrickValue(flox, it) } ?: replaceData.default)?.let {
                    gson.fromJson(gson.toJson(it), JsonElement::class.java)
                }

            val mapperData = replaceData.mapper
            val replacementValue = value?.let { element ->
                if (element is JsonArray) {
                    element.asJsonArray.map { item -> resolveReplaceElement(flox, mapperData, item) }
                } else {
                    val temporalValueElement = gson.fromJson(element.extractValue(), JsonElement::class.java)
                    resolveReplaceElement(flox, mapperData, temporalValueElement)
                }
            }?.let { gson.toJson(it) } ?: ""

            // The quoted form is replaced first, so a whole-value placeholder gets the JSON value,
            // or null when nothing was found. A bare placeholder inside text gets the value with
            // every double quote removed. For example, with name resolving to "Ana", the quoted
            // placeholder becomes "Ana" and Hi {name} becomes Hi Ana.
            jsonString = jsonString
                .replace("\"{$key}\"", replacementValue.let { x -> if (x == "") "null" else x })
                .replace("{$key}", replacementValue.replace("\"", ""))
        }

        return jsonString
    }

    private companion object {
        /** The flox engine's request timeout, used when the event sets none. */
        const val DEFAULT_TIMEOUT_MS = 10_000L
    }
}
