package com.quanerex.android.addresses.core.presentation.flows

import com.google.gson.Gson
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

object AddressesFloxFlow {

    @Model
    data class Configuration @JvmOverloads constructor(
        val app: String,
        val countryId: String,
        val zipCode: String? = null,
        val addressId: Long? = null,
        val extras: Map<String, Any> = mapOf(),
        val city: String? = null
    ) : Serializable

    @Model
    data class Tracking @JvmOverloads constructor(
        val extrasAtViews: TrackingExtras = TrackingExtras(),
        val extrasAtEvents: TrackingExtras = TrackingExtras(),
        val experimentName: String? = null
    ) : Serializable

    @Model
    data class TrackingExtras(
        val melidata: Map<String, Any> = mapOf(),
        val analytics: Map<Int, String> = mapOf()
    ) : Serializable

    @Model
    data class Response(
        val configuration: Configuration,
        val address: AddressModel,
        val extras: Map<String, Any>
    ) : Serializable {
        /**
         * Transient, so the Gson instance is left out when the response is serialized and is null
         * again after deserialization.
         */
        @Transient
        internal var _gson: Gson? = null
    }

    fun interface OnErrorListener : Serializable {
        /**
         * @return true for the client or false to continue with the default behaviour
         */
        fun onError(code: Int?): Boolean
    }
}
