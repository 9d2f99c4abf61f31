/*
 * Hosts the zip code finder web page and returns its outcome to the calling activity. onCreate
 * builds the landing URI for the current site before calling the parent, then wires three view
 * model observers. JavaScript calls from the page go to zip code or flow control handlers, and any
 * other method goes to the shared command registry. The screen ends either with RESULT_OK and the
 * location as JSON, or with RESULT_CANCELED and an error string. onStop reports a cancel when the
 * screen closes without either outcome.
 */
package com.quanerex.android.addresses.zipcode.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.tortadex.driver.R
import com.quanerex.android.addresses.commons.models.network.DataResponse
import com.quanerex.android.addresses.zipcode.utils.ZipCodeFlowControlHandler
import com.quanerex.android.addresses.zipcode.utils.ZipCodeSearchHandler
import com.quanerex.android.addresses.zipcode.viewmodels.ZipCodeFinderViewModel
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivity
import com.quanerex.android.mlwebkit.landing.injectors.commands.CommandRegistry
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy
import com.quanerex.android.ui.widgets.MeliSpinner
import androidx.lifecycle.ViewModelProvider

internal class ZipCodeFinderWebViewActivity: WebkitLandingActivity() {
    internal lateinit var viewModel: ZipCodeFinderViewModel
    private lateinit var spinner: MeliSpinner
    /**
     * Null means no outcome has been reported yet; onStop relies on that to decide whether to send
     * a cancel.
     */
    private var resultCode: Int? = null

    internal fun notifyFlowCanceled() {
        // Uses the same three keys as the view model's errors map, so callers read one format, for
        // example "{message=ZipCodeFinder flow was canceled by user., status=null, error=Flow
        // Canceled}".
        finishWithError(mapOf(
            "message" to "ZipCodeFinder flow was canceled by user.",
            "status" to null,
            "error" to "Flow Canceled"
        ).toString())
    }

    private fun finishWithError(message: String) {
        resultCode = Activity.RESULT_CANCELED
        val intent = Intent().putExtra("error", message)
        // resultCode was assigned on the line above, so the non-null assertion cannot fail here.
        finishWithResult(resultCode!!, intent)
    }

    /**
     * Errors reported here go through the view model, so they reach the errors observer and finish
     * the screen the same way as network errors.
     */
    fun reportError(error: Throwable) {
        viewModel.handleError(DataResponse.Error(error))
    }

    override fun onJavascriptCall(
        webView: WebViewComponent,
        method: String,
        data: Any?,
        resultCallback: ResultCallback
    ) {
        // A null payload becomes a plain placeholder object, so every handler receives a non-null
        // argument.
        val handlerBaseData = data ?: Any()

        val handler = when (method) {
            "retrieve_zip_code" -> ZipCodeSearchHandler()
            "flow_control" -> ZipCodeFlowControlHandler()
            else -> CommandRegistry.createCommand(method)
        }

        GuardedStrategy(handler, 1).handle(this, handlerBaseData, resultCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A site other than MLA, MLM or MLB gets an empty string as the page url.
        val host = when(TaggedDelegate.getInstance().getSiteId()) {
            SiteId.MLA -> "https://www.${getString(R.string.addresses_zipcode_finder_host)}.com.ar/addresses/zipcodefinder"
            SiteId.MLM -> "https://www.${getString(R.string.addresses_zipcode_finder_host)}.com.mx/addresses/zipcodefinder"
            SiteId.MLB -> "https://www.${getString(R.string.addresses_zipcode_finder_host_mlb)}.com.br/noindex/zip-finder/search"
            else -> ""
        }

        // The landing URI is placed on the intent before super.onCreate, so it is already there
        // when the parent's onCreate runs.
        intent.data = Uri.Builder().appendQueryParameter("url", host)
            .appendQueryParameter("use_web_title", "true")
            .appendQueryParameter("back_style", "arrow")
            .appendQueryParameter("authentication_mode", "optional")
            .build()

        super.onCreate(savedInstanceState)

        this.spinner = findViewById(R.id.landing_spinner)
        viewModel = ViewModelProvider(this).get(ZipCodeFinderViewModel::class.java)
        // A null value is ignored; otherwise the web view and the spinner are shown one at a time,
        // never both.
        viewModel.loading.observe(this) { isLoading ->
            isLoading ?: return@observe
            if(isLoading) {
                webViewComponent?.visibility = View.GONE
                spinner.visibility = View.VISIBLE
            } else {
                webViewComponent?.visibility = View.VISIBLE
                spinner.visibility = View.GONE
            }
        }
        viewModel.location.observe(this) {
            it ?: return@observe
            // A published location ends the flow: resultCode is set first so onStop will not also
            // report a cancel.
            resultCode = Activity.RESULT_OK

            // The lower-case-with-underscores policy writes a field named zipCode as zip_code in
            // the returned JSON.
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

            val strLocation = gson.toJson(it)
            val intent = Intent().putExtra("location", strLocation.toString())
            finishWithResult(resultCode!!, intent)
        }
        viewModel.errors.observe(this) {
            it ?: return@observe
            // The string uses the same map format as notifyFlowCanceled, for example "{message=Not
            // Found, status=404, error=...}" for an HTTP failure.
            finishWithError(it.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        // If neither a location nor an error has set resultCode by the time the screen stops while
        // finishing, leaving it counts as a cancel. Paths that already finished set resultCode first,
        // so they are not reported twice.
        if(resultCode == null && isFinishing) {
            notifyFlowCanceled()
        }
    }
}
