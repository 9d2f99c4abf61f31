package com.quanerex.android.addresses.core.framework.flox.events.data

import android.app.Activity
import android.content.Intent
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Data of "deep_link_for_result": the deep link opened, its transition mode, whether it leaves
 * the app, and the events performed when it returns with or without a result.
 */
@Model
data class DeepLinkForResultEventData(
    val url: String? = null,
    val mode: String? = null,
    val isExternal: Boolean = false,
    val onSuccess: List<FloxEvent<*>>? = null,
    val onFailure: List<FloxEvent<*>>? = null
) : Serializable {

    /**
     * RESULT_OK performs [onSuccess]; any other result performs [onFailure]. A location the result
     * carries (the zip code finder's, as a [Location] or its snake-case JSON) is first kept in the
     * flox storage under "zip_code" and "city", where the events read it.
     */
    fun onActivityResult(flox: Flox, resultCode: Int, resultData: Intent?) {
        val location = when (val found = resultData?.extras?.get("location")) {
            is String -> GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(found, Location::class.java)
            else -> found as? Location
        }
        location?.let { flox.storage.merge(mapOf("zip_code" to it.zipCode, "city" to it.city)) }
        val events = if (resultCode == Activity.RESULT_OK) onSuccess else onFailure
        flox.performEvents(events)
    }
}
