/*
 * Creates the liveness REST API, builds the request headers from the presenter's params, and hands
 * out Retrofit callbacks that send responses back to that presenter.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.models.APIResult
import com.quanerex.android.liveness_detection.liveness.remote.LivenessApi
import com.quanerex.android.restclient.RestClient
import retrofit2.Callback

internal class LivenessRemoteClient(var presenter: AbstractLivenessPresenter) {
    val api: LivenessApi = RestClient.newBuilder("https://frontend.shop.example").create(LivenessApi::class.java)

    /**
     * Computed once at construction: three fixed headers, plus transaction and initiative id
     * headers only when those params exist and are non-empty; later changes to params are not
     * picked up.
     */
    val headers = presenter.params.let { params ->
        hashMapOf(
            Pair("x-ld-module-version", "8.5.0"),
            Pair("x-ld-device", "android"),
            Pair("x-ld-platform", "ml"))
            .apply {
                params["transaction_id"]?.let { if (it.isNotEmpty()) it else null }
                    ?.let { put("x-transaction-id", it) }
            }
            .apply {
                params["initiative_id"]?.takeIf { it.isNotEmpty() }
                    ?.let { put("x-initiative-id", it) }
            }
    }


    /**
     * Case 0 marks this client as the owner, so RetrofitCallback takes its liveness branch; id
     * comes back as the action.
     */
    @Suppress("UNCHECKED_CAST")
    fun newCallback(id: Int): Callback<APIResult> = RetrofitCallback(this, id, 0) as Callback<APIResult>
}
