/*
 * Hosts one brick of a flox flow as a fragment: it resolves the brick and its header and status
 * bar bricks from the flox held by AddressesFloxBehaviour, inflates an expanded or collapsed
 * layout, and styles the toolbar and status bar from those bricks. initBehaviours must run before
 * onCreateView, because it creates the behaviour that owns the flox and the generated container id
 * that the behaviour renders into. onCreateView resolves the bricks and inflates the layout,
 * onViewCreated wires overlays and top bars and starts the flow, and onResume points analytics and
 * melidata tracking at this brick's body data. Permission results are published on a dispatcher
 * topic and also pushed down the view tree.
 */
package com.quanerex.android.addresses.core.presentation.view.core

import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.core.utils.isEnabledNewImplementationInstanceState
import com.quanerex.android.addresses.core.core.utils.isOnRestoreFeedbackScreenEnabled
import com.quanerex.android.addresses.core.core.utils.isOnRestoreFinishActivityEnabled
import com.quanerex.android.addresses.core.framework.flox.bricks.data.BodyData
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesAnalyticsBehaviour
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesAnalyticsConfiguration
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesMelidataBehaviour
import com.quanerex.android.addresses.core.framework.flox.tracking.AddressesMelidataConfigurator
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesSelectorMap
import com.quanerex.android.addresses.core.presentation.widgets.AddressesWidgetMarker
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.AddressesFloxBehaviour
import com.quanerex.android.addresses.core.presentation.widgets.extensions.ToolbarTintListener
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut
import com.quanerex.android.addresses.core.presentation.widgets.extensions.hideKeyboard
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.HeaderMode
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import java.io.Serializable

/**
 * Each instance shows the brick whose id is passed in its arguments, and it reads the flox only
 * through addressesFloxBehaviour, so nothing here works until initBehaviours has set that field.
 */
@Suppress("TooManyFunctions")
class FloxFragment : AbstractFragment() {

    /**
     * Read from the BRICK_ID_EXTRA argument in onCreateView, and compared with flox.currentBrick
     * in onResume to decide whether this fragment should track.
     */
    private var brickId: String? = null
    /**
     * The unwrapped brick for brickId, or null when the flox does not resolve one.
     */
    private var brick: FloxBrick<*>? = null

    /**
     * Null when the brick has no data or its data is not a BodyData, in which case back events,
     * tracking and wrap-height handling all fall back to their defaults.
     */
    internal var bodyData: BodyData? = null

    /**
     * Both bricks are resolved for the same brickId; when both are null, onViewCreated turns the
     * options menu off and skips all top bar styling.
     */
    private var headerBrick: FloxBrick<*>? = null
    private var statusBarBrick: FloxBrick<*>? = null

    /**
     * Serializable holder with the same three values that onRequestPermissionsResult receives.
     */
    @Model
    class OnPermissionResultEvent(
        val requestCode: Int,
        val permissions: Array<String>,
        val grantResults: IntArray
    ) : Serializable

    private val brickResolver: BrickHelper = BrickHelper()

    /**
     * Set only when onCreateView inflates a layout, so showOverlay and the overlay observer must
     * not run after onCreateView has returned null.
     */
    internal lateinit var overlay: FrameLayout
    /**
     * Holds any number of stacked overlay items, unlike overlay, which holds a single view at a
     * time.
     */
    private lateinit var overlayItemsContainer: FrameLayout

    /**
     * Assigned in initBehaviours; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var addressesFloxBehaviour: AddressesFloxBehaviour

    /**
     * Generated once per instance, so several of these fragments can each have a distinct
     * container id for their flox content.
     */
    private val containerViewId: Int = View.generateViewId()

    /**
     * Walks the view tree depth first, handling each view before its children, so every matching
     * widget at any depth sees the result.
     */
    private fun dispatchPermissionResult(
        view: View,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The view is checked against the marker interface but then cast to AddressesSelectorMap.
        if (view is AddressesWidgetMarker) {
            val selectorMap = view as AddressesSelectorMap

            // getOrNull makes an empty grantResults array count as not granted instead of
            // throwing.
            val permissionGranted = grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
            // 99 is the request code the selector map asks its permission with
            if (requestCode == 99 && permissionGranted) {
                // The refresh runs 500 ms later, while the callback on the next line runs right
                // away.
                selectorMap.postDelayed({ selectorMap.refreshMe() }, 500)
                selectorMap.onLocationPermissionGranted?.invoke()
            }
        }

        (view as? ViewGroup)?.let { viewGroup ->
            for (childView in viewGroup.children) {
                dispatchPermissionResult(childView, requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Each behaviour's onBackPressed runs first, then the body data's onBackPressed events; with
     * no flox nothing is performed, and with no body data an empty list is passed.
     */
    fun handleBackPressed() {
        asWeakBehaviours()?.forEach {
            it.onBackPressed()
        }
        flox?.performEvents(bodyData?.onBackPressed ?: emptyList())
    }

    /**
     * Returns null when the fragment is detached or its host is not an AbstractActivity, so every
     * caller skips its action bar work in those cases.
     */
    fun getAbstractActivity(): AbstractActivity? {
        val realActivity = activity

        return if (realActivity is AbstractActivity) {
            realActivity
        } else null
    }

    /**
     * A saved state bundle is passed through unchanged; otherwise a bundle is built from the
     * arguments, holding null values when arguments is null, and false for a missing
     * first-fragment flag.
     */
    private fun withFloxArguments(savedInstanceState: Bundle?): Bundle {
        return savedInstanceState ?: bundleOf(
            FLOX_ID_KEY to arguments?.getString(FLOX_ID_EXTRA),
            FLOX_CONTAINER_BRICK_KEY to arguments?.getString(BRICK_ID_EXTRA),
            FLOX_FIRST_ACTIVITY to arguments?.getBoolean(FIRST_FRAGMENT_EXTRA)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before flox is read below, because the behaviour's flox comes from this call.
        addressesFloxBehaviour.onCreateView(withFloxArguments(savedInstanceState))

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        brickId = arguments?.getString(BRICK_ID_EXTRA)

        // Both branches resolve bricks and inflate the same way; only this branch sets the flox
        // context first and handles a missing flox.
        if (isEnabledNewImplementationInstanceState(requireActivity())) {
            // The context is set before the null check; when flox is null the safe call simply
            // skips it.
            flox?.currentContext = requireActivity()

            // With no flox, at most an error screen or an activity finish happens, depending on
            // flags, and no view is returned, so Android does not call onViewCreated for this
            // fragment.
            if (flox == null) {
                if (isOnRestoreFeedbackScreenEnabled(requireActivity())) {
                    // Shows the error screen inside the container
                    com.facebook.imagepipeline.nativecode.CryptoResult.addErrorScreen(
                        container as ViewGroup,
                        ErrorScreenConfig(
                            title = "Algo salió mal",
                            subtitle = "",
                            retryListener = {
                                activity?.finish()
                            }
                        ),
                        ErrorCodeContext(
                            owner = "XPRODFE",
                            errorValue = "99",
                            statusCode = null,
                            screen = null,
                            detail = null
                        )
                    )
                }

                if (isOnRestoreFinishActivityEnabled(requireActivity())) {
                    requireActivity().finish()
                }

                return null
            }

            // getUnwrappedBrick, getStatusBarBrick and getHeaderBrickById are each given the same
            // flox and brickId.
            brick = brickResolver.getUnwrappedBrick(flox, brickId)
            bodyData = brick?.data as? BodyData

            statusBarBrick = brickResolver.getStatusBarBrick(flox, brickId)
            headerBrick = brickResolver.getHeaderBrickById(flox, brickId)

            // A missing header, header data or standard header gives a null mode, which selects
            // the collapsed layout.
            val mode = (headerBrick?.data as HeaderBrickData?)?.standardHeader?.mode

            val layout = if (mode == HeaderMode.EXPANDED) {
                R.layout.addresses_flox_fragment_expanded
            } else {
                R.layout.addresses_flox_fragment_collapsed
            }

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            val floxForegroundView = inflater.inflate(layout, container, false)

            overlay = floxForegroundView.findViewById(R.id.addresses_flox_fragment_overlay)
            overlayItemsContainer = floxForegroundView.findViewById(
                R.id.addresses_flox_fragment_overlay_items_container
            )

            val floxState = floxForegroundView.findViewById<View>(R.id.addresses_flox_fragment_container)

            // The layout's container is given this instance's generated id, which
            // AddressesFloxBehaviour received in initBehaviours as the place to render content.
            floxState.id = containerViewId

            return floxForegroundView
        }

        brick = brickResolver.getUnwrappedBrick(flox, brickId)
        bodyData = brick?.data as? BodyData

        statusBarBrick = brickResolver.getStatusBarBrick(flox, brickId)
        headerBrick = brickResolver.getHeaderBrickById(flox, brickId)

        val mode = (headerBrick?.data as HeaderBrickData?)?.standardHeader?.mode

        val layout = if (mode == HeaderMode.EXPANDED) {
            R.layout.addresses_flox_fragment_expanded
        } else {
            R.layout.addresses_flox_fragment_collapsed
        }

        val floxForegroundView = inflater.inflate(layout, container, false)

        overlay = floxForegroundView.findViewById(R.id.addresses_flox_fragment_overlay)
        overlayItemsContainer = floxForegroundView.findViewById(
            R.id.addresses_flox_fragment_overlay_items_container
        )

        val floxState = floxForegroundView.findViewById<View>(R.id.addresses_flox_fragment_container)

        floxState.id = containerViewId

        return floxForegroundView
    }

    /**
     * Neutral tracking is installed first: the screen info is ScreenTrackingInfo(0) and melidata
     * is set to DontTrackMelidataConfiguration. onResume later swaps in real configurations only
     * when the body data names a screen or path.
     */
    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        val ecommerceResourcesBehaviours = behaviourRegistry as BehaviourManager

        (ecommerceResourcesBehaviours.findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?)
            ?.trackable = ScreenTrackingInfo(0)

        (ecommerceResourcesBehaviours.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)
            ?.configuration = DontTrackMelidataConfiguration

        ecommerceResourcesBehaviours.register(
            AddressesAnalyticsBehaviour().apply {
                trackable = ScreenTrackingInfo(0)
            }
        )

        ecommerceResourcesBehaviours.register(
            AddressesMelidataBehaviour().apply {
                melidataConfiguration = DontTrackMelidataConfiguration
            }
        )

        // Built with the fragment lifecycle and containerViewId, which onCreateView later assigns
        // to the inflated container.
        val floxBehaviour = AddressesFloxBehaviour(lifecycle, containerViewId)
        ecommerceResourcesBehaviours.register(floxBehaviour)
        floxBehaviour.addressesAttach(fragment = this)

        // Stored last; flox and every lifecycle callback here read it, so initBehaviours must have
        // run before any of them.
        addressesFloxBehaviour = floxBehaviour
    }

    /**
     * All of the tracking and menu work is skipped when there is no flox, but super.onResume still
     * runs at the end in every case.
     */
    override fun onResume() {
        flox?.let { flox ->
            addressesFloxBehaviour.onResume()

            (asWeakBehaviours()?.findBehaviour(AddressesAnalyticsBehaviour::class.java) as AddressesAnalyticsBehaviour?)
                ?.trackable = bodyData?.analyticsScreenName?.let {
                // Dimensions default to an empty map when the screen name exists but no dimensions
                // are given.
                val dimensions = bodyData?.analyticsDimensions ?: emptyMap()

                // The last argument is true only when the flox's current brick is this fragment's
                // brick, so a fragment whose brick is not current does not report as the active
                // screen.
                AddressesAnalyticsConfiguration(
                    flox,
                    it,
                    dimensions,
                    flox.currentBrick == this@FloxFragment.brickId
                )
            } ?: ScreenTrackingInfo(0)

            // The wrapper behaviour is given the platform MelidataBehaviour found in the same
            // registry before its configuration is set.
            val melidataBehaviour = asWeakBehaviours()
                ?.findBehaviour(AddressesMelidataBehaviour::class.java) as AddressesMelidataBehaviour?

            melidataBehaviour?.melidataBehaviour = asWeakBehaviours()
                ?.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?

            melidataBehaviour?.melidataConfiguration = bodyData?.melidataPath
                ?.let {
                    // Event data defaults to an empty map; with no melidataPath the whole
                    // configuration falls back to DontTrackMelidataConfiguration.
                    val eventData = bodyData?.melidataEventData ?: emptyMap()

                    AddressesMelidataConfigurator(
                        flox,
                        melidataPath = it,
                        eventData = eventData,
                        isTrackeable = flox.currentBrick == brickId
                    )
                }
                ?: DontTrackMelidataConfiguration

            (headerBrick?.data as HeaderBrickData?)?.standardHeader?.let { header ->
                getAbstractActivity()?.let {
                    // Runs only when the brick has a standard header and the host is an
                    // AbstractActivity.
                    com.google.android.play.core.splitinstall.MergedBase.refreshOptionsMenu(
                        it
                    )
                }
            }
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Receives the same saved state or argument bundle that onCreateView passed to the
        // behaviour.
        addressesFloxBehaviour.onViewCreated(withFloxArguments(savedInstanceState))

        // Two bricks are observed, the one the flox returns for brickId and the unwrapped one, so
        // an overlay emitted on either is shown.
        observeOverlay(flox?.getBrick(brickId))
        observeOverlay(brick)

        // Without a status bar or header brick the fragment contributes no options menu and leaves
        // the toolbar untouched.
        if (statusBarBrick == null && headerBrick == null) {
            setHasOptionsMenu(false)
        } else {
            setHasOptionsMenu(true)

            // Copied into locals so the lambdas below capture fixed values instead of the mutable
            // fields.
            val statusBarBrick = statusBarBrick
            val headerBrick = headerBrick

            getAbstractActivity()?.let { activity ->
                // Status bar colours come from the status bar brick, else from the header
                val statusBarStyler = com.google.mlkit.common.sdkinternal.KindWrapper(activity, 19)
                (statusBarBrick?.data as StatusBarBrickData?)?.let {
                    // Status bar brick data takes precedence; the header's status bar colour is
                    // used only when that brick or its data is absent.
                    statusBarStyler.c(it.backgroundColor, it.textStyle)
                } ?: (headerBrick?.data as HeaderBrickData?)?.standardHeader?.let {
                    statusBarStyler.c(it.statusBarColor, null)
                }
            }

            // Expanded headers are styled through the CollapsingToolbarLayout, and collapsed ones
            // directly on the toolbar and action bar.
            val initTopBars = { toolbar: Toolbar, toolbarTitle: String, tintColor: Int, bgColor: Int ->
                val mode = (headerBrick?.data as HeaderBrickData?)?.standardHeader?.mode
                if (mode == HeaderMode.EXPANDED) {
                    this.view?.apply {
                        val appBar = findViewById<AppBarLayout>(R.id.app_bar)
                        appBar?.let {

                            // In expanded mode the navigation icon starts in the default primary
                            // text colour rather than the header tint.
                            val defaultColorPrimaryText =
                                ContextCompat.getColor(it.context, R.color.andes_text_color_primary)

                            toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(
                                defaultColorPrimaryText,
                                PorterDuff.Mode.SRC_ATOP
                            )

                            val toolbarLayout = it.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)

                            toolbarLayout.apply {
                                title = toolbarTitle
                                setContentScrimColor(bgColor)
                                setCollapsedTitleTextColor(tintColor)
                            }

                            // The listener receives the header tint, the default colour and the
                            // toolbar, and it is run on every offset change of the app bar.
                            it.addOnOffsetChangedListener(
                                ToolbarTintListener(tintColor, defaultColorPrimaryText, toolbar)
                            )
                        }
                    }
                } else {
                    // In collapsed mode the background, title text and navigation icon all take
                    // the colours given in the header.
                    toolbar.setBackgroundColor(bgColor)
                    toolbar.setTitleTextColor(tintColor)
                    toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(
                        tintColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    getAbstractActivity()?.supportActionBar?.title = toolbarTitle
                }
            }

            this.view?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                (headerBrick?.data as HeaderBrickData?)?.standardHeader?.let {
                    // A null or empty tint uses the action bar text colour resource; anything else
                    // goes to Color.parseColor, which throws IllegalArgumentException for a string
                    // it cannot parse. For example, "#FF0000" gives opaque red.
                    val tintColor = if (it.tintColor.isNullOrEmpty()) {
                        ContextCompat.getColor(requireContext(), R.color.ui_components_action_bar_text_color)
                    } else {
                        Color.parseColor(it.tintColor)
                    }
                    val primaryColor = if (it.headerColor.isNullOrEmpty()) {
                        ContextCompat.getColor(requireContext(), R.color.ui_components_android_color_primary)
                    } else {
                        Color.parseColor(it.headerColor)
                    }

                    // A null title becomes an empty string, so the action bar shows no text.
                    val toolbarTitle = it.title ?: ""

                    flox?.let { currentFlox ->
                        currentFlox.activity?.supportActionBar?.title = toolbarTitle
                    }

                    // The toolbar is installed as the action bar before initTopBars, so the
                    // collapsed branch's supportActionBar title lands on this toolbar.
                    getAbstractActivity()?.setSupportActionBar(toolbar)
                    getAbstractActivity()?.let { activity -> com.google.android.play.core.splitinstall.MergedBase.refreshOptionsMenu(activity) }
                    initTopBars(toolbar, toolbarTitle, tintColor, primaryColor)
                }
            }
        }
        // Only an explicit true changes the heights; null or false keep the layout's own heights.
        if (bodyData?.wrapHeightContent == true) {
            view.findViewById<View>(R.id.addresses_flox_super_container)?.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.findViewById<View>(containerViewId)?.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // The flow starts only on a fresh creation and is posted, so it runs after the view has
        // been attached; a recreation with saved state does not start it here.
        if (savedInstanceState == null) {
            view.post { addressesFloxBehaviour.startFlow() }
        }
    }

    /**
     * Hides the keyboard and replaces whatever overlay was showing, so at most one overlay view is
     * present at a time.
     */
    fun showOverlay(view: View) {
        requireContext().hideKeyboard(null)
        overlay.removeAllViews()
        overlay.addView(view)
    }

    /**
     * Items pile up in insertion order and are removed only through removeOverlayItemByTag.
     */
    fun addOverlayItem(view: View) {
        overlayItemsContainer.addView(view)
    }

    /**
     * A new overlay brick is built and shown; a null one clears the overlay.
     */
    private fun observeOverlay(floxBrick: FloxBrick<*>?) = floxBrick
        ?.overlayLiveData
        ?.observe(viewLifecycleOwner) { overlayBrick ->
            if (overlayBrick != null) {
                // When buildBrick returns null, or there is no flox, the current overlay is left
                // as it is.
                flox?.buildBrick(overlayBrick)?.let { showOverlay(it) }
            } else {
                overlay.removeAllViews()
            }
        }

    /**
     * Read through the behaviour on every access, so it reflects whatever flox the behaviour holds
     * at that moment.
     */
    internal val flox: Flox?
        get() = addressesFloxBehaviour.flox

    /** Agrega la funcionalidad de remover todas los items de overlay por tag. */
    fun removeOverlayItemByTag(tag: String, fading: Boolean) {
        // Removes one tagged view per pass and recurses until findViewWithTag finds none. With
        // fading, each next removal waits for the previous fade to finish; for example, two items
        // tagged "x" fade out one after the other.
        val viewToRemove = overlayItemsContainer.findViewWithTag<View>(tag)
        if (viewToRemove != null) {
            if (fading) {
                viewToRemove.fadeOut(onComplete = {
                    overlayItemsContainer.removeView(viewToRemove)
                    removeOverlayItemByTag(tag, fading)
                })
            } else {
                overlayItemsContainer.removeView(viewToRemove)
                removeOverlayItemByTag(tag, fading)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // fragmentFromBackStack(-1) is the newest back stack entry; if it is this fragment, found
        // by tag, the entry before it at -2 is used instead.
        var fragmentAccessor: Fragment? = parentFragmentManager.fragmentFromBackStack(-1)
        if (fragmentAccessor?.tag == tag) {
            fragmentAccessor = null
        }
        val nextFragmentAccessor: Fragment? = fragmentAccessor ?: parentFragmentManager.fragmentFromBackStack(-2)
        if (nextFragmentAccessor != null) {
            // onResume is called directly on the fragment that becomes visible, so it re-applies
            // its tracking and menu; entries that are not FloxFragment are ignored.
            val nextFragment = nextFragmentAccessor as? FloxFragment
            nextFragment?.onResume()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The request code, grant results and permissions are published on
        // REQUEST_PERMISSION_RESULT_TOPIC before the view tree is walked.
        bundleOf(
            PERMISSION_REQUEST_CODE_EXTRA to requestCode,
            PERMISSION_GRANT_RESULTS_EXTRA to grantResults,
            PERMISSIONS_EXTRA to permissions
        ).also {
            DispatcherRegistry.logger.dispatch(REQUEST_PERMISSION_RESULT_TOPIC, it)
        }

        // With no view, for example after onCreateView returned null, only the dispatcher
        // publication happens.
        view?.let {
            dispatchPermissionResult(it, requestCode, permissions, grantResults)
        }
    }

    /**
     * The FLOX_* keys name the bundle values handed to the behaviour, while the *_EXTRA keys name
     * the fragment arguments and the values in the permission bundle.
     */
    companion object {
        private const val FLOX_ID_KEY = "FLOX_ID"
        private const val FLOX_ID_EXTRA = "FLOX_ID_EXTRA"
        private const val FLOX_CONTAINER_BRICK_KEY = "FLOX_CONTAINER_BRICK_KEY"
        private const val BRICK_ID_EXTRA = "BRICK_ID_EXTRA"
        private const val FLOX_FIRST_ACTIVITY = "FLOX_FIRST_ACTIVITY"
        private const val FIRST_FRAGMENT_EXTRA = "FIRST_FRAGMENT_EXTRA"
        private const val PERMISSION_REQUEST_CODE_EXTRA = "PERMISSION_REQUEST_CODE_EXTRA"
        private const val PERMISSION_GRANT_RESULTS_EXTRA = "PERMISSION_GRANT_RESULTS_EXTRA"
        private const val PERMISSIONS_EXTRA = "PERMISSIONS_EXTRA"
        private const val REQUEST_PERMISSION_RESULT_TOPIC = "REQUEST_PERMISSION_RESULT_TOPIC"

        /** Builds the fragments that show the bricks of a flox. */
        @JvmField
        val defaultBehaviour = FragmentFactory()
    }

    /** Builds a [FloxFragment] for one brick of a flox, with the arguments the fragment reads. */
    class FragmentFactory {
        /**
         * Writes the three arguments that withFloxArguments and onCreateView read back under the
         * same keys.
         */
        fun newFloxFragment(floxId: String, brickId: String, isFirstFloxFragment: Boolean): FloxFragment =
            FloxFragment().apply {
                arguments = Bundle().apply {
                    putString(FLOX_ID_EXTRA, floxId)
                    putString(BRICK_ID_EXTRA, brickId)
                    putBoolean(FIRST_FRAGMENT_EXTRA, isFirstFloxFragment)
                }
            }
    }
}
