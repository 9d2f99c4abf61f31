/*
 * Connects an AbstractRemediesPresenter to the remote IdentityApi, the activity's buttons and
 * Retrofit callbacks. The constructor builds the API client through RestClient and copies the
 * presenter's headers into a new HashMap held as stateMap, so buildHeaders runs once per
 * controller.
 */
package com.quanerex.android.remedies.utils

import android.view.View
import com.tortadex.android.components.event.command.CommandClickListener
import com.quanerex.android.liveness_detection.liveness.utils.RetrofitCallback
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.presenters.AbstractRemediesPresenter
import com.quanerex.android.remedies.remote.IdentityApi
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.remedies.models.APIResult
import retrofit2.Callback

class RemediesController(val presenter: AbstractRemediesPresenter) {

    var remediesApi : IdentityApi
    var stateMap: HashMap <String, String>

    init {
        remediesApi = RestClient.newBuilder("https://frontend.store.example")
            .create(IdentityApi::class.java)
        stateMap = HashMap(presenter.buildHeaders())
    }

    fun createClickListener(label: String, primary: String): View.OnClickListener? {
        val view = presenter.getView()
        // Returns null when the presenter has no view. Otherwise the view is cast to
        // AbstractActivity, which throws ClassCastException for any other view type.
        val listener = if (view != null) {
            val abstractActivity = view as AbstractActivity<*, *, *, *, *>
            // Only the exact, case-sensitive string "primary" selects primaryButton, and any other
            // value selects secondaryButton.
            CommandClickListener(
                if ("primary" == primary) abstractActivity.primaryButton else abstractActivity.secondaryButton,
                abstractActivity,
                15
            )
        } else {
            null
        }
        return listener
    }

    /**
     * The cast is unchecked, so nothing here verifies that RetrofitCallback handles APIResult; the
     * annotation only silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    fun createCallback(code: Int): Callback<APIResult> =
        RetrofitCallback(this, code, 1) as Callback<APIResult>
}
