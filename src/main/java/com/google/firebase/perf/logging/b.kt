/*
 * Gathers unrelated behaviour behind one open class that implements many library and app
 * interfaces, so a single object can act as SQLite helper factory, component factory, Remote
 * Config continuation, Andes UI style provider, number validator and exemplar filter. The largest
 * part is a topic-based event dispatcher: subscribe and unsubscribe edit
 * DispatcherRegistry.handlersByTopic while holding DispatcherRegistry.lock, and publish records a
 * topic's last payload before dispatch hands a clone of it to each engine on that topic. Failures
 * on these paths go to notifyError and are not thrown. Other methods compute window bounds through
 * reflection with display fallbacks, and check 14-digit numbers against weighted modulo-11 check
 * digits.
 */
package com.google.firebase.perf.logging

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.DisplayCutout
import android.view.Gravity
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.datadog.android.rum.internal.instrumentation.UserActionTrackingStrategyApi29
import com.datadog.android.rum.internal.instrumentation.UserActionTrackingStrategyLegacy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzbr
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.quanerex.android.andesui.bottomsheet.title.BottomSheetTitleAlignment
import com.quanerex.android.andesui.checkbox.status.CheckboxStatusIcon
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.moneyamount.decimalstyle.DecimalStyle
import com.quanerex.android.andesui.switchandes.status.SwitchStatus
import com.quanerex.android.andesui.utils.DrawableUtils
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.base.BaseEngine
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.errorhandler.v2.utils.ErrorScreenDebouncer
import com.quanerex.android.flox.engine.flox_models.FloxUtils
import com.quanerex.android.hub.data.model.ClientState
import com.quanerex.android.hub.data.model.RequestContext
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import com.quanerex.android.security_two_fa.faceauth.domine.manager.FaceAuthManager
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import kotlin.text.Regex

/**
 * Most members carry no state of their own, so any instance behaves like any other; the class
 * stays open so that overriding classes can replace methods such as n.
 */
open class b() : SupportSQLiteOpenHelper.Factory,
    com.facebook.common.internal.Supplier<Any>,
    com.google.firebase.components.ComponentFactory<Any>, SuccessContinuation<Any?, Void?>, BottomSheetTitleAlignment,
    CheckboxStatusIcon, DecimalStyle, SwitchStatus, LocalKycValidator,
    FaceAuthManager, io.opentelemetry.sdk.metrics.internal.exemplar.ExemplarFilter {

    /**
     * The argument is discarded, and the result is the same as the no-argument constructor.
     */
    constructor(ignored: Any?) : this()

    /**
     * The Custom Tabs intent factory form (LandingCustomTabs' launcher): a plain Custom Tabs intent,
     * which DeeplinksCatcherCustomTabIntentFactory overrides.
     */
    open fun n(): androidx.browser.customtabs.CustomTabsIntent =
        androidx.browser.customtabs.CustomTabsIntent.Builder().build()

    companion object {
        // Starts as null, and nothing shown here assigns it.
        @JvmField
        var cachedInstance: b? = null

        // Each of these fields holds its own separate instance, created when the companion is
        // first used.
        @JvmField
        val defaultInstance = b()

        @JvmField
        val sharedInstance = b()

        @JvmField
        val mainInstance = b()

        @JvmField
        val commonInstance = b()

        @JvmField
        val baseInstance = b()

        @JvmField
        val globalInstance = b()

        @JvmField
        val primaryInstance = b()

        // Weight table for computeCheckDigit, which indexes it as 13 minus the input length plus
        // the digit position, so its last weight always lines up with the input's last digit.
        @JvmField
        val luhnWeights = intArrayOf(6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2)

        @JvmField
        val standardInstance = b()

        /** The callbacks a face authentication may return to: the logins and the account recovery's planner. */
        @JvmField
        val loginSchemes = arrayOf("demoapp://login", "demowallet://login", "meli://accountrecovery")

        @JvmField
        val singleInstance = b()

        @JvmStatic
        fun createUserActionTracking(
            instance: b,
            listeners: Array<com.datadog.android.rum.internal.tracking.c>,
            predicate: b
        ): com.datadog.android.rum.internal.tracking.f {
            // A fresh listener goes after the caller's listeners, so it is notified last.
            val globalListener = com.datadog.android.rum.internal.tracking.c()
            val allListeners = listeners + arrayOf(globalListener)
            // The gesture strategy gets the combined listeners and the predicate; the instance
            // parameter is never read.
            val trackingStrategy = com.datadog.android.rum.internal.instrumentation.gestures.a(
                allListeners,
                predicate
            )
            // On API 29 (Q) and above the strategy is wrapped by the Api29 class; older devices
            // get the legacy wrapper.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                UserActionTrackingStrategyApi29(trackingStrategy)
            } else {
                UserActionTrackingStrategyLegacy(trackingStrategy)
            }
        }
    }

    /**
     * end is used as a count: the result holds end bytes copied from input starting at offset. For
     * example, offset 2 and end 3 give input[2], input[3] and input[4]. arraycopy throws if offset
     * + end runs past input.
     */
    fun a(input: ByteArray, offset: Int, end: Int): ByteArray {
        val output = ByteArray(end)
        System.arraycopy(input, offset, output, 0, end)
        return output
    }

    override fun createIndeterminateDrawable(
        context: Context,
        color: AndesColor
    ): BitmapDrawable {
        // The cast requires the icon to be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        val drawable = (IconProvider(context).getIconDrawable("andes_indeterminate") as BitmapDrawable)
        return DrawableUtils.buildTintedDrawable(drawable, context, null, null, color)
    }

    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        val firebaseApp = container.get(FirebaseApp::class.java)
        val context = container.get(Context::class.java)
        val eventPublisher = container.get(com.google.firebase.events.Subscriber::class.java)

        // Each check throws NullPointerException on a missing dependency, before the connector is
        // created.
        Preconditions.checkNotNull(firebaseApp)
        Preconditions.checkNotNull(context)
        Preconditions.checkNotNull(eventPublisher)
        Preconditions.checkNotNull(context.applicationContext)

        // The served library builds the connector once per process (double-checked under its lock),
        // subscribes to data-collection changes and passes the app's data-collection default.
        return com.google.firebase.analytics.connector.AnalyticsConnectorImpl.getInstance(
            firebaseApp,
            context,
            eventPublisher
        )
    }

    /**
     * Notify error listeners of an exception.
     *
     * @param exception The exception that occurred.
     */
    public fun notifyError(exception: Exception) {
        // The exception is not passed on; each global listener's onDispatch is called with no
        // arguments.
        for (listener in DispatcherRegistry.globalListeners) {
            listener.onDispatch()
        }
    }

    /**
     * Checks that the number has 14 digits and that its last two digits are
     * the check digits computed by `computeCheckDigit`.
     *
     * @param id the number to check; non-digit characters are ignored
     * @return true if the number is valid,
     * otherwise false
     */
    override fun validate(id: String): Boolean {
        // Every non-digit character is removed first, so "12.345.678/0001-95" becomes
        // "12345678000195".
        val deviceID = Regex("[^\\d]").replace(id, "")

        // Any other digit count is rejected without computing check digits.
        if (deviceID.length == 14) {
            // The first check digit covers the first 12 digits only.
            val checkDigit1 = computeCheckDigit(getDeviceKey(deviceID))
            // The second check digit covers 13 digits, the 12 plus the first check digit; each
            // digit is 0 to 9, so each adds exactly one character.
            val checkDigit2 = computeCheckDigit(getDeviceKey(deviceID) + checkDigit1)

            // Valid only if the rebuilt 14-character string equals the cleaned input, which means
            // both trailing digits must match.
            return getDeviceKey(deviceID) + checkDigit1 + checkDigit2 == deviceID
        }

        return false
    }

    /**
     * Get the first 12 digits
     *
     * @param s the digits
     * @return the first 12 digits
     */
    public fun getDeviceKey(s: String): String {
        // Needs at least 12 characters; a shorter string throws StringIndexOutOfBoundsException.
        return s.substring(0, 12)
    }

    /**
     * Calculate a weighted modulo-11 check digit
     *
     * @param numCartao the digits to compute the check digit for
     * @return the checkDigit
     */
    public fun computeCheckDigit(numCartao: String): Int {
        // Preconditions: the input must be all digits (otherwise toInt throws
        // NumberFormatException) and at most 13 long, because a longer input gives a negative
        // weight index.
        var checkDigit = 0
        for (i in numCartao.length - 1 downTo 0) {
            // With 12 digits, position 0 uses weight index 1 (5) and position 11 uses index 12
            // (2). With 13 digits the indexes run from 0 (6) to 12.
            checkDigit += numCartao.substring(i, i + 1).toInt() * luhnWeights[13 - numCartao.length + i]
        }
        // Example: "000000000001" sums to 1 × 2 = 2, so n = 11 − 2 = 9.
        val n = 11 - checkDigit % 11
        return when {
            // Remainders 0 and 1 give n = 11 and n = 10, which both map to 0, so the result is
            // always a single digit.
            n <= 9 -> n
            else -> 0
        }
    }

    fun getErrorHandler(): ErrorScreenDebouncer {
        return ErrorScreenDebouncer.getInstance()
    }

    override fun getGravity(): Int {
        return Gravity.START
    }

    /**
     * Prefers the hidden Configuration.windowConfiguration through reflection; if that reflection
     * fails, the bounds fall back to the default display's size.
     */
    fun getWindowBounds(activity: Activity): Rect {
        val bounds = Rect()
        val config: Configuration = activity.resources.configuration
        try {
            val windowConfigurationField = Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigurationField.isAccessible = true
            val windowConfiguration = windowConfigurationField[config]

            // Full bounds are read when activity.isInMultiWindowMode is true, and app bounds otherwise.
            if (activity.isInMultiWindowMode) {
                val getBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                bounds.set(getBoundsMethod.invoke(windowConfiguration) as Rect)
            } else {
                val getAppBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getAppBounds")
                bounds.set((getAppBoundsMethod.invoke(windowConfiguration) as Rect))
            }
        } catch (e: NoSuchFieldException) {
            // Only these four reflection errors fall back; any other exception, such as a failed
            // cast, reaches the caller.
            fallbackBounds(activity, bounds)
        } catch (e: NoSuchMethodException) {
            fallbackBounds(activity, bounds)
        } catch (e: IllegalAccessException) {
            fallbackBounds(activity, bounds)
        } catch (e: InvocationTargetException) {
            fallbackBounds(activity, bounds)
        }

        val display = activity.windowManager.defaultDisplay
        val point = Point()
        // The real display size includes system decorations and is the reference for the
        // adjustments below.
        display.getRealSize(point)

        // The navigation bar is added back only when the bounds end exactly where the bar begins.
        // For example, a bottom of 2274, a bar of 126 and a real height of 2400 give a bottom of
        // 2400.
        if (!activity.isInMultiWindowMode) {
            val navigationBarHeight: Int = getNavigationBarHeight(activity)
            if (bounds.bottom + navigationBarHeight == point.y) {
                bounds.bottom += navigationBarHeight
            } else if (bounds.right + navigationBarHeight == point.x) {
                bounds.right += navigationBarHeight
            } else if (bounds.left == navigationBarHeight) {
                bounds.left = 0
            }
        }

        // Cutout insets are considered only when the bounds are still smaller than the real
        // display and the activity is not in multi-window mode.
        if ((bounds.width() < point.x || bounds.height() < point.y) && !activity.isInMultiWindowMode) {
            var cutout: DisplayCutout?
            try {
                // DisplayInfo and Display.getDisplayInfo are hidden, so they are reached by
                // reflection, and the cutout is read from the filled DisplayInfo.
                val displayInfoClass = Class.forName("android.view.DisplayInfo")
                val displayInfo = displayInfoClass.getConstructor().apply { isAccessible = true }.newInstance()
                display.javaClass.getDeclaredMethod("getDisplayInfo", displayInfoClass).apply {
                    isAccessible = true
                }.invoke(display, displayInfo)
                cutout = (displayInfoClass.getDeclaredField("displayCutout")
                    .apply { isAccessible = true }[displayInfo] as? DisplayCutout)
            } catch (e: ClassNotFoundException) {
                // Any of these reflection failures leaves the cutout null, and the bounds are
                // returned unchanged.
                cutout = null
            } catch (e: NoSuchMethodException) {
                cutout = null
            } catch (e: NoSuchFieldException) {
                cutout = null
            } catch (e: IllegalAccessException) {
                cutout = null
            } catch (e: InvocationTargetException) {
                cutout = null
            } catch (e: InstantiationException) {
                cutout = null
            }
            if (cutout != null) {
                // Each edge is pushed to the display edge only when its gap equals that side's
                // safe inset exactly.
                if (bounds.left == cutout.safeInsetLeft) {
                    bounds.left = 0
                }
                if (point.x - bounds.right == cutout.safeInsetRight) {
                    bounds.right += cutout.safeInsetRight
                }
                if (bounds.top == cutout.safeInsetTop) {
                    bounds.top = 0
                }
                if (point.y - bounds.bottom == cutout.safeInsetBottom) {
                    bounds.bottom += cutout.safeInsetBottom
                }
            }
        }
        return bounds
    }

    fun fallbackBounds(activity: Activity, bounds: Rect) {
        val display = activity.windowManager.defaultDisplay
        // Overwrites the passed Rect with the default display's size, so the caller's Rect is the
        // output.
        display.getRectSize(bounds)
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources: Resources = context.resources
        // Looks up the framework's own dimension; an id of 0 means the resource was not found, and
        // 0 is returned.
        val resourceId = resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * The topic is ignored.
     */
    fun onTopic(topic: String) {
        // Do nothing
    }

    /**
     * Each call builds a new, separate EventBus that shares no subscribers with the default bus or
     * with earlier results.
     */
    fun buildEventDispatcher(): de.greenrobot.event.EventBus {
        return de.greenrobot.event.EventBus.builder().build()
    }

    override fun then(success: Any?): Task<Void?> {
        // The cast throws ClassCastException for any other type; the value is not used, and the
        // task completes with null.
        val configUpdate = success as com.google.firebase.remoteconfig.internal.ConfigContainer?
        return Tasks.forResult<Void?>(null)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Delegates entirely to the framework SQLite helper factory.
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun get(): Any {
        // Always supplies the boxed Boolean true.
        return true
    }

    @Throws(IOException::class)
    fun openConnection(url: String): com.airbnb.lottie.network.LottieFetchResult {
        // The connection is wrapped by Firebase Performance instrumentation before being used as
        // an HttpURLConnection.
        val connection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection)

        connection.requestMethod = "GET"
        // connect() runs here, so network errors appear as IOException from this call, not later
        // from the result.
        connection.connect()

        // The returned result wraps the open connection, so its owner is responsible for closing
        // it.
        return com.airbnb.lottie.network.DefaultLottieFetchResult(connection)
    }

    fun getName(): String {
        return ""
    }

    fun dispatch(topic: String, payload: Bundle) {
        // A topic with no handler list is skipped without any error.
        val subscribers = DispatcherRegistry.handlersByTopic[topic] ?: return
        try {
            // Each engine gets its own clone of the payload, so changes made by one engine do not
            // reach the next; the first exception stops the remaining engines.
            for (subscriber in subscribers) {
                @Suppress("cast_never_succeeds")
                (subscriber as BaseEngine).process(payload.clone() as Bundle)
            }
        } catch (e: Exception) {
            notifyError(e)
        }
    }

    override fun shouldSampleMeasurement(value: Long, attributes: io.opentelemetry.api.common.Attributes, context: io.opentelemetry.context.Context): Boolean {
        // Both overloads ignore the value and attributes: a measurement is sampled only when the
        // span found in the context is sampled.
        val span = FloxUtils.spanFromContext(context)
        val spanContext = span.spanContext
        return spanContext.isSampled
    }

    override fun shouldSampleMeasurement(value: Double, attributes: io.opentelemetry.api.common.Attributes, context: io.opentelemetry.context.Context): Boolean {
        val span = FloxUtils.spanFromContext(context)
        val spanContext = span.spanContext
        return spanContext.isSampled
    }

    /**
     * The hub's request performance builder: a timer started when the request is built, so the
     * request's duration is measured from here.
     */
    fun v(application: Application?): com.google.firebase.perf.util.Timer =
        com.google.firebase.perf.util.Timer()

    fun createHubModel(application: Application): RequestContext {
        // Without a stored device id the client state carries an empty one.
        val deviceId = MobileDeviceProfileSession.getDeviceId(application).orEmpty()
        val clientState = ClientState(deviceId)
        val menuFeedback = MobileDeviceProfileSession(application)
        return RequestContext(clientState, menuFeedback)
    }

    fun isSessionRecording(context: com.datadog.android.v2.api.context.a): Boolean {
        // A missing entry yields null and then false; an entry that is not a Map throws
        // ClassCastException.
        val sessionReplayData = context.n["session-replay"] as Map<*, *>?
        val isRecording = sessionReplayData?.get("is_recording") as? Boolean
        // A missing or non-Boolean "is_recording" value counts as not recording.
        return isRecording ?: false
    }

    fun subscribe(
        topic: String,
        subscriber: EventSubscriber
    ): Boolean {
        return try {
            // The whole lookup, register and store sequence holds DispatcherRegistry.lock, so
            // concurrent subscribes to one topic cannot create duplicate engines.
            synchronized(DispatcherRegistry.lock) {
                val subscribers = DispatcherRegistry.handlersByTopic[topic] ?: CopyOnWriteArrayList()
                var add = false
                var registered = false
                // A subscriber that names no engine class joins the base engine.
                val engineClass = subscriber.engineClass() ?: BaseEngine::class.java
                for (handler in subscribers) {
                    // Matches on exact class equality, so an engine of a subclass is not reused
                    // for its parent class.
                    if (handler::class.java == engineClass) {
                        add = (handler as BaseEngine).register(subscriber)
                        registered = true
                        break
                    }
                }
                // With no engine of that class yet, one is created through its no-argument
                // constructor; a missing constructor ends in notifyError and false.
                if (!registered) {
                    val engine = engineClass.newInstance() as BaseEngine
                    add = engine.register(subscriber)
                    subscribers.add(engine)
                }

                // Writing back is required when the list was newly created; for an existing list
                // it stores the same object again.
                DispatcherRegistry.handlersByTopic[topic] = subscribers

                // Returns the engine's register result, which can be false even though the engine
                // was found or added.
                add
            }
        } catch (e: Exception) {
            notifyError(e)
            false
        }
    }

    /**
     * Unregisters a subscriber's callback from a topic.
     *
     * @param topic       the topic
     * @param subscriber the callback
     * @return true if the subscriber was previously registered and unregistered, false otherwise
     */
    fun unsubscribe(
        topic: String,
        subscriber: EventSubscriber
    ): Boolean {
        return try {
            synchronized(
                DispatcherRegistry.lock
            ) {
                val subscribers = DispatcherRegistry.handlersByTopic[topic] ?: return false
                // Iterates over a copy, so removing a stale engine does not disturb the loop.
                val handlers = ArrayList(subscribers)

                for (handler in handlers) {
                    @Suppress("cast_never_succeeds")
                    val engine = handler as BaseEngine
                    // Only the first engine that accepts the unregister is changed; returning
                    // inside the block releases the lock.
                    if (engine.unregister(subscriber)) {
                        // An engine is dropped only once it reports itself stale; an emptied topic
                        // list stays in the map.
                        if (engine.isStale) {
                            subscribers.remove(engine)
                        }
                        return true
                    }
                }
            }
            // Reached when the topic has handlers but none of them held the subscriber.
            false
        } catch (e: Exception) {
            notifyError(e)
            false
        }
    }

    /**
     * Stores the payload as the topic's last value and dispatches it to the topic's handlers.
     *
     * @param topic The topic to publish to.
     * @param payload The payload to publish.
     */
    fun publish(topic: String, payload: Bundle) {
        // The map itself serves as the lock, which is separate from DispatcherRegistry.lock; the
        // stored Bundle is the caller's own object, not a clone.
        synchronized(
            DispatcherRegistry.lastEventValue
        ) {
            DispatcherRegistry.lastEventValue[topic] = payload
        }
        // Dispatch runs after the lock is released, so a slow engine does not block other
        // publishers from recording values.
        dispatch(topic, payload)
    }
}
