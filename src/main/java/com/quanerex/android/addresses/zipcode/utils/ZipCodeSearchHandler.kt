/*
 * Handles a search message from the web view whose map argument carries either a zip code or a
 * location serialized as JSON. A non-blank zip_code takes precedence. It is formatted per site and
 * looked up for the current locale's country through the view model's repository, and the returned
 * observable is watched by the view model's response observer. Otherwise, a non-blank location
 * string is parsed into a Location and posted to the view model. With neither, the callback gets
 * an error and the host reports it. Arguments that are not a map get no response.
 */
package com.quanerex.android.addresses.zipcode.utils

import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy

class ZipCodeSearchHandler : Strategy {

    override fun handle(linker: WebViewHost, args: Any, callback: ResultCallback) {
        if (args is Map<*, *>) {
            val zipCode = (args as Map<String, Any?>)["zip_code"] as String?
            val location = args["location"] as String?
            if (!zipCode.isNullOrBlank()) {
                // The web side is acknowledged before the lookup is started.
                callback.respond(mapOf("result".to("ok")), null)
                val formattedZipCode = when (TaggedDelegate.getInstance().getSiteId()) {
                    // On the MLB site only digits are kept, so "01310-100" becomes "01310100";
                    // other sites pass the zip code unchanged.
                    SiteId.MLB -> zipCode.filter { it.isDigit() }
                    else -> zipCode
                }
                val zipCodeFinderViewModel = (linker as ZipCodeFinderWebViewActivity).viewModel
                // The observer is replaced on each search and forwards every emitted value to
                // onResponse.
                zipCodeFinderViewModel.responseObserver = Observer {
                    zipCodeFinderViewModel.onResponse(it)
                }
                val country = CountryConfigManager.getCurrentLocale().country
                // A new search cancels the pending one.
                val response = zipCodeFinderViewModel.repository.fetchLocation(country, formattedZipCode)
                // The response is kept on the view model so it stays reachable after this handler
                // returns.
                zipCodeFinderViewModel.response = response
                // observeForever attaches without a lifecycle owner, so the observer stays
                // subscribed until it is removed explicitly.
                response.observeForever(zipCodeFinderViewModel.responseObserver)
            } else if (!location.isNullOrBlank()) {
                callback.respond(mapOf("result".to("ok")), null)
                val zipCodeFinderViewModel = (linker as ZipCodeFinderWebViewActivity).viewModel
                // postValue lets the value be set from off the main thread; malformed JSON makes
                // Gson throw.
                zipCodeFinderViewModel.location.postValue(Gson().fromJson(location, Location::class.java))
            } else {
                callback.respond(mapOf("result".to(
                        "Expected an object like {\"topic\": \"my_topic\", \"event_method\": \"my_method\"}")),
                        "No zipcode or location were sent")
                (linker as ZipCodeFinderWebViewActivity).reportError(Throwable("No zipcode or location were sent"))
            }
        }
    }
}
