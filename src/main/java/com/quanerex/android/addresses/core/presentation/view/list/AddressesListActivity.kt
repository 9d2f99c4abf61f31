/*
 * Hosts the address list flow and can launch the address form flow from it. While the activity is
 * started, two dispatchers feed list-flow and list-view events into the onEvent overloads. A form
 * start request rebuilds the current flow configuration from the event, stores the event data and
 * sends a start request through the running flow. A response that later reaches handleResponse is
 * passed back to that stored data. When the list flow finishes, the activity ends with a result or
 * a deep link.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import com.quanerex.android.addresses.core.framework.flox.events.data.toAddressData
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quanerex.android.addresses.core.framework.flox.events.data.StartFormFlowEventData
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.datadispatcher.AddressesListEventDispatcher
import com.quanerex.android.addresses.core.presentation.datadispatcher.FormFlowResponseListDispatcher
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow.Response
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow.Tracking
import com.quanerex.android.addresses.core.presentation.flows.AddressesListFlow
import com.quanerex.android.addresses.core.presentation.mapper.ConfigurationExtractor
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxActivity
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity.Companion.ADDRESSES_RESPONSE_EXTRA
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity.Companion.TRACKING_EXTRA
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.addresses.core.framework.flox.events.performer.getConfiguration

class AddressesListActivity : AddressesFloxActivity() {

    /**
     * Forwards the list flow finished events to [onEvent].
     */
    private val listFlowDispatcher = FormFlowResponseListDispatcher { onEvent(it) }

    /**
     * Forwards the list view events to [onEvent].
     */
    private val listViewDispatcher = AddressesListEventDispatcher { onEvent(it) }

    /**
     * Data of the form flow start, notified with the form flow response.
     */
    private var startFormFlowEventData: StartFormFlowEventData? = null

    override fun onStart() {
        super.onStart()
        // Subscribing here and unsubscribing in onStop with the same topic strings and instances
        // keeps the dispatchers registered only while the activity is started. A different string
        // in either place would leave a subscription behind.
        DispatcherRegistry.logger.let { logger ->
            logger.subscribe("ON_EVENT_LIST_FLOW_TOPIC", listFlowDispatcher)
            logger.subscribe("ON_EVENTS_LIST_VIEW_TOPIC", listViewDispatcher)
        }
    }

    override fun onStop() {
        super.onStop()
        DispatcherRegistry.logger.let { logger ->
            logger.unsubscribe("ON_EVENT_LIST_FLOW_TOPIC", listFlowDispatcher)
            logger.unsubscribe("ON_EVENTS_LIST_VIEW_TOPIC", listViewDispatcher)
        }
    }

    /**
     * Handles configuration and tracking the same way as the form activity, and passes null as the
     * last argument.
     */
    override fun createFlox(): Flox =
        AddressesListFlow
            .startListFlow(
                this,
                this,
                requireNotNull(ConfigurationExtractor(intent).extract(baseContext)) {
                    "It's necessary to start the activity with a configuration that should be as extra with CONFIG_EXTRA key"
                },
                (intent.extras?.getSerializable(TRACKING_EXTRA)) as? Tracking,
                null
            )

    override fun restoreFlox(savedInstanceState: Bundle): Flox? =
        AddressesListFlow.restoreFlow(this, this, savedInstanceState)

    override fun saveFlox(outState: Bundle, flox: Flox?) {
        AddressesFloxFlow.saveState(outState, flox)
    }

    override fun handleResponse(response: Response) {
        // Hands the response to the stored start data as a RESULT_OK intent with the response
        // under ADDRESSES_RESPONSE_EXTRA. Unlike the list-finished path, the activity stays open.
        flox?.run {
            startFormFlowEventData?.onActivityResult(
                flox = this,
                resultCode = Activity.RESULT_OK,
                data = Intent().apply {
                    putExtra(ADDRESSES_RESPONSE_EXTRA, response)
                }
            )
        }
    }

    fun onEvent(event: Event) {
        when (event) {
            is OnAddressesListFlowFinished -> {
                event.response.let { response ->
                    if (!handleDeepLink(successDeepLinkKey, safeSuccessDeepLinkKey, response)) {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(ADDRESSES_RESPONSE_EXTRA, response)
                        })
                    }
                    close()
                }
            }
        }
    }

    fun onEvent(event: AddressesListView.Event) {
        if (event is OnAddressesFormFlowStartRequested) {
            // Without a running flox or its configuration, the request is dropped before
            // startFormFlowEventData changes, so any earlier stored data stays in place.
            val currentFlox = flox ?: return
            val configuration = currentFlox.getConfiguration()?.run {
                // Event values replace the configuration's zip code, address id and city even when
                // they are null. addressId must parse as a Long: "42" gives 42 and "A42" gives
                // null. When both maps hold the same extras key, the event's value wins.
                copy(
                    zipCode = event.data.zipCode,
                    addressId = event.data.addressId?.toLongOrNull(),
                    extras = (extras + (event.data.extras ?: emptyMap())),
                    city = event.data.city,
                )
            } ?: return
            startFormFlowEventData = event.data
            // Query parameters keep only non-null values. For example, address id 42, a null zip
            // code and a set city produce only address_id=42 and city.
            AddressesFloxFlow
                .buildRequestEvent(
                    startPath = "/addresses/middle_end/mobile/start",
                    // The start-new flag only goes as a header; address models go as their flox data
                    configuration = configuration.copy(
                        extras = configuration.extras.mapNotNull { (key, value) ->
                            when {
                                // The filter runs on the merged extras, so an X-Start-New key from
                                // the configuration or from the event is removed here.
                                key == "X-Start-New" -> null
                                value is AddressModel -> Pair(key, value.toAddressData())
                                else -> Pair(key, value)
                            }
                        }.toMap()
                    ),
                    extraHeaders = listOf(Pair("X-Start-New", "true"))
                        .pairsToFloxRequestParameters(),
                    extraQueryParams = listOfNotNull(
                        configuration.addressId?.run { Pair("address_id", "$this") },
                        configuration.zipCode?.run { Pair("zip_code", this) },
                        configuration.city?.run { Pair("city", this) },
                    ).pairsToFloxRequestParameters(),
                    errorEvents = emptyList()
                )
                .run {
                    (data as RequestEventData?)?.loadingMode = "full_screen"
                    // Runs after the request data's loadingMode is set to full_screen, and passes
                    // null as the second argument.
                    currentFlox.performEvent(this, null)
                }
        }
    }

    /**
     * Only one subtype exists, [OnAddressesListFlowFinished] (in its own file), which keeps the
     * when in onEvent exhaustive. A new subtype needs its own branch there.
     */
    sealed class Event

}
