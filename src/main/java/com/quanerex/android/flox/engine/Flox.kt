/*
 * Holds the state of one Flox instance and routes work from screens to its collaborators. The init
 * block copies id, configuration, brick data source, storage, notification handler and labels from
 * a FloxInitializer and installs a DefaultIntentFactory bound to the initializer's activity. Brick
 * views are built and bound through the configuration's brickViewFactory, brick data is read and
 * written through brickDataSource, and events go to the configuration's eventDispatcher with this
 * Flox passed along. The host context and intent factory are transient, so after Java
 * deserialization they stay null until currentContext or setIntentFactory sets them again.
 */
package com.quanerex.android.flox.engine

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.quanerex.android.flox.engine.event_data_models.AppendEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxMarker
import com.quanerex.android.flox.engine.flox_models.Scope
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation
import com.quanerex.android.flox.engine.performers.ActionBarDelegate
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.factories.DefaultIntentFactory
import com.quanerex.android.flox.factories.IntentFactory
import com.quanerex.android.flox.networking.FloxNetworkGson
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class Flox(floxInitializer: FloxInitializer) : Serializable{

    val id: String
    private val floxConfiguration: FloxConfiguration
    private val brickDataSource: BrickDataSource
    val storage: FloxStorage
    /**
     * Starts true; isFirstLoad reads and writes it atomically, and finishActivityIfItsFirstLoad
     * only finishes the activity while it is true.
     */
    private val firstLoad = AtomicBoolean(true)
    /**
     * Transient fields are skipped by Java serialization, so this and hostContext come back null
     * after the object is deserialized.
     */
    @Transient
    private var intentFactory : IntentFactory? = null
    val notificationHandler: NotificationHandler
    /** Indicates which kind of Flox animation should be played. */
    val firstAnimationScreenType: String? = "none"
    /**
     * This and trackModule are fixed at null when constructed and are only read in toString.
     */
    val accessToken: String? = null
    val trackModule: String? = null
    @Transient
    private var hostContext: Context? = null
    /**
     * Current context of the flox being used
     */
    @get:Deprecated("Scheduled for removal")
    var currentContext: Context?
        get() = hostContext
        set(context) {
            // Only a context different from the current one replaces hostContext; on that change
            // the field factory is either created, set up and also stored in the configuration,
            // or, if one exists, given the new context. The else branch casts to
            // DefaultIntentFactory, so a factory of another type set through setIntentFactory
            // makes it throw ClassCastException.
            if (hostContext != context) {
                hostContext = context
                val currentIntentFactory = intentFactory
                if (currentIntentFactory == null) {
                    val defaultIntentFactory = DefaultIntentFactory()
                    intentFactory = defaultIntentFactory
                    defaultIntentFactory.floxModule = floxModule
                    defaultIntentFactory.setCurrentContext(context)
                    defaultIntentFactory.crashContext = crashContext
                    floxConfiguration.intentFactory = defaultIntentFactory
                } else {
                    (currentIntentFactory as DefaultIntentFactory).setCurrentContext(context)
                }
            }

            // Runs on every assignment, even with an unchanged context, so the configuration's
            // factory always receives the latest context. When the branch above just created a
            // factory this is the same object and gets the context again; a factory created here
            // is stored only in the configuration, not in intentFactory.
            val configuredIntentFactory = floxConfiguration.intentFactory as DefaultIntentFactory?
            if (configuredIntentFactory == null) {
                val defaultIntentFactory = DefaultIntentFactory()
                defaultIntentFactory.floxModule = floxModule
                defaultIntentFactory.setCurrentContext(context)
                defaultIntentFactory.crashContext = crashContext
                floxConfiguration.intentFactory = defaultIntentFactory
            } else {
                configuredIntentFactory.setCurrentContext(context)
            }
        }
    /**
     * Scope for authentication, depending on the Flox module used this may be null or have different
     * values for tracking
     */
    val scope: Scope? = null
    /**
     * Filled from the initializer's screenOrientationLabel and copied into each
     * DefaultIntentFactory created in this class.
     */
    val crashContext: String?
    val baseUrl: String?
    init {
        id = floxInitializer.floxId
        floxConfiguration = floxInitializer.configuration
        brickDataSource = floxInitializer.dataSource
        storage = floxInitializer.storage
        notificationHandler = floxInitializer.notificationHandler
        crashContext = floxInitializer.screenOrientationLabel

        // Assigned to the backing field directly, so the currentContext setter and its factory
        // logic do not run during construction.
        hostContext = floxInitializer.activity
        // intentFactory was just initialized to null by its declaration, so this branch runs on
        // every construction.
        if (intentFactory == null) {
            val defaultIntentFactory = DefaultIntentFactory().apply {
                setCurrentContext(hostContext)
                floxId = this@Flox.id
                floxModule = floxConfiguration.floxModule
                currentActivity = null
            }
            intentFactory = defaultIntentFactory
            defaultIntentFactory.crashContext = crashContext
            floxConfiguration.intentFactory = defaultIntentFactory
        }
        baseUrl = floxInitializer.logTag
        // A null orientation from the initializer falls back to ScreenOrientation.USER.
        floxConfiguration.screenOrientation = floxInitializer.screenOrientation ?: ScreenOrientation.USER
    }

    /**
     * Indicates whether it is the first loading cycle of a container screen.
     */
    var isFirstLoad: Boolean
        get() = firstLoad.get()
        set(first) {
            firstLoad.set(first)
        }

    var currentBrick: String?
        get() {
            return brickDataSource.currentBrick
        }
        set(routeId) {
            brickDataSource.setCurrentBrick(routeId)
        }

    var loadingContainerBrick: String?
        get() {
            return brickDataSource.loadingContainerBrick
        }
        set(routeId) {
            brickDataSource.loadingContainerBrick = routeId
        }

    private var requestCodePermissions = 0
    private var requestPermissionsListener: FloxMarker? = null
    /**
     * A null brickType yields null without asking the configuration.
     */
    fun getActivityClassForBrick(brickType: String?): Class<out Activity>? {
        return brickType?.let(floxConfiguration::getActivityClassForBrick)
    }
    /**
     * Applies the configured screen orientation policy to the current activity
     */
    fun containerIsCreating() {
        // Goes through the activity getter, so a context that is not an AppCompatActivity throws
        // there instead of reaching configure.
        floxConfiguration.screenOrientation.configure(activity)
    }

    fun buildBrick(s: String): View? {
        return floxConfiguration.brickViewFactory.build(this, s)
    }

    fun buildBrick(floxBrick: FloxBrick<*>?): View? {
        return floxConfiguration.brickViewFactory.build(this, floxBrick)
    }

    /** Binds [brick] to a [view] built for it. */
    fun bindBrick(view: View, brick: FloxBrick<*>) {
        floxConfiguration.brickViewFactory.bind(this, view, brick)
    }

    // FOR FRAGMENTS --------------------------------------------------------------------
    fun buildBrickFragment(brick: FloxBrick<*>, savedInstanceState: Bundle?) {
        // Nothing is added when no fragment class is configured for the brick type or the context
        // is null.
        val fragmentClass = getFragmentClassForBrick(brick.type)
        val activity = activity

        if (fragmentClass != null && activity != null) {
            val fragment: Fragment =
                OnboardingDataSource.createInstance(fragmentClass) as Fragment
            val brickData = brick.data

            // The fragment receives savedInstanceState as its arguments; the brick data is used
            // only to choose the container.
            fragment.arguments = savedInstanceState

            val fragmentManager = activity.supportFragmentManager
            // commit schedules the transaction, so the fragment, tagged with the brick id, is
            // attached asynchronously rather than on return.
            fragmentManager.beginTransaction()
                .add(getContainerId(activity, brickData), fragment, brick.id)
                .commit()
        }
    }

    fun getFragmentClassForBrick(brickType: String?): Class<out Fragment>? {
        return brickType?.let(floxConfiguration::getFragmentClassForBrick)
    }

    //-----------------------------------------------------------------------------------

    fun performEvent(event: FloxEvent<*>) {
        floxConfiguration.eventDispatcher.performEvent(this, event)
    }

    fun performEvent(event: FloxEvent<*>,
                     eventCompletionBlock: PerformerCallback?) {
        floxConfiguration.eventDispatcher.performEvent(this, event, eventCompletionBlock)
    }

    /**
     * A null list is a no-op; events are dispatched in list order, each without a completion
     * callback.
     */
    fun performEvents(flowActions: List<FloxEvent<*>>?) {
        flowActions?.forEach { performEvent(it) }

    }

    fun performEventsWithNotificationContext(
        events: List<FloxEvent<*>>?,
        notificationContext: NotificationContext?
    ) {
        if (events != null) {
            val eventDispatcher = floxConfiguration.eventDispatcher
            events.forEach {
                eventDispatcher.performEvent(this, it, notificationContext)
            }
        }
    }

    fun canPerformEvent(flowAction: FloxEvent<*>): Boolean {
        return floxConfiguration.eventDispatcher.canPerformEvent(flowAction)
    }

    /**
     * For a brick whose data is null a view is built but the returned View is discarded; the data
     * source is updated for every brick either way.
     */
    fun updateBricks(newBricks: List<FloxBrick<*>>) {
        newBricks.forEach { newBrick ->
            if (newBrick.data == null) {
                buildBrick(newBrick)
            }
            brickDataSource.updateBrickData(newBrick)
        }
    }

    fun registerBricksInDatasource(bricks: List<FloxBrick<*>>) {
        brickDataSource.registerBricks(bricks)
    }

    @Suppress("UNCHECKED_CAST")
    fun getBrick(brickId: String?): FloxBrick<Any>? {
        return brickDataSource.getBrick(brickId) as FloxBrick<Any>?
    }

    fun appendBricksToDatasource(brickId: String, bricks: List<FloxBrick<*>>) {
        brickDataSource.appendBricks(brickId, bricks)
    }

    fun reloadBricks(bricks: List<FloxBrick<*>>) {
        brickDataSource.reloadBricks(bricks)
    }

    fun finishActivityIfItsFirstLoad() {
        val activity = activity
        // Finishes only on the first load and only when the host is a FloxActivity whose
        // floxBehaviour carries this Flox's id.
        if (isFirstLoad && (activity is FloxActivity && id == activity.floxBehaviour.floxId)) {
            activity.finish()
        }
    }

    /**
     * Exposes the [currentContext] as an [AppCompatActivity].
     */
    @Deprecated("Use getSafeActivity() instead")
    val activity: AppCompatActivity?
        get() {
            // A null context gives null, but any non-null context that is not an AppCompatActivity
            // throws ClassCastException here; getSafeActivity returns null in that case.
            return currentContext as AppCompatActivity?
        }

    /**
     * Exposes the [currentContext] as an [AppCompatActivity], or null when it isn't one.
     */
    fun getSafeActivity(): AppCompatActivity? = currentContext as? AppCompatActivity

    /*
    * Use this if you need to get the activity container id
    **/
    fun getContainerId(activity: AppCompatActivity, data: Any?): Int {
        // Defaults to the window content view id. For AppendEventData whose containerBrickId is,
        // say, "list", a view tagged "list" under the content root supplies its id; with no such
        // view, or with other data, android.R.id.content is returned. A matching view that has no
        // id gives View.NO_ID.
        var containerResId: Int

        containerResId = android.R.id.content

        val frroot = activity
            .findViewById<ViewGroup>(android.R.id.content)

        val targetView =
            if (data is AppendEventData) {
                 frroot.findViewWithTag<View>(data.containerBrickId)
            } else {
                null
            }
        targetView?.let {
            containerResId = it.id
        }
        return containerResId
    }


    /**
     * Retrieves the floxModule for this Flox screen
     */

    val floxModule: String?
        get() {
            return floxConfiguration.floxModule
        }

    /**
     * Retrieves the action bar delegate
     */

    val actionBarDelegate: ActionBarDelegate
        get() {
            return floxConfiguration.actionBarDelegate
        }

    /**
     * Returns the gson parser for this Flow.
     */
    fun getFloxGsonParser(): FloxNetworkGson {
        // A new parser is built on each call from this id and the configuration's supported type
        // maps.
        return FloxNetworkGson(
            id,
            floxConfiguration.supportedEventDataTypes,
            floxConfiguration.supportedBrickDataTypes)
    }

    /**
     * Each read returns a fresh HashMap copy, so changes callers make to the returned map do not
     * reach the configuration's map.
     */
    val supportedBrickDataTypes: Map<String, Class<*>>
        get() = HashMap(floxConfiguration.supportedBrickDataTypes)

    val supportedEventDataTypes: Map<String, Class<*>>
        get() = HashMap(floxConfiguration.supportedEventDataTypes)

    /**
     * The context argument is ignored; the stored factory is returned and is null after
     * deserialization until it is set again.
     */
    fun getIntentFactory(context: Context): IntentFactory? {
        return intentFactory
    }

    fun setIntentFactory(intentFactory: IntentFactory?) {
        this.intentFactory = intentFactory
    }

    /**
     * id, hostContext and intentFactory are left out of the string.
     */
    override fun toString(): String {
        return "Flox{" +
                "floxConfiguration=" + floxConfiguration +
                ", brickDataSource=" + brickDataSource +
                ", storage=" + storage +
                ", baseUrl='" + baseUrl + '\'' +
                ", firstLoad=" + firstLoad +
                ", notificationHandler=" + notificationHandler +
                ", scope=" + scope +
                ", accessToken='" + accessToken + '\'' +
                ", trackModule='" + trackModule + '\'' +
                ", crashContext='" + crashContext + '\'' +
                ", firstAnimationScreenType='" + firstAnimationScreenType + '\'' +
                ", requestPermissionsListener=" + requestPermissionsListener +
                ", requestCodePermissions=" + requestCodePermissions +
                '}'
    }

    /**
     * Retrieves the listener used for the permissions request
     */
    fun getRequestPermissionsListener(code: Int): FloxMarker {
        // Falls back to a default listener when the code doesn't match or no listener is set
        return requestPermissionsListener?.takeIf { code == requestCodePermissions } ?: FloxMarker.Nothing
    }

    /**
     * Clears the request permissions listener
     */
    fun clearRequestPermissionsListener() {
        // Only the listener is cleared; requestCodePermissions keeps its value, and
        // getRequestPermissionsListener then returns FloxMarker.Nothing for any code.
        requestPermissionsListener = null
    }

    companion object {
        private const val serialVersionUID = -4256768761305893891L
    }
}
