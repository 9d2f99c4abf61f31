/*
 * For a given Type, sends the configured tracks through Flox after enriching them with a UI label
 * and a value. track returns early for types not listed. It rebuilds Google Analytics event tracks
 * and Melidata tracks with the extra data, passes other tracks through unchanged, and hands the
 * resulting list to sendWith. A Gson instance is built on first need and cached for later calls.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

import com.quanerex.android.addresses.core.framework.flox.tracking.sendWith
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsEventTrack
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsEventTrackData
import com.quanerex.android.flox.engine.tracking.FloxGoogleAnalyticsTrack
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrack
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData
import com.quanerex.android.flox.engine.tracking.FloxTrack
import java.io.Serializable

/**
 * Only calls whose Type appears in types send anything; with types [IMMEDIATE], a TRIGGERED call
 * is a no-op.
 */
@Model
data class ConstraintTracking(
    val types: List<Type>,
    private val tracks: List<FloxTrack<*>>
) : Serializable {
    enum class Type {
        IMMEDIATE,
        TRIGGERED
    }

    /**
     * The field is transient, so Java serialization skips it and it is rebuilt after
     * deserialization. Because it sits outside the constructor, it is also left out of equals and
     * hashCode.
     */
    @Transient
    private var _gson: Gson? = null

    fun track(flox: Flox, type: Type, ui: String?, value: Any?) {
        if (type !in types) return

        // Melidata label and value entries are added after eventData, so they replace existing
        // keys: eventData {label=x} with ui null sends label "". A null value sends "", a String
        // is sent as is, and other values become snake_case JSON, so postalCode becomes
        // postal_code.
        tracks
            .map { originalTrack ->
                when (originalTrack) {
                    is FloxGoogleAnalyticsTrack -> {
                        // An existing event label wins and ui fills it in only when it is null;
                        // with label null and ui "zip", the label becomes "zip". Non-event data is
                        // reused unchanged.
                        FloxGoogleAnalyticsTrack(
                            when (val googleAnalyticsData = originalTrack.data) {
                                is FloxGoogleAnalyticsEventTrack -> FloxGoogleAnalyticsEventTrack(
                                    googleAnalyticsData.dimensions,
                                    FloxGoogleAnalyticsEventTrackData(
                                        googleAnalyticsData.data.category,
                                        googleAnalyticsData.data.action,
                                        googleAnalyticsData.data.label ?: ui
                                    )
                                )

                                else -> googleAnalyticsData
                            }
                        )
                    }

                    is FloxMelidataTrack -> FloxMelidataTrack(
                        FloxMelidataTrackData(
                            originalTrack.data.type,
                            originalTrack.data.path,
                            originalTrack.data.experiments,
                            (originalTrack.data.eventData ?: emptyMap()) + (MELIDATA_LABEL_KEY to (ui
                                ?: "")) + (MELIDATA_VALUE_KEY to (value?.let {
                                // Non-string values are sent as snake_case JSON; the Gson instance is created lazily.
                                if (it is String) it else (_gson ?: GsonBuilder().setFieldNamingPolicy(
                                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                                ).create().also { gson -> _gson = gson }).toJson(it)
                            } ?: "")),
                            originalTrack.data.localDataParams
                        )
                    )

                    else -> originalTrack
                }
            }.let { it.sendWith(flox) }
    }

    companion object {
        private const val MELIDATA_LABEL_KEY = "label"
        private const val MELIDATA_VALUE_KEY = "value"
    }
}
