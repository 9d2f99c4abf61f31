package com.quanerex.android.addresses.core.presentation.view.core

import androidx.fragment.app.FragmentManager
import android.widget.Toast
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.OverlayBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
import com.quanerex.android.addresses.core.presentation.widgets.extensions.hideKeyboard
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import java.net.URLEncoder
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack

/**
 * The base activity to show Flox from Addresses.
 *
 * Subclasses create, save and restore the [Flox] instance used by this activity.
 */
abstract class AddressesFloxActivity : AbstractActivity(), AddressesFloxViewContract {

    /**
     * The [ViewGroup] that hosts the Flox fragments.
     */
    internal lateinit var fragmentContainer: ViewGroup

    /**
     * The [ViewGroup] used to show overlays such as loading views.
     */
    private lateinit var overlayContainer: ViewGroup

    /**
     * The tag of the first fragment that is added
     */
    private var initialFragmentTag: String? = null

    /**
     * The [Flox] instance of this activity.
     */
    internal lateinit var flox: Flox

    abstract fun createFlox(): Flox
    abstract fun restoreFlox(savedInstanceState: Bundle): Flox?
    abstract fun saveFlox(outState: Bundle, flox: Flox?)

    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        (behaviourRegistry as BehaviourManager).run {
            // Replace the action bar with one without items
            findBehaviour(ActionBarBehaviour::class.java)?.let { remove(it) }
            ActionBarBehaviour(
                NormalActionBarConfig().withItem(ActionBarItem.forName("NONE")) as NormalActionBarConfig
            ).also { register(it) }
            // Remove event tracking
            (findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?)?.apply {
                trackable = ScreenTrackingInfo(0)
            }
            (findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)?.apply {
                configuration = DontTrackMelidataConfiguration
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val customization = intent.extras?.let { extras ->
            extras.getSerializable("FIRST_LOADING_CUSTOMIZATION_EXTRA")
                as? AddressesFormActivity.FirstLoadingCustomization
        }

        customization?.statusBarColor?.let {
            window.statusBarColor = it
        }

        setContentView(R.layout.addresses_flox_activity)

        customization?.backgroundColor?.let {
            findViewById<View>(R.id.addresses_root).setBackgroundColor(it)
        }

        overlayContainer = findViewById(R.id.addresses_overlay)
        fragmentContainer = findViewById(R.id.addresses_fragment)

        // When there is a [savedInstanceState] we will try to restore a Flox instance that is
        // related to the flox currently being shown.
        flox = savedInstanceState?.let { restoreFlox(it) } ?: createFlox()

        supportActionBar?.hide()
    }

    override fun onBackPressed() {
        AddressesFloxUtils.getAddressesFragmentManager(this)?.let { fragmentManager ->
            val addressesFragment = fragmentManager.fragmentFromBackStack(-1) as? FloxFragment
            addressesFragment?.handleBackPressed()
        }

        val addressesFragmentManager = AddressesFloxUtils.getAddressesFragmentManager(this) ?: return

        // If there is only on Flox left, then we will assume that the process will be cancelled
        // as the user can not go anymore back to the previous screen
        val backStackCount = addressesFragmentManager.backStackEntryCount
        when (backStackCount) {
            1 -> {
                handleDeepLink(cancelDeepLinkKey, safeCancelDeepLinkKey, null)
                close()
            }
            else -> when (backStackCount > 1) {
                true -> {
                    addressesFragmentManager.popBackStack()
                }
                false -> super.onBackPressed()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun setAddressesFragmentAnimation(transaction: FragmentTransaction) {
        val backStackCount = AddressesFloxUtils.getAddressesFragmentManager(this)?.backStackEntryCount ?: 0
        if (backStackCount > 0) {
            transaction.setCustomAnimations(
                R.anim.flox_slide_in_right, R.anim.flox_slide_out_left, 0, 0
            )
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A Flox that cannot be restored keeps the current one.
        restoreFlox(savedInstanceState)?.let { flox = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveFlox(outState, flox)
    }

    override fun onEvent(event: AddressesFloxView.Event) {
        when (event) {
            is NewContentArrivedEvent -> {
                AddressesFloxFlow.currentFlow?.let { currentFlox ->
                    showFragmentOnNewContentArrived(event.floxId, event.brickId, currentFlox)
                }
            }
            is AddressesFormFlowFinishedEvent -> {
                handleFormFlowFinished(event.initialBrickId, event.response)
            }
        }
    }

    /**
     * Shows the [FloxFragment] with the content from the given [floxId].
     *
     * If a fragment is already shown, a gray overlay is added to it first.
     */
    private fun showFragmentOnNewContentArrived(
        floxId: String,
        brickId: String,
        flox: Flox
    ) {
        // If it is not the first Flox being shown, show an overlay over the previous content
        val addressesFragment = getCurrentAddressesFragment()?.also { fragment ->
            OverlayBrickViewBuilder().build(flox).apply {
                tag = "GRAY_OVERLAY_TAG"
            }.also { fragment.addOverlayItem(it) }
        }

        val addressesFloxBehaviour = FloxFragment.defaultBehaviour

        addressesFloxBehaviour.newFloxFragment(
            floxId, brickId, isFirstFloxFragment = addressesFragment == null
        ).also { floxFragment ->
            showFragment(floxFragment, brickId, addToBackStack = true)
        }
    }

    /**
     * Handles the result of form flow.
     *
     * Pops the addresses back stack for [initialBrickId] and passes the [response] on to
     * [handleResponse].
     */
    private fun handleFormFlowFinished(
        initialBrickId: String,
        response: AddressesFloxFlow.Response
    ) {
        AddressesFloxUtils.popAddressesBackStack(this, initialBrickId, 1)
        handleResponse(response)
    }

    /**
     * Called with the response of the finished form flow. Does nothing by default.
     */
    override fun handleResponse(response: AddressesFloxFlow.Response) {
    }

    /**
     * Lets the behaviour of the first Flox fragment handle the back press, hides the keyboard
     * and finishes the activity.
     */
    fun close() {
        supportFragmentManager.findFragmentByTag(initialFragmentTag)
            ?.let { it as? FloxFragment }
            ?.addressesFloxBehaviour
            ?.onBackPressed()

        hideKeyboard(null)
        finish()
    }

    /**
     * Shows a flox fragment.
     *
     * If there is no initial fragment tag yet, then this will set the given tag as the initial
     * one.
     *
     * @param addToBackStack Whether this transaction is added to the back stack.
     */
    internal fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        initialFragmentTag = initialFragmentTag ?: tag

        AddressesFloxUtils.replaceAddressesFragment(this, fragment, tag, addToBackStack)
    }

    /**
     * Handles deep linking for success and cancellation.
     */
    internal fun handleDeepLink(
        deepLinkKey: String,
        isSafeDeepLinkKey: String,
        response: AddressesFloxFlow.Response?
    ): Boolean {
        intent.data?.let { data ->
            data.getQueryParameter(deepLinkKey)?.let { requestedDeepLink ->
                val deepLink = when (val addressId = response?.address?.id?.toString()) {
                    null -> requestedDeepLink
                    // Replaces the address id placeholder, also in its encoded forms
                    else -> charsets.fold(requestedDeepLink) { link, charset ->
                        link.replace(URLEncoder.encode("{address_id}", charset), addressId)
                    }.replace("{address_id}", addressId)
                }.toUri()

                val successIntent = if (intent.data?.getBooleanQueryParameter(
                        isSafeDeepLinkKey, true
                    ) != false
                ) {
                    SafeIntent(baseContext, deepLink)
                } else {
                    Intent(Intent.ACTION_VIEW, deepLink)
                }

                startActivity(successIntent)
                return true
            }
        }
        return false
    }

    override fun getAddressesFragmentContainer(): View = fragmentContainer

    override fun getCurrentAddressesFragment(): FloxFragment? = AddressesFloxUtils.getCurrentFloxFragment(this)

    override fun beginFragmentTransaction(transition: Any?): FragmentManager = supportFragmentManager

    /** Shows [overlay] over the current flox fragment, or over the whole screen without one. */
    override fun showOverlay(overlay: View?) {
        overlay?.let { AddressesFloxUtils.showAddressesOverlay(this, it) }
    }

    override fun hideLoading() {
        AddressesFloxUtils.clearOverlays(this)
    }

    /** Tells the user about [error] for a [duration] of Toast.LENGTH_SHORT or LENGTH_LONG. */
    override fun showError(error: String?, duration: Int) {
        Toast.makeText(this, error, duration).show()
    }

    override fun showAddressesLoading(loadingView: View?) {
        overlayContainer.run {
            removeAllViews()
            addView(loadingView)
        }
    }

    override fun showAddressesOverlayFallback(fallbackView: View) {
        overlayContainer.run {
            removeAllViews()
            addView(fallbackView)
        }
    }

    override fun hideOverlay() {
        overlayContainer.removeAllViews()
    }

    override fun showMessage(message: String) {
    }

    override fun clearAddressesFragment() {
        overlayContainer.removeAllViews()
    }

    companion object {
        val adjustManager: ComponentsHelper = ComponentsHelper()
        val charsets = listOf("utf-8")

        const val successDeepLinkKey = "success_deep_link"
        const val safeSuccessDeepLinkKey = "safe_success_deep_link"
        const val cancelDeepLinkKey = "cancel_deep_link"
        const val safeCancelDeepLinkKey = "safe_cancel_deep_link"
    }

}
