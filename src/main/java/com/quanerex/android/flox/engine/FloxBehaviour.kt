/*
 * Drives one screen that shows a Flox flow. It keeps the flox id, modules, container brick id,
 * mode and tracking, reads them from the saved bundle or the launch intent extras in restoreState,
 * and writes them back under the same keys in onSaveInstanceState. The Flox is not held; it is
 * looked up through FloxManager by floxId each time it is needed. After creation it builds the
 * content brick, the sticky bottom brick and the overlay into their placeholders, and it rebuilds
 * them when the container brick reloads. onResume and onPause register and unregister with the
 * flox's notification handler, and onDestroy sends the monitored events.
 */
package com.quanerex.android.flox.engine

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import com.google.gson.internal.LinkedTreeMap
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.flox.appmonitoring.model.FloxEventsRecord
import com.quanerex.android.flox.appmonitoring.track.events.EventsAppMonitoringTracker
import com.quanerex.android.flox.appmonitoring.track.events.EventsTracker
import com.quanerex.android.flox.engine.behaviours.ContainerBehaviour
import com.quanerex.android.flox.engine.behaviours.FloxRenderizable
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.StickyBottomViewBrickData
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracking
import com.quanerex.android.flox.engine.view_builders.ReloadListener
import com.quanerex.android.flox.factories.DefaultIntentFactory
import com.quanerex.android.flox.utils.FloxCoroutineScope
import com.quanerex.android.flox.utils.FloxMarker
import com.quanerex.android.flox.utils.StorageKeys
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.StorageFailure
import com.quanerex.android.local.storage.result.StorageSuccess
import com.quanerex.android.local.storage.transaction.StorageTransaction
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * floxStickyBottomViewPlaceholder may be null; then setStickyBottomViewBrickToView never places
 * the sticky bottom brick. The secondary constructors pass FloxMarker.DEFAULT.
 */
class FloxBehaviour constructor(
    private val floxContainerPlaceholder: Int,
    private val floxStickyBottomViewPlaceholder: Int?,
    private val tempFloxInstanceProvider: FloxMarker = FloxMarker.DEFAULT
) : Behaviour(), ReloadListener, FloxRenderizable, ContainerBehaviour {

    /**
     * Set only from the "MODE" key in restoreState and saved again in onSaveInstanceState.
     */
    internal var mode: String? = null
        private set
    private var trackModule: String? = null
    private var floxModule: String? = null
    /**
     * When true, onBackPressed removes this flox from FloxManager's floxes map.
     */
    private var floxFirstActivity = false

    override var floxId: String? = null
        private set
    /**
     * When the launch extras give no id, onCreate falls back to "flox_first_brick" and registers
     * an empty brick under it.
     */
    override var containerBrickId: String? = null
        private set
    override var tracking: FloxTracking? = null
        private set
    private var eventTracker: EventsTracker? = null
    private val containerService = BrickHelper()

    /**
     * Stays 0 until setFloxOverlayPlaceholder is called. showOverlay and hideOverlay look up the
     * holder view by this id, so it must be set before the overlay LiveData emits.
     */
    private var floxOverlayPlaceholder: Int = 0

    /**
     * Prefers trackModule and falls back to floxModule. For example, trackModule null and
     * floxModule "cart" gives "cart".
     */
    override val module: String
        get() = trackModule ?: floxModule!!

    /**
     * onDestroy runs the event flush in this main-thread scope and then cancels the scope's job.
     */
    private var floxCoroutine = FloxCoroutineScope(Dispatchers.Main)

    private var featureFlagChecker: KeepniteFlags = KeepniteFlags

    /**
     * Given through setLocalStorage; onPostCreate passes its two keys to the kvs call.
     */
    internal var localStorageHelper: StorageKeys? = null
        private set

    /**
     * Looked up again on each read, with a null floxId mapped to "". The result is null when no
     * flox is registered for that id.
     */
    override val storage: FloxStorage?
        get() {
            val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
            return if (flox != null) {
                flox.storage
            } else null
        }

    constructor(floxContainerPlaceholder: Int, floxFooterPlaceholder: Int) : this(floxContainerPlaceholder, floxFooterPlaceholder, FloxMarker.DEFAULT)
    constructor(floxContainerPlaceholder: Int) : this(floxContainerPlaceholder, null, FloxMarker.DEFAULT)

    /**
     * Saved state takes priority over the intent extras. Only a fresh start may register the
     * placeholder brick.
     */
    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)

        // Track Event Lifecycle
        activity?.let {
            // The same tracker is flushed and released in onDestroy.
            eventTracker = EventsAppMonitoringTracker.getInstance(it)
        }

        var flox: Flox? = null
        if (saved != null) {
            restoreState(saved)
        } else {
            activity?.intent?.extras?.let { restoreState(it) }
            activity?.let {
                flox = FloxManager.getFloxForContext(floxId ?: "", it)
                // This early return also skips initIntentFactory, so a missing flox leaves the
                // screen without an intent factory.
                if (flox == null) return
            }

            // Registers a "flox_empty" brick and makes it current. This gives the container
            // lookups in onPostCreate a brick to find.
            if (TextUtils.isEmpty(containerBrickId)) {
                containerBrickId = "flox_first_brick"

                val preloadRegister = listOf(
                    FloxBrickBuilder().createBrick(containerBrickId, "flox_empty")
                )

                flox?.registerBricksInDatasource(preloadRegister)
                flox?.currentBrick = containerBrickId
            }
        }
        initIntentFactory()
    }

    /**
     * Serves both the saved bundle and the intent extras, so the keys must match the ones
     * onSaveInstanceState writes. The gate keeper flag is read only when
     * KeepniteFlags.configuration is non-null. When the flag is on, the restored flox gets this
     * activity as its currentContext.
     */
    fun restoreState(savedInstanceState: Bundle) {
        val currentActivity = activity!!
        var localStatic = false
        if (KeepniteFlags.configuration != null) {
            // Initialises the gate keeper lazily with the current activity before its flag is
            // queried.
            if (GateKeeper.instance == null) {
                GateKeeper.init(currentActivity)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            localStatic = gateKeeper.isFeatureEnabled("flox_set_context_after_restore_flox_config", false)
        }
        // Must be read before restoreFlox, which receives floxId to find the serialized flox saved
        // under that key.
        floxId = savedInstanceState.getString("FLOX_ID")
        floxModule = savedInstanceState.getString("FLOX_MODULE")
        trackModule = savedInstanceState.getString("FLOX_TRACK_MODULE")
        if (localStatic) {
            val restored = FloxManager.getInstance()
                .restoreFlox(savedInstanceState, floxId)
            // In both branches, a null restore finishes the activity.
            if (restored == null) activity?.finish()
            else activity?.let { restored.currentContext = it }
        } else if (FloxManager.getInstance().restoreFlox(savedInstanceState, floxId) == null) {
            activity?.finish()
        }

        // finish() does not return from this method, so the remaining fields are still read.
        mode = savedInstanceState.getString("MODE")
        containerBrickId = savedInstanceState.getString("FLOX_CONTAINER_BRICK_KEY")
        // The safe cast yields null when the key is missing or holds another type.
        tracking = savedInstanceState.getSerializable("FLOX_TRACKING") as? FloxTracking
        floxFirstActivity = savedInstanceState.getBoolean("FLOX_FIRST_ACTIVITY")
    }

    /**
     * The flox is stored under its own id as the key, which lets restoreFlox pick it up with the
     * same floxId.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
        outState.putString("FLOX_ID", floxId)
        outState.putString("FLOX_MODULE", floxModule)
        outState.putString("FLOX_CONTAINER_BRICK_KEY", containerBrickId)
        outState.putSerializable("FLOX_TRACKING", tracking)
        outState.putString("MODE", mode)
        if (flox != null) {
            outState.putString("FLOX_CRASH_CONTEXT", flox.crashContext)
            // The track module is taken from the flox, not from this.trackModule, and restoreState
            // reads it back into trackModule.
            outState.putString("FLOX_TRACK_MODULE", flox.trackModule)
        }
        outState.putBoolean("FLOX_FIRST_ACTIVITY", floxFirstActivity)
        outState.putSerializable(floxId, flox)
    }

    /**
     * Order matters here: the storage step, the flox lookup, the first event (fresh start only),
     * the views, the background, the overlay, and finally containerIsCreating.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Drops this module's entry from local storage: the kvs under the helper's keys is
        // cleared. A StorageFailure yields no transaction, so nothing is removed.
        floxModule?.let {
            localStorageHelper?.let { helper ->
                val transaction = when (val result = com.facebook.cache.common.d.createKvsStorage(helper.moduleNameKey, helper.floxTrackingKey)) {
                    is StorageFailure -> null
                    is StorageSuccess -> result.value
                } as StorageTransaction?
                (transaction as DefaultKvsTransaction?)?.execute()
            }
        }
        val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
        if (flox == null) return
        // FIRST_EVENT is performed only on a fresh start, so recreating the activity does not
        // replay it.
        if (savedInstanceState == null) {
            val event = activity?.intent?.extras?.getSerializable("FIRST_EVENT") as? FloxEvent<*>
            if (event != null) {
                flox.performEvent(event)
            }
        }
        populateViewWithBricks()

        context?.let {
            // The flag defaults to true, so the background is applied unless the flag says
            // otherwise.
            if (featureFlagChecker.getFlag(it, "is_container_background_enabled", true)) {
                if (!containerBrickId.isNullOrEmpty()) {
                    // The brick data is read as a parsed map. A "background_color" such as
                    // "#FF0000" is passed to Color.parseColor.
                    val containerBackgroundColor =
                        (flox.getBrick(containerBrickId)?.data as? LinkedTreeMap<*, *>)
                            ?.get("background_color") as String?

                    if (!containerBackgroundColor.isNullOrEmpty()) {
                        val content = activity?.findViewById<FrameLayout>(android.R.id.content)

                        try {
                            val backgroundColor = Color.parseColor(containerBackgroundColor)
                            content?.setBackgroundColor(backgroundColor)
                        } catch (e: IllegalArgumentException) {
                            // If the color can't be parsed, do nothing.
                        }
                    }
                }
            }
        }
        // Runs after the views are built so the overlay observer attaches to the current container
        // brick.
        configureOverlay()
        flox.containerIsCreating()
    }

    fun configureOverlay() {

        getContainerBrick(activity as Context).let { brick ->
            brick?.let {
                addOverlayObserver(it)
            }
        }
    }

    /**
     * The hasObservers check keeps repeated calls from onReload from adding a second observer. Any
     * existing observer, even one from elsewhere, blocks this one.
     */
    fun addOverlayObserver(brick: FloxBrick<*>) {
        val liveData = brick.overlayLiveData
        if (liveData != null && !liveData.hasObservers()) {
            activity?.let { activity ->
                getOverlayObserver()?.let { overlayObserver ->
                    liveData.observe(activity, overlayObserver)
                }
            }
        }
    }

    /**
     * Returns null when no flox resolves, and then no observer is attached. A null emission hides
     * the overlay. An overlay brick that builds to a null view leaves the overlay as it is.
     */
    fun getOverlayObserver(): Observer<FloxBrick<*>?>? {
        return resolveFlox()?.let { flox ->
            Observer<FloxBrick<*>?> { overlayBrick ->
                if (overlayBrick != null) {
                    flox.buildBrick(overlayBrick)?.let { showOverlay(it) }
                } else {
                    hideOverlay()
                }
            }
        }
    }

    fun showOverlay(view: View?) {
        activity?.findViewById<ViewGroup?>(floxOverlayPlaceholder)?.let { overlayHolder ->
            overlayHolder.removeAllViews()
            overlayHolder.addView(view)
            overlayHolder.visibility = View.VISIBLE
        }
    }

    fun hideOverlay() {
        activity?.findViewById<ViewGroup?>(floxOverlayPlaceholder)?.let { overlayHolder ->
            overlayHolder.removeAllViews()
            overlayHolder.visibility = View.GONE
        }
    }

    /**
     * Pairs with the register call in onResume.
     */
    override fun onPause() {
        resolveFlox()?.let { flox ->
            flox.notificationHandler?.unregister(this)
        }
    }

    /**
     * Looks up by id together with the context, while the overload below looks up by id alone.
     */
    override fun getFlox(context: Context): Flox? {
        return FloxManager.getFloxForContext(floxId, context)
    }

    fun getFlox(): Flox? {
        return FloxManager.getFlox(floxId)
    }

    /**
     * Marks the container brick as current, then registers. It then hands the handler the EventBus
     * sticky HashMap, so a notification posted while the screen was away is handled now; the map
     * is null when none is present.
     */
    override fun onResume() {
        resolveFlox()?.let { flox ->
            flox.currentBrick = containerBrickId
            val notificationHandler = flox.notificationHandler
            notificationHandler.register(this)
            notificationHandler.handleEvent(
                floxId,
                containerBrickId,
                EventBus.getDefault().getStickyEvent(HashMap::class.java) as? MutableMap<String, Any?>
            )
        }
    }

    /**
     * Prefers the context lookup and falls back to the id lookup when there is no activity or no
     * match.
     */
    fun resolveFlox(): Flox? {
        return activity?.let { getFlox(it) } ?: getFlox()
    }

    /**
     * The factory copies the ids, the modules and the crash context from this screen and its flox.
     * When the flox is null, the factory is built but never set.
     */
    fun initIntentFactory() {
        activity?.let {
            val flox = FloxManager.getFloxForContext(floxId ?: "", it)
            val factory = DefaultIntentFactory()
            factory.floxModule = floxModule
            factory.floxId = floxId
            factory.setCurrentContext(it)
            factory.crashContext = flox?.crashContext
            factory.trackModule = flox?.trackModule
            flox?.setIntentFactory(factory)
        }
    }

    /**
     * The flush block is dispatched on Dispatchers.Main, so it may run after super.onDestroy.
     */
    override fun onDestroy() {
        activity?.let {
            FloxManager.getFloxForContext(floxId ?: "", it)
                ?.getBrick(containerBrickId ?: "")
                ?.cleanListeners()
        }

        // Sends the pending tracked events, then releases the tracker and the scope
        floxCoroutine.launch {
            eventTracker?.let { tracker ->
                val moduleName = module
                val appMonitoringTracker = tracker as EventsAppMonitoringTracker
                // The event list is copied with toList before the send, because the list is
                // cleared right after.
                if (appMonitoringTracker.trackedEvents.isNotEmpty()) {
                    appMonitoringTracker.appMonitoringSender.send(
                        FloxEventsRecord(moduleName, appMonitoringTracker.trackedEvents.toList())
                    )
                }
            }
            eventTracker
                ?.also { (it as EventsAppMonitoringTracker).trackedEvents.clear() }
            eventTracker = null
            // Cancelled last, so later launches on floxCoroutine do not run.
            floxCoroutine.job.cancel(null)
        }
        super.onDestroy()
    }

    override fun getContainerBrick(context: Context): FloxBrick<*>? {
        return getFlox(context).let { flox ->
            flox?.getBrick(containerBrickId)
        }
    }

    /**
     * Asks containerService for the brick unwrapped from the container brick.
     */
    fun getContentBrick(): FloxBrick<*>? {
        val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
        return containerService.getUnwrappedBrick(flox, containerBrickId)
    }

    /**
     * Returns null without an activity. refreshHeader uses this nullness to show or hide the
     * action bar.
     */
    fun getHeaderBrick(): FloxBrick<HeaderBrickData>? {
        activity?.let {
            val flox = FloxManager.getFloxForContext(floxId ?: "", it)
            @Suppress("UNCHECKED_CAST")
            return containerService.getHeaderBrickById(flox, containerBrickId) as FloxBrick<HeaderBrickData>?
        }
        return null
    }

    /**
     * Builds the content brick into the container placeholder. It then installs this object as the
     * container's reload listener, plus a child listener that rebuilds only the content and the
     * header. Afterwards it places the first sticky bottom brick.
     */
    fun populateViewWithBricks() {
        getContentBrick()?.also {
            buildBrickIntoContainer(activity, it)
            val containerBrick = getContainerBrick(activity as Context)!!
            containerBrick.setReloadListener(this)
            containerBrick.setChildrenReloadListener { _ ->
                buildBrickIntoContainer(activity, it)
                refreshHeader()
            }
        }

        val containerBrick =
            resolveFlox()?.getBrick(containerBrickId)?.takeIf { "container" == it.type }
        val stickyBottomViewBrick = containerBrick?.let {
            val bricks = it.bricks
            // For example, children [header, list, sticky_bottom_view] give index 2; -1 means
            // there is none.
            val stickyBottomIndex = containerService.indexOfBrickType(bricks, "sticky_bottom_view")
            if (stickyBottomIndex > -1) containerService.getBrickAt(bricks, stickyBottomIndex) else null
        } as FloxBrick<StickyBottomViewBrickData>?

        stickyBottomViewBrick?.let { setStickyBottomViewBrickToView(activity, it) }
    }

    override fun onReload(reloadedBrick: FloxBrick<*>) {
        // Acts only for reloads of this screen's container brick, and only while there is an
        // activity.
        activity?.takeIf { containerBrickId == reloadedBrick.id }?.let {
            populateViewWithBricks()
            refreshHeader()
            configureOverlay()
        }
    }

    /**
     * When the brick builds to null, the container keeps its old views.
     */
    fun buildBrickIntoContainer(activity: Activity?, it: FloxBrick<*>?) {
        val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
        val brickView = flox?.buildBrick(it)
        if (brickView != null) {
            val container = activity.findViewById<ViewGroup?>(floxContainerPlaceholder)
            if (container != null) {
                container.removeAllViews()
                container.addView(brickView)
            }
        }
    }

    /**
     * A header brick shows the action bar and invalidates the menu; without one the action bar is
     * hidden.
     */
    fun refreshHeader() {
        activity?.let {
            val actionBar = it.getSupportActionBar()
            actionBar?.takeIf { getHeaderBrick() != null }?.let { supportActionBar ->
                supportActionBar.show()
                it.invalidateOptionsMenu()
            } ?: actionBar?.hide()
        }
    }

    /**
     * Nothing changes unless the flox, the data, the built view, the placeholder id and the
     * container view are all non-null.
     */
    fun setStickyBottomViewBrickToView(
        activity: Activity?, stickyBottomViewBrick: FloxBrick<StickyBottomViewBrickData>
    ) {
        val flox = FloxManager.getFloxForContext(floxId ?: "", activity as Context)
        if (flox != null) {
            val data = stickyBottomViewBrick.data
            if (null != data) {
                val view = flox.buildBrick(getBrickFromStickyData(data))
                if (null != view && null != floxStickyBottomViewPlaceholder) {
                    val container = activity.findViewById<ViewGroup?>(floxStickyBottomViewPlaceholder)
                    if (null != container) {
                        container.removeAllViews()
                        container.addView(view)
                        container.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @VisibleForTesting
    fun getBrickFromStickyData(data: StickyBottomViewBrickData): FloxBrick<*> {
        return data.brick as FloxBrick<*>
    }

    fun setFloxOverlayPlaceholder(floxOverlayPlaceholder: Int) {
        this.floxOverlayPlaceholder = floxOverlayPlaceholder
    }

    fun setLocalStorage(localStorageHelper: StorageKeys?) {
        this.localStorageHelper = localStorageHelper
    }

    /**
     * Only the first activity of a flow drops the flox from FloxManager when going back.
     */
    override fun onBackPressed(): Boolean {
        if (floxFirstActivity) {
            FloxManager.getInstance().floxes.remove(floxId)
        }
        return super.onBackPressed()
    }

    /**
     * Forwards the map to the notification handler with this screen's flox and container ids, the
     * same way onResume does.
     */
    fun onEvent(map: Map<String, Any?>?) {
        resolveFlox()?.apply {
            notificationHandler?.also { notificationHandler ->
                notificationHandler.handleEvent(floxId, containerBrickId, map)
            }
        }
    }

    /**
     * Null when no tracking was restored from the bundle or the extras.
     */
    override val tracks: List<FloxTrack<*>>?
        get() {
            val tracking = tracking
            return tracking?.tracks
        }

    companion object
}
