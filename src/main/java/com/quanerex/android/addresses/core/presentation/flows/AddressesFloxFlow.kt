/*
 * Drives the addresses Flox flow. init builds a Flox engine and registers it, with its view,
 * configuration and tracking, in FloxContextRegistry. It then stores the engine in currentFlow and
 * fires the start request that buildRequestEvent makes. That request carries a programmatic error
 * event that runs InitOnErrorAction, which reads currentFlow again. saveState writes the flow id,
 * configuration and tracking into a Bundle, and restoreFlow reads them back under the same keys to
 * reuse a flow or start a new one.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.quanerex.android.addresses.core.core.AddressesConfig
import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.quanerex.android.addresses.core.framework.flox.core.registerAddressesComponents
import com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestEventDataMethod
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.floxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.getConfiguration
import com.quanerex.android.addresses.core.framework.flox.events.performer.getTracking
import com.quanerex.android.addresses.core.framework.flox.mapper.events.data.pairsToFloxRequestParameters
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxInitializer
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventDataBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracking
import com.quanerex.android.melidata.MeliDataExperiments
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.xprod_flox_components.core.framework.flox.builders.registerEventPerformers
import com.quanerex.android.xprod_flox_components.core.framework.flox.builders.registerViewBuilders
import com.tortadex.android.components.ui.component.PairedCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref

@Suppress("TooManyFunctions")
object AddressesFloxFlow {

    /**
     * Start parameters of a flow: countryId and app become query parameters of the start request,
     * and extras becomes its body. Being Serializable lets saveState put it in the Bundle that
     * restoreFlow reads under ADDRESSES_FORM_FLOW_CONFIG_EXTRA.
     */
    @Model
    data class Configuration @JvmOverloads constructor(
        val app: String,
        val countryId: String,
        val zipCode: String? = null,
        val addressId: Long? = null,
        val extras: Map<String, Any> = mapOf(),
        val city: String? = null
    ) : Serializable

    /**
     * Extra tracking values, split between views and events. When init gets no Tracking it hands
     * the error handler a default instance, so the retry path always has one.
     */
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
         * Marked transient so the Gson instance is left out when a Response is serialized with its
         * other fields.
         */
        @Transient
        internal var _gson: Gson? = null
    }

    /**
     * InitOnErrorAction calls this with null when the device has no network and with
     * HTTP_INTERNAL_ERROR (500) otherwise. A false return, or having no listener at all, leads to
     * the built-in error screen.
     */
    fun interface OnErrorListener : Serializable {
        /**
         * @return true for the client or false to continue with the default behaviour
         */
        fun onError(code: Int?): Boolean
    }


    /**
     * The most recently created flow. init writes it under a lock on this object, and restoreFlow,
     * init and InitOnErrorAction read it. Because it lives in an object, it outlives any single
     * activity, which lets restoreFlow reuse the in-memory instance ahead of the saved one.
     */
    @JvmField
    var currentFlow: Flox? = null

    /**
     * Rebuilds a flow from a saved Bundle and returns null when the Bundle lacks the flow id or
     * the configuration, as happens after saveState got a null flow. addressesFormView is cast to
     * AddressesFloxViewContract, so it has to implement that type.
     */
    @JvmStatic
    fun restoreFlow(
        activity: AppCompatActivity,
        addressesFormView: LifecycleOwner,
        savedInstanceState: Bundle,
        start: (
            activity: AppCompatActivity,
            addressesFloxView: LifecycleOwner,
            configuration: Configuration,
            tracking: Tracking?
        ) -> Flox
    ): Flox? {
        val floxFlowId = savedInstanceState.getString("ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA")
            ?: return null
        val configuration =
            savedInstanceState.getSerializable("ADDRESSES_FORM_FLOW_CONFIG_EXTRA") as Configuration?
                ?: return null
        val tracking =
            savedInstanceState.getSerializable("ADDRESSES_FORM_FLOW_TRACKING_EXTRA") as Tracking?
        val formFlox = (currentFlow ?: savedInstanceState.getSerializable(floxFlowId) as? Flox)
            ?.also { flow ->
                flow.currentContext = activity
                FloxContextRegistry.register(
                    flow.id,
                    addressesFormView as AddressesFloxViewContract,
                    configuration,
                    tracking
                )
            }
        // No flow survived. The flow restarts only when the leading run of FloxFragments ends in
        // one that has a tag; otherwise the method returns null.
        return formFlox ?: run {
            val view = addressesFormView as AddressesFloxViewContract
            var fragments: List<Fragment> = view.beginFragmentTransaction(view)
                ?.fragments
                ?.toList()
                .orEmpty()
            // Walks the leading FloxFragments and keeps the last one of them
            var lastFloxFragment: Fragment? = null
            // For fragments [FloxFragment A, FloxFragment B, other C, FloxFragment D] the loop
            // keeps B and stops at C. If the first fragment is not a FloxFragment,
            // lastFloxFragment stays null.
            while (true) {
                val fragment = fragments.getOrNull(0) as? FloxFragment ?: break
                fragments = fragments.drop(1)
                lastFloxFragment = fragment
            }
            // The tagged fragment gets showError first, then start builds a fresh flow from the
            // restored configuration and tracking, and that new Flox is the result.
            lastFloxFragment?.tag?.let { tag ->
                view.showError(tag, 1)
                start(activity, addressesFormView, configuration, tracking)
            }
        }
    }

    /**
     * Stores the flow id, configuration and tracking under the three keys that restoreFlow reads.
     * A null flox stores nulls, so restoreFlow later returns null at its first check.
     */
    @JvmStatic
    fun saveState(outState: Bundle, flox: Flox?) {
        outState.putString("ADDRESSES_FORM_FLOW_FLOX_ID_EXTRA", flox?.id)
        outState.putSerializable(
            "ADDRESSES_FORM_FLOW_CONFIG_EXTRA",
            flox?.getConfiguration()
        )
        outState.putSerializable(
            "ADDRESSES_FORM_FLOW_TRACKING_EXTRA",
            flox?.getTracking()
        )
    }

    /**
     * Builds the POST event named "request" that starts the flow at startPath. Headers are
     * extraHeaders followed by the environment headers plus X-Addresses-Version, and the body
     * comes from configuration.extras. Loading and error modes are custom, and errorEvents become
     * the request's onError.
     */
    fun buildRequestEvent(
        startPath: String?,
        configuration: Configuration,
        extraHeaders: List<FloxRequestParameter>,
        extraQueryParams: List<FloxRequestParameter>,
        errorEvents: List<FloxEvent<*>>
    ): FloxEvent<*> {
        // With countryId "AR" and app "checkout", the query begins site=<site id name>,
        // country=AR, application=checkout, followed by extraQueryParams. site is an empty string
        // when no site id is set.
        val params =
            (
                listOf(
                    *arrayOf(
                        "site" to (TaggedDelegate.getInstance().getSiteId()?.name ?: ""),
                        "country" to configuration.countryId,
                        "application" to configuration.app,
                    )
                )
            ).pairsToFloxRequestParameters() + extraQueryParams

        val headers =
            AddressesConfig.environment.headers + ("X-Addresses-Version" to "8.15.3")

        val requestBuilder = RequestEventDataBuilder()
        requestBuilder.path = startPath
        requestBuilder.headerParams = extraHeaders + (headers.toList()).pairsToFloxRequestParameters()
        requestBuilder.queryParams = params
        requestBuilder.bodyParams = (configuration.extras.toList()).pairsToFloxRequestParameters()
        requestBuilder.timeout = 5000L
        requestBuilder.loadingMode = "custom"
        requestBuilder.errorMode = "custom"
        requestBuilder.onError = errorEvents
        requestBuilder.authenticationMode = "authenticated"
        val request: RequestEventData =
            requestBuilder.build(null, RequestEventDataMethod.POST.floxMethod)

        // Any failure while reading the flag turns this tracking off. A missing variant or value
        // fails at !!, and a non-Boolean value fails at the cast; both land in the catch and give
        // false.
        val shouldSendAnalyticsTrack = try {
            MeliDataExperiments.instance
                .getVariant(null, "track-start")
                ?.getValue("track-start-is-enabled", false)!! as Boolean
        } catch (exception: Exception) {
            false
        }

        // When enabled, the event carries a tracking entry on /addresses/input_address/error_start
        // with the app, the country, the extras rendered as text and startPath.
        val meliDataTrackData =
            if (shouldSendAnalyticsTrack) {
                mapOf(
                    "context" to configuration.app,
                    "configCountryId" to configuration.countryId,
                    "configExtras" to "${configuration.extras}",
                    "startPath" to startPath
                )
            } else {
                null
            }

        val eventBuilder = FloxEventBuilder()
        eventBuilder.data = request
        eventBuilder.tracking = meliDataTrackData?.let {
            FloxTracking(
                arrayListOf(
                    FloxTrack(
                        "melidata",
                        FloxMelidataTrackData(
                            "event",
                            "/addresses/input_address/error_start",
                            it,
                            null
                        )
                    )
                )
            )
        }
        return eventBuilder.withName("request")
    }

    /**
     * Creates and starts a new flow. The loading spinner is shown before the engine is built and
     * before the start request goes out.
     */
    fun init(
        startPath: String?,
        activity: AppCompatActivity,
        view: AddressesFloxViewContract,
        configuration: Configuration,
        tracking: Tracking?,
        extraHeaders: List<FloxRequestParameter> = emptyList(),
        extraQueryParams: List<FloxRequestParameter> = emptyList(),
        listener: OnErrorListener? = null,
        firstLoadingCustomization: AddressesFormActivity.FirstLoadingCustomization? = null,
    ): Flox {
        val spinner = MeliSpinner(activity.baseContext)
        // Optional spinner colors are converted with toInt before they are applied; a null
        // customization keeps the spinner's defaults.
        firstLoadingCustomization?.spinnerPrimaryColor?.let { spinner.primaryColor = it.toInt() }
        firstLoadingCustomization?.spinnerSecondaryColor?.let {
            spinner.secondaryColor = it.toInt()
        }
        view.showAddressesLoading(spinner)

        val floxInitializer = FloxInitializer(activity)
        floxInitializer.screenOrientation = ScreenOrientation.PORTRAIT
        floxInitializer.logTag = AddressesConfig.environment.baseUrl
        floxInitializer.configuration.floxModule = "addresses"
        floxInitializer.registerAddressesComponents()
        floxInitializer.registerViewBuilders()
        floxInitializer.registerEventPerformers()
        val flox = floxInitializer.createFlox()
        // The registry entry is keyed by the new flow's id, the same key restoreFlow registers
        // under when it reuses a flow.
        FloxContextRegistry.register(flox.id, view, configuration, tracking)
        synchronized(this) {
            currentFlow = flox
        }
        // Shared flag: InitOnErrorAction sets it to true when the error path runs, and the same
        // reference goes into the PairedCallback given to performEvent.
        val reportOnProgrammaticError = Ref.BooleanRef()
        // The flow's failure handling: the client listener first, else the error screen whose
        // retry starts the flow again with the same arguments.
        val onError = InitOnErrorAction(
            reportOnProgrammaticError,
            listener,
            view,
            startPath.orEmpty(),
            activity,
            configuration,
            tracking ?: Tracking(),
            extraHeaders,
            extraQueryParams,
            firstLoadingCustomization
        )
        // The error handler is wrapped as a programmatic event whose name is
        // ProgrammaticEventPerformer's key, so the engine dispatches it to that performer.
        val onErrorEventBuilder = FloxEventBuilder()
        onErrorEventBuilder.data = ProgrammaticEventData(Runnable { onError() })
        val errorEvents = listOf(
            onErrorEventBuilder.withName(
                ProgrammaticEventPerformer::class.floxPerformer().key
            )
        )
        // The start request runs on currentFlow, which was set to this flox just above, and that
        // flow is what init returns.
        currentFlow?.performEvent(
            buildRequestEvent(
                startPath,
                configuration,
                extraHeaders,
                extraQueryParams,
                errorEvents
            ),
            PairedCallback(reportOnProgrammaticError, view)
        )
        return currentFlow!!
    }
}
