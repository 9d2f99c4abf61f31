/*
 * Turns a request_with_arguments event into a standard request event and runs it through a
 * RequestPerformer. The path, parameters and request options are copied into a
 * RequestEventDataBuilder, with each parameter resolved against the flox. The header list is
 * extended with environment headers, a version header, the device manufacturer and Google Play
 * services availability. The rebuilt event keeps the original id and tracking and is named
 * "request" before being handed over with the caller's callback.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.os.Build
import com.quanerex.android.addresses.core.core.AddressesConfig
import com.quanerex.android.addresses.core.core.AddressesServiceHeaderExtras
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestWithArgumentsEventData
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameter
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParameters
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.toFloxRequestParametersWithStringValue
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventDataBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.performers.request.RequestPerformer
import java.util.Locale

@FloxPerformer(dataType = RequestWithArgumentsEventData::class, key = "request_with_arguments")
class RequestWithArgumentsEventPerformer : Performer {

    /**
     * One RequestPerformer per performer instance, reused for every event it performs.
     */
    private val requestPerformer = RequestPerformer()

    override fun perform(flox: Flox,
                         event: FloxEvent<*>,
                         callback: PerformerCallback?) {
        val request = FloxEventBuilder().apply {
            id = event.id
            // Null data is not rejected here: let is skipped and the built event carries no
            // request data.
            data = (event
                .data as RequestWithArgumentsEventData?) // Including in the request, the extras provided in the request.
                ?.let {
                    RequestEventDataBuilder().run {
                        this.path = it.path
                        // If params or headerParams is null, orEmpty starts an empty list, so the
                        // added headers are always sent. Event headers come first, and plus
                        // appends without merging, so a same-named header can appear twice.
                        this.headerParams = it
                            .params
                            ?.headerParams
                            ?.flatMap { bodyParam -> bodyParam.toFloxRequestParameters(flox) }
                            .orEmpty()
                            .plus(AddressesConfig.environment.headers.toList().pairsToFloxRequestParameters())
                            .plus(("X-Addresses-Version" to "8.15.3").toFloxRequestParameter())
                            .plus(("manufacturer" to Build.MANUFACTURER.uppercase(Locale.ROOT)).toFloxRequestParameter())
                            .plus(("google-play-services-available" to AddressesServiceHeaderExtras.isGooglePlayServicesAvailable(flox.currentContext!!)).toFloxRequestParameter())
                        // Path and query values are converted with string values. A missing params
                        // or list leaves the field null rather than empty.
                        this.pathParams = it.params?.pathParams?.flatMap { bodyParam -> bodyParam.toFloxRequestParametersWithStringValue(flox) }
                        this.queryParams = it.params?.queryParams?.flatMap { bodyParam -> bodyParam.toFloxRequestParametersWithStringValue(flox) }
                        // Body parameters use the same conversion as header parameters, not the
                        // string-valued one.
                        this.bodyParams = it.params?.bodyParams?.flatMap { bodyParam -> bodyParam.toFloxRequestParameters(flox) }
                        this.timeout = it.timeout
                        this.loadingMode = it.loadingMode
                        this.onLoading = it.onLoading
                        this.errorMode = it.errorMode
                        // toList stores a copy of the onError events, not the data's own
                        // collection.
                        this.onError = it.onError?.toList()
                        this.authenticationMode = it.authenticationMode
                        this.storageSync = it.storageSync
                        // Builds the request data from baseUrl and method; the result becomes the
                        // event's data.
                        this.build(it.baseUrl, it.method)
                    }
                }
            // Tracking is carried over unchanged, like the id above.
            tracking = event.tracking
        }

        // The callback is passed through, so the caller's completion depends on the delegated
        // request.
        requestPerformer.perform(flox, request.withName("request"), callback)
    }
}
