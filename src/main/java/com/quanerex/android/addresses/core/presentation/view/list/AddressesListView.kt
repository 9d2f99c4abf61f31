/*
 * Hosts an embedded address list as a FrameLayout. It starts a list flow through
 * AddressesListFlow, forwards its own lifecycle calls to an AddressesFloxBehaviour, and shows
 * loading and fallback views in a separate inner container. The flow starts either from XML
 * attributes during construction or from one explicit init call. Between onStart and onStop the
 * view listens on an event topic. Selection, form-start and loaded events reach onEvent(Event),
 * which updates selectedAddress, opens the form activity or reports the count through the callback
 * properties.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quanerex.android.addresses.core.framework.flox.events.performer.getConfiguration
import com.quanerex.android.addresses.core.framework.flox.events.performer.getTracking
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.presentation.datadispatcher.AddressesListEventDispatcher
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesListFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.view.core.NewContentArrivedEvent
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.widgets.FormValidations
import com.quanerex.android.addresses.core.presentation.widgets.LifecycleAware
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.AddressesFloxBehaviour
import com.quanerex.android.addresses.core.presentation.widgets.extensions.ensureViewId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable

class AddressesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyles: Int = 0
) : FrameLayout(context, attrs, defStyles), AddressesFloxViewContract, LifecycleAware {

    /**
     * Base for the events handled by onEvent(Event), separate from AddressesFloxView.Event; open to
     * the Java AddressesLoadedEvent.
     */
    abstract class Event

    var onFormFlowSuccess: ((AddressesFloxFlow.Response?) -> Unit)? = null
    /**
     * Called from the selectedAddress setter on each assignment, including a repeat of the same
     * address.
     */
    var onAddressSelected: ((AddressModel?) -> Unit)? = null
    /**
     * Receives the address count carried by an AddressesLoadedEvent.
     */
    var onLoaded: ((Int) -> Unit)? = null

    var selectedAddress: AddressModel? = null
        /**
         * Only onEvent can assign this, so the callback fires only for OnAddressesSelected events.
         */
        private set(value) {
            field = value
            onAddressSelected?.invoke(value)
        }

    private var flox: Flox? = null
    /**
     * Blocks a second init until the flow reports an error.
     */
    private var initialized = false

    /**
     * Held as a field so that onStop unsubscribes the same instance that onStart subscribed.
     */
    private val listViewOnEventSubscriber = AddressesListEventDispatcher {
        onEvent(it)
    }

    /**
     * Built during construction and reads lifecycle, so the view must be created with a
     * LifecycleOwner context or construction throws IllegalStateException.
     */
    private val behaviour: AddressesFloxBehaviour = AddressesFloxBehaviour(
        lifecycle = lifecycle,
        floxContainerPlaceholder = R.id.addresses_list_container
    )

    /**
     * Holds at most one loading or fallback view, because each add is preceded by hideOverlay.
     */
    private val container: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    init {
        id = this.ensureViewId()

        // Placeholder whose id matches floxContainerPlaceholder, where the behaviour places the
        // flow's content.
        addView(LinearLayout(context).apply {
            this.id = R.id.addresses_list_container
            this.orientation = LinearLayout.VERTICAL
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Index 0 is the user flow and index 1 the country id. Without a user flow nothing starts
        // here, and the caller must call init.
        val a = context.obtainStyledAttributes(attrs, R.styleable.AddressesListView, 0, 0)
        val userFlow = a.getString(0)
        val configuration = userFlow?.let {
            val countryId = a.getString(1)
                ?: CountryConfigManager.getCurrentCountryConfig(context).countryId
            AddressesFloxFlow.Configuration(userFlow, countryId)
        }

        configuration?.let {
            init(configuration, null)
        }
        a.recycle()
        // Registers FormValidations against the context lifecycle. bindLifecycle can add another
        // lifecycle later.
        FormValidations.observeLifecycle(this, this.lifecycle)
    }

    fun init(
        configuration: AddressesFloxFlow.Configuration,
        onErrorListener: AddressesFloxFlow.OnErrorListener? = null
    ) {
        // A repeat call throws IllegalStateException unless the error listener has reset the flag.
        check(!initialized) { "The addresses list view is already initialized" }
        when (val possibleActivity: Any = this.context) {
            is Fragment -> behaviour.addressesAttach(possibleActivity)
            is AppCompatActivity -> behaviour.addressesAttach(possibleActivity)
            else -> error("The addresses list view should be attached to a fragmet or activity")
        }
        // Set before the flow starts, so a failure reported during the start is still able to
        // reset it.
        initialized = true
        // Lets the list flow be started again after a failure.
        val internalOnErrorListener = object : AddressesFloxFlow.OnErrorListener {
            override fun onError(statusCode: Int?): Boolean {
                initialized = false
                // Returns the caller's answer, or false when no listener was given.
                return onErrorListener?.onError(statusCode) ?: false
            }
        }
        // Stores the returned Flox, which onEvent later reads for its id, activity, configuration
        // and tracking.
        flox = AddressesListFlow.startListFlow(
            activity,
            this,
            configuration,
            null,
            internalOnErrorListener
        )
    }

    override fun onStart() {
        behaviour.onStart()
        // The same topic string must be used in onStop, or the subscriber stays registered.
        DispatcherRegistry.logger.subscribe(
            "ON_EVENTS_LIST_VIEW_TOPIC",
            listViewOnEventSubscriber
        )
    }

    override fun onStop() {
        behaviour.onStop()
        DispatcherRegistry.logger.unsubscribe(
            "ON_EVENTS_LIST_VIEW_TOPIC",
            listViewOnEventSubscriber
        )
    }

    override val lifecycle: Lifecycle
        get() = run {
            var lifecycle: Lifecycle? = null
            (context as? LifecycleOwner)?.let {
                lifecycle = it.lifecycle
            }
            lifecycle
        } ?: throw IllegalStateException()

    override fun getAddressesFragmentContainer(): AddressesListView = this

    override fun getCurrentAddressesFragment(): FloxFragment? = AddressesFloxUtils.getCurrentFloxFragment(this)

    override fun handleResponse(response: AddressesFloxFlow.Response) {}

    override fun showAddressesLoading(view: View?) {
        // Clears the container first, so a new loading view replaces any earlier one.
        hideOverlay()
        container.addView(view)
    }

    override fun showAddressesOverlayFallback(view: View) {
        hideOverlay()
        container.addView(view)
    }

    override fun hideLoading() {
        AddressesFloxUtils.clearOverlays(this)
    }

    /** Tells the user about [message] for a [duration] of Toast.LENGTH_SHORT or LENGTH_LONG. */
    override fun showError(message: String?, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    override fun showMessage(message: String?) {}

    override fun onEvent(event: AddressesFloxView.Event) {
        // Only NewContentArrivedEvent is handled, and other flow events are ignored.
        when (event) {
            is NewContentArrivedEvent -> {
                // Hands the behaviour the flow id, the brick key of the new content and a
                // first-activity flag set to true. The flow id is null if init has not run.
                behaviour.onViewCreated(
                    bundleOf(
                        "FLOX_ID" to flox?.id,
                        "FLOX_CONTAINER_BRICK_KEY" to event.brickId,
                        "FLOX_FIRST_ACTIVITY" to true
                    )
                )
            }
        }
    }

    override fun onPause() {
        behaviour.onPause()
    }

    override fun onResume() {
        behaviour.onResume()
    }

    override fun bindLifecycle(lifecycle: Lifecycle) {
        FormValidations.observeLifecycle(this, lifecycle)
    }

    override fun showOverlay(view: View?) {
        view?.let { AddressesFloxUtils.showAddressesOverlay(this, it) }
    }

    override fun hideOverlay() {
        container.removeAllViews()
    }

    override fun beginFragmentTransaction(fragment: Any?): FragmentManager {
        // Throws NullPointerException when no fragment manager is found for the fragment.
        return AddressesFloxUtils.getFragmentManagerFor(this, fragment)!!
    }

    override fun onDestroy() {

    }

    override fun onCreate() {

    }

    override fun setAddressesFragmentAnimation(fragmentTransaction: FragmentTransaction) {
    }

    override fun clearAddressesFragment() {
        container.removeAllViews()
    }

    fun onEvent(event: Event) {
        when (event) {
            is OnAddressesSelected -> selectedAddress = event.address
            is OnAddressesFormFlowStartRequested -> {
                // Returns silently when no flow has been started, since there is no activity or
                // configuration to build from.
                val activity = flox?.activity ?: return
                val configuration = flox?.let {
                    it.getConfiguration()
                } ?: return

                // Event extras are added after the configuration extras, so the event wins on a
                // duplicate key. An addressId of "42" becomes 42L, while a null or non-numeric id
                // becomes null.
                val floxConfig = configuration.copy(
                    zipCode = event.data.zipCode,
                    addressId = event.data.addressId?.toLongOrNull(),
                    extras = configuration.extras + (event.data.extras ?: emptyMap()),
                    city = event.data.city
                )

                val tracking = flox?.let {
                    it.getTracking()
                }

                val intent = Intent(
                    activity,
                    AddressesFormActivity::class.java
                ).apply {
                    putExtra("ADDRESSES_FORM_FLOW_CONFIG_EXTRA", floxConfig)
                    putExtra("ADDRESSES_FORM_FLOW_TRACKING_EXTRA", tracking)
                    // The cast picks the Serializable overload of putExtra, which a bare null
                    // could not select.
                    putExtra("FIRST_LOADING_CUSTOMIZATION_EXTRA", null as Serializable?)
                }

                // The form result is returned to the activity's onActivityResult under this
                // request code.
                activity.startActivityForResult(
                    intent,
                    9099
                )

            }
            is AddressesLoadedEvent -> onLoaded?.invoke(event.addressesCount)
        }
    }

    /**
     * Uses the context if it is an AppCompatActivity, otherwise the activity of a Fragment
     * context. If neither applies, it throws IllegalStateException.
     */
    private val activity: AppCompatActivity
        get() = (context as? AppCompatActivity) ?: (context as? Fragment)?.activity as? AppCompatActivity
            ?: throw IllegalStateException()
}
