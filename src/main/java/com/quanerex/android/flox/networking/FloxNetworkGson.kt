/*
 * Builds the Gson one Flox uses for network data. It starts from the shared Serializer instance's
 * Gson, switches field names to lower case with underscores, and registers adapters for events,
 * bricks, live data, request parameters and tracking data. The event and brick adapters get this
 * floxId and its handler maps, so each Flox's JSON is read with its own handlers.
 */
package com.quanerex.android.flox.networking

import androidx.lifecycle.MutableLiveData

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.serialization.Serializer
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData
import com.quanerex.android.flox.networking.factory.BrickDeserializer
import com.quanerex.android.flox.networking.factory.BrickSerializer
import com.quanerex.android.flox.networking.factory.EventDeserializer
import com.quanerex.android.flox.networking.factory.MeliDataTrackDataDeserializer
import com.quanerex.android.flox.networking.factory.MutableLiveDataDeserializer
import com.quanerex.android.flox.networking.factory.RequestParameterDeserializer

class FloxNetworkGson(
    private val floxId: String,
    private val eventHandlers: Map<String, Class<*>>?,
    private val brickHandlers: Map<String, Class<*>>?) {

    /**
     * Built once at construction, and getGson always returns this same instance. createGsonBuilder
     * returns a new builder on each call, which callers can extend.
     */
    private val gson = createGsonBuilder().create()

    fun createGsonBuilder(): GsonBuilder {
        return Serializer.INSTANCE.gson.newBuilder().apply {
            // Example: the JSON key brick_id maps to a field named brickId.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            registerTypeAdapter(FloxEvent::class.java, EventDeserializer(floxId, eventHandlers))
            registerTypeAdapter(FloxBrick::class.java, BrickDeserializer(floxId, brickHandlers))
            registerTypeAdapter(FloxBrick::class.java, BrickSerializer(brickHandlers))
            registerTypeAdapter(MutableLiveData::class.java, MutableLiveDataDeserializer())
            registerTypeAdapter(FloxRequestParameter::class.java, RequestParameterDeserializer())
            registerTypeAdapter(FloxMelidataTrackData::class.java, MeliDataTrackDataDeserializer())
        }
    }

    fun getGson(): Gson {
        return gson
    }
}
