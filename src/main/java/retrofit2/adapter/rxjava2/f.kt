package retrofit2.adapter.rxjava2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.ColorSpace
import android.text.TextUtils
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.os.CancellationSignal
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.NoArgViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.transition.Transition

import com.airbnb.lottie.parser.KindValueParser
import com.facebook.common.internal.Predicate
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheTracker
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.ResultPointCallback
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.google.zxing.qrcode.detector.AlignmentPattern
import com.google.zxing.qrcode.detector.Detector
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureFlag
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody
import com.quanerex.android.drawer.storage.DrawerLocalStorage
import com.quanerex.android.drawer.storage.DrawerStorageKeys
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.FloxPerformer
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.login.AuthorizationInformation
import com.quanerex.android.melidata.behaviour.SaveSecretKey
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SecretKeyRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.SecretKeyService
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.quanerex.android.on.demand.resources.internal.listener.notifier.CallbackNotifier
import com.quanerex.android.on.demand.resources.internal.streamer.OnDemandStreamer
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.OUSearchableFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModel
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogListener

import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Collections
import java.util.Date
import java.util.EnumSet

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class f :
    SupportSQLiteOpenHelper.Factory,
    CancellationSignal.OnCancelListener,
    Continuation<Any, Any>,
    ObjectConstructor<Any>,
    FloxPerformer,
    PipelineAction,
    SearchDialogListener {

    @JvmField
    var second: Any? = null

    @JvmField
    var first: Any? = null

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(second: Any?, first: Any?, unused: Nothing?) {
        this.first = first
        this.second = second
    }

    constructor(value: String?, body: PVSendCodeViaChannelRequestBody) {
        first = value
        second = body
    }

    constructor(value: String?, handler: AuthorizationInformation?) {
        first = value
        second = handler
    }

    constructor(context: Context) {
        val featureEnabler = FeatureFlag(context, AppMonitoringFlags.RUM_MODULETRACKING_INSTRUMENTATION.flagName)
        first = context
        second = featureEnabler
    }

    constructor(bus: de.greenrobot.event.g) {
        first = bus
        // The SaveSecretKey is created on first use and shared through a static field, so every
        // instance built this way holds the same one.
        if (com.facebook.imagepipeline.nativecode.c.saveSecretKey == null) {
            com.facebook.imagepipeline.nativecode.c.saveSecretKey = SaveSecretKey(
                SecretKeyService(com.facebook.common.disk.a(), SecretKeyRepository())
            )
        }
        second = com.facebook.imagepipeline.nativecode.c.saveSecretKey
    }

    constructor(width: Int, height: Int, colorSpace: ColorSpace?) {
        // -1 in either dimension means no size, which leaves first null.
        first = if (width != -1 && height != -1) Pair(width, height) else null
        second = colorSpace
    }

    constructor(array: TypedArray) {
        // Each present attribute adds one selector, in the order of these checks. The second group
        // repeats the pattern with its own indices. An empty list falls back to the same biggest()
        // selector that the boolean at index 28 adds.
        val firstSelectors = ArrayList<com.otaliastudios.cameraview.size.SizeSelector>(3)
        if (array.hasValue(34)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minWidth(array.getInteger(34, 0)))
        }
        if (array.hasValue(31)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxWidth(array.getInteger(31, 0)))
        }
        if (array.hasValue(33)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minHeight(array.getInteger(33, 0)))
        }
        if (array.hasValue(30)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxHeight(array.getInteger(30, 0)))
        }
        if (array.hasValue(32)) {
            val integer = array.getInteger(32, 0)
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minArea(integer))
        }
        if (array.hasValue(29)) {
            val integer = array.getInteger(29, 0)
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxArea(integer))
        }
        if (array.hasValue(27)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.aspectRatio(com.otaliastudios.cameraview.size.AspectRatio.parse(array.getString(27)), 0f))
        }
        if (array.getBoolean(35, false)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.smallest())
        }
        if (array.getBoolean(28, false)) {
            firstSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.biggest())
        }
        first = if (!firstSelectors.isEmpty()) {
            com.otaliastudios.cameraview.size.SizeSelectors.and(*firstSelectors.toTypedArray())
        } else {
            com.otaliastudios.cameraview.size.SizeSelectors.biggest()
        }
        val secondSelectors = ArrayList<com.otaliastudios.cameraview.size.SizeSelector>(3)
        if (array.hasValue(56)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minWidth(array.getInteger(56, 0)))
        }
        if (array.hasValue(53)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxWidth(array.getInteger(53, 0)))
        }
        if (array.hasValue(55)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minHeight(array.getInteger(55, 0)))
        }
        if (array.hasValue(52)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxHeight(array.getInteger(52, 0)))
        }
        if (array.hasValue(54)) {
            val integer = array.getInteger(54, 0)
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.minArea(integer))
        }
        if (array.hasValue(51)) {
            val integer = array.getInteger(51, 0)
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.maxArea(integer))
        }
        if (array.hasValue(49)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.aspectRatio(com.otaliastudios.cameraview.size.AspectRatio.parse(array.getString(49)), 0f))
        }
        if (array.getBoolean(57, false)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.smallest())
        }
        if (array.getBoolean(50, false)) {
            secondSelectors.add(com.otaliastudios.cameraview.size.SizeSelectors.biggest())
        }
        second = if (!secondSelectors.isEmpty()) {
            com.otaliastudios.cameraview.size.SizeSelectors.and(*secondSelectors.toTypedArray())
        } else {
            com.otaliastudios.cameraview.size.SizeSelectors.biggest()
        }
    }

    constructor(context: Context, listener: com.datadog.android.rum.internal.instrumentation.gestures.b) {
        val detector = GestureDetectorCompat(context, listener)
        first = listener
        second = detector
    }

    constructor(field: GenericGF) {
        first = field
        // The encoder keeps its own cache of generator polynomials, starting from the constant 1.
        second = ReedSolomonEncoder(field)
    }

    /**
     * With this constructor second stays null, so findAlignment passes a null callback.
     */
    constructor(image: BitMatrix) {
        first = image
    }

    /**
     * The key comes second in the argument list but is stored in first, where getValue reads it.
     */
    constructor(parameters: ReadOnlyMap, key: String?) {
        second = parameters
        first = key
    }

    /**
     * Owners without a default factory share one lazily created y0 kept in y0.b.
     */
    constructor(owner: ViewModelStoreOwner) : this(
        owner.viewModelStore,
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            if (NoArgViewModelFactory.shared == null) {
                NoArgViewModelFactory.shared = NoArgViewModelFactory(1)
            }
            NoArgViewModelFactory.shared
        },
        null
    )

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    constructor(type: Int) {
        // 11 leaves both fields null, and 25 and 28 set fixed values. Every other type starts
        // second as the empty map that addConfig writes into.
        when (type) {
            11 -> {
            }
            // Key store and I/O failures come out as IllegalStateException, so the declared
            // checked exceptions do not escape for this type.
            12 -> {
                first = null
                second = null
                try {
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    second = keyStore
                    keyStore.load(null)
                } catch (e: GeneralSecurityException) {
                    throw IllegalStateException(e)
                } catch (e: IOException) {
                    throw IllegalStateException(e)
                }
            }
            25 -> first = "https://frontend.example"
            28 -> {
                first = com.facebook.cache.common.d()
                second = io.reactivex.internal.operators.observable.b()
            }
            else -> second = HashMap<Any?, Any?>()
        }
    }

    constructor(value: String?) {
        second = null
        first = value
    }

    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(owner.viewModelStore, factory, null)

    constructor(view: CardView) {
        second = view
    }

    @Suppress("UNCHECKED_CAST")
    fun addAnnotation(annotation: Annotation): f {
        // The map is created on first use. It is keyed by annotation type, so a later annotation
        // of the same type replaces the earlier one.
        if (second as Map<*, *>? == null) {
            second = HashMap<Any?, Any?>()
        }
        (second as MutableMap<Any?, Any?>).put(annotation.annotationType(), annotation)
        return this
    }

    /**
     * One entry per Priority, and a later call replaces an earlier one. second must already hold a
     * mutable map, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun addConfig(priority: Priority, configValue: com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.ConfigValue): f {
        (second as MutableMap<Any?, Any?>).put(priority, configValue)
        return this
    }

    /**
     * second.e is told about the key before the write is delegated to first.
     */
    // The instrumented image memory cache: first is fresco's memory cache, second its tracker.
    @Suppress("UNCHECKED_CAST")
    fun a(key: Any?, closeableRef: CloseableReference<*>?): CloseableReference<*>? {
        (second as MemoryCacheTracker<Any?>).onCachePut(key)
        return (first as MemoryCache<Any?, Any?>).cache(key, closeableRef as CloseableReference<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    fun b(predicate: Predicate<*>?): Int {
        return (first as MemoryCache<Any?, Any?>).removeAll(predicate as Predicate<Any?>)
    }

    // Tells whether any event is stored for the transport context.
    fun apply(database: Any?): Any? {
        val eventStore = first as SQLiteEventStore
        val transportContext = second as TransportContext
        // The store's own query (in its transaction): an unknown context answers false without
        // querying events, and LIMIT 1 stops at the first matching row.
        return eventStore.hasPendingEventsFor(transportContext)
    }

    @Suppress("UNCHECKED_CAST")
    fun getEncoderValue(): com.google.firebase.encoders.FieldDescriptor {
        // The library's builder copies the properties, so annotations added afterwards do not
        // change a built value. A null map gives none.
        val properties = second as Map<Any?, Any?>?
        val builder = com.google.firebase.encoders.FieldDescriptor.builder(first as String)
        properties?.values?.forEach { builder.withProperty(it as kotlin.Annotation) }
        return builder.build()
    }

    @Suppress("UNCHECKED_CAST")
    fun get(key: Any?): CloseableReference<*>? {
        val reference = (first as MemoryCache<Any?, Any?>).get(key)
        // Every lookup is reported to second: a miss or a hit.
        if (reference == null) {
            (second as MemoryCacheTracker<Any?>).onCacheMiss(key)
        } else {
            (second as MemoryCacheTracker<Any?>).onCacheHit(key)
        }
        return reference
    }

    // Room's auto-closing open helper over the delegate factory's helper, closed by the auto closer in second.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return androidx.room.AutoClosingRoomOpenHelper(
            (first as SupportSQLiteOpenHelper.Factory).create(configuration),
            second as androidx.room.AutoCloser
        )
    }

    /**
     * Appends Reed-Solomon check symbols. The first size - twoS entries are the data, and the last
     * twoS entries are overwritten with the remainder of data times x^twoS divided by the
     * degree-twoS generator. For size 10 and twoS 4, entries 0..5 are read and 6..9 are written.
     */
    @Suppress("UNCHECKED_CAST")
    fun decode(toDecode: IntArray, twoS: Int) {
        // zxing's Reed-Solomon encoder does the work: it rejects zero check symbols or no data,
        // caches each generator polynomial and writes the twoS check symbols after the data.
        (second as ReedSolomonEncoder).encode(toDecode, twoS)
    }

    /**
     * Each estimate spans one finder pattern, which is seven modules wide, so a single estimate is
     * divided by 7 and the sum of two by 14. For example, 70 and 84 give 11.0. If both are NaN,
     * the result is NaN.
     */
    fun calculateModuleSize(topLeft: ResultPoint, topRight: ResultPoint): Float {
        val moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays(topLeft.x.toInt(), topLeft.y.toInt(), topRight.x.toInt(), topRight.y.toInt())
        val moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays(topRight.x.toInt(), topRight.y.toInt(), topLeft.x.toInt(), topLeft.y.toInt())
        if (moduleSizeEst1.isNaN()) {
            return moduleSizeEst2 / 7.0f
        }
        return if (moduleSizeEst2.isNaN()) {
            moduleSizeEst1 / 7.0f
        } else ((moduleSizeEst1 + moduleSizeEst2) / 14.0f)
    }

    override fun perform() {
        if ((first as Flox).getBrick(null) == null) {
            val storage = (com.facebook.cache.common.d.H(DrawerStorageKeys.STORAGE_ID, DrawerStorageKeys.NAVIGATION_CATALOG).value as DefaultKvsTransaction)
                .read().value as DrawerLocalStorage?
            // Both storage paths end in a NullPointerException.
            if (storage != null && !TextUtils.isEmpty(storage.floxBrick)) {
                storage.floxBrick
                throw NullPointerException()
            }
            throw NullPointerException()
        }
        val container: ViewGroup = second as FrameLayout
        val flox = first as Flox
        container.addView(flox.buildBrick(flox.getBrick(null)))
    }

    @Suppress("UNCHECKED_CAST")
    fun getViewModel(modelClass: Class<*>): ViewModel? {
        // The library's provider keeps one default instance per class in the store, under the
        // key "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the canonical name (local
        // and anonymous classes are rejected), and asks the factory only when none is stored.
        return ViewModelProvider(second as ViewModelStore, first as ViewModelProvider.Factory)
            .get(modelClass as Class<ViewModel>)
    }

    /**
     * Delegate form of [getValue]: the property's declared type is the type asked for.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T =
        getValue(property, property.returnType.classifier as KClass<*>) as T

    fun getValue(property: KProperty<*>, type: KClass<*>): Any? {
        val parameters = second as ReadOnlyMap
        val key = first as String?
        val value = parameters.get(key ?: property.name)
        var result: Any? = null
        try {
            // A missing value and a value of another type both come back as null.
            result = type.javaObjectType.cast(value)
        } catch (e: ClassCastException) {
            // a value of another type reads as null
        }
        return result
    }

    fun onTouchEvent(event: MotionEvent) {
        (second as GestureDetectorCompat).onTouchEvent(event)
        // The detector sees every event. Only ACTION_UP reports an action and resets the pending
        // state.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val listener = first as com.datadog.android.rum.internal.instrumentation.gestures.b
            val window = listener.a_2.get()
            val decorView: View? = window?.decorView
            val actionType = listener.f
            if (actionType != null) {
                val monitor = com.datadog.android.rum.a.d
                val target = listener.g.get()
                if (decorView != null && target != null) {
                    val attributes = listener.b(
                        target,
                        com.datadog.android.log.internal.logger.b.k(listener.d.get() as Context, target.id),
                        event
                    )
                    com.datadog.android.log.internal.logger.b.j(listener.c_2, target)
                    monitor.r(actionType, attributes)
                }
            }
            // Clearing on every ACTION_UP keeps a target or action type from one gesture from
            // reaching the next.
            listener.g.clear()
            listener.f = null
            listener.i = 0.0f
            listener.h = 0.0f
        }
    }

    // Records the outcome of the fetch in the metadata preferences.
    override fun then(task: Task<Any>): Any {
        val fetchHandler = first as com.google.firebase.remoteconfig.internal.ConfigFetchHandler
        val fetchTime = second as Date
        // Success stores status -1 together with the fetch time. A throttled failure stores 2 and
        // any other failure stores 1, writing only the status.
        if (task.isSuccessful) {
            val metadataClient = fetchHandler.privateField("frcMetadata")!!
            // Writes hold the metadata client's info lock, and apply() commits to disk
            // asynchronously.
            synchronized(metadataClient.privateField("frcInfoLock")!!) {
                (metadataClient.privateField("frcMetadata") as SharedPreferences).edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.time).apply()
            }
        } else {
            val exception = task.exception
            // A failed task without an exception writes nothing.
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    val metadataClient = fetchHandler.privateField("frcMetadata")!!
                    synchronized(metadataClient.privateField("frcInfoLock")!!) {
                        (metadataClient.privateField("frcMetadata") as SharedPreferences).edit().putInt("last_fetch_status", 2).apply()
                    }
                } else {
                    val metadataClient = fetchHandler.privateField("frcMetadata")!!
                    synchronized(metadataClient.privateField("frcInfoLock")!!) {
                        (metadataClient.privateField("frcMetadata") as SharedPreferences).edit().putInt("last_fetch_status", 1).apply()
                    }
                }
            }
        }
        // The task is returned unchanged, so the chain sees the original result.
        return task
    }

    /**
     * The card keeps the shadow padding as given, and its frame gets it plus the content padding.
     * Left 4 with a content padding left of 8 passes 12. CardView ignores setPadding, so this goes
     * through the card's own delegate, which alone reaches the frame's padding.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        val delegate = cardView.privateField("mCardViewDelegate", CardView::class.java)!!
        val intType = Int::class.javaPrimitiveType
        delegate.javaClass.getDeclaredMethod("setShadowPadding", intType, intType, intType, intType)
            .apply { isAccessible = true }
            .invoke(delegate, left, top, right, bottom)
    }

    fun getPreventCornerOverlap(): Boolean {
        return (second as CardView).preventCornerOverlap
    }

    /**
     * EnumSet needs the element's class. EnumSet<Color> works, but a raw EnumSet, or a type
     * argument that is a wildcard or type variable, throws JsonIOException.
     */
    override fun construct(): Any {
        val type = first as Type
        if (type !is ParameterizedType) {
            throw JsonIOException(StringBuilder("Invalid EnumSet type: ").append(type.toString()).toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType is Class<*>) {
            @Suppress("UNCHECKED_CAST")
            return EnumSet.noneOf(elementType as Class<Nothing>)
        } else {
            throw JsonIOException(StringBuilder("Invalid EnumSet type: ").append(type.toString()).toString())
        }
    }

    fun sizeOfBlackWhiteBlackRun(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        var fromX = fromX
        var fromY = fromY
        var toX = toX
        var toY = toY
        val image = first as BitMatrix
        // Mild variant of Bresenham's algorithm
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        // Swapping axes for steep lines makes x the axis that advances on every step, so no pixel
        // along the line is skipped. realX and realY undo the swap for lookups.
        if (steep) {
            var temp = fromX
            fromX = fromY
            fromY = temp
            temp = toX
            toX = toY
            toY = temp
        }

        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // Starting at -dx/2 makes y step once the accumulated dy passes half of dx, which keeps
        // the line centred.
        var error = -dx / 2
        val xstep = if (fromX < toX) 1 else -1
        val ystep = if (fromY < toY) 1 else -1

        // In black pixels, looking for white, first or second time.
        var state = 0
        // Loop up until x == toX, but not beyond
        val xLimit = toX + xstep
        var x = fromX
        var y = fromY
        while (x != xLimit) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y

            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if ((state == 1) == image.get(realX, realY)) {
                if (state == 2) {
                    return com.google.zxing.common.detector.MathUtils.distance(x, y, fromX, fromY)
                }
                state++
            }
            error += dy
            if (error > 0) {
                // The walk ends when another y step would be needed but y is already at toY, so it
                // never passes the end row.
                if (y == toY) {
                    break
                }
                y += ystep
                error -= dx
            }
            x += xstep
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toX+xStep,toY) is the right ending.
        if (state == 2) {
            return com.google.zxing.common.detector.MathUtils.distance(toX + xstep, toY, fromX, fromY)
        }
        // else we didn't find even black-white-black; no estimate is really possible
        return Float.NaN
    }

    /**
     * <p>Computes the total width of a finder pattern by looking for a black-white-black run from the center
     * in the direction of another point (another finder pattern center), and in the opposite direction too.</p>
     */
    fun sizeOfBlackWhiteBlackRunBothWays(
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Float {
        val image = first as BitMatrix

        var result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY)

        // Now count other way -- don't run off image though of course
        var scale = 1.0f
        // The run is measured again in the mirrored direction. An end point beyond the image is
        // pulled in, and the other axis is shrunk by the same ratio to keep the slope. For fromX
        // 10 and toX 30, otherToX would be -10, so it becomes 0 with scale 0.5 and the y offset is
        // halved.
        var otherToX = fromX - (toX - fromX)
        if (otherToX < 0) {
            scale = fromX / (fromX - otherToX).toFloat()
            otherToX = 0
        } else if (otherToX >= image.width) {
            scale = (image.width - 1 - fromX) / (otherToX - fromX).toFloat()
            otherToX = image.width - 1
        }
        var otherToY = (fromY - (toY - fromY) * scale).toInt()

        // The same clipping is repeated for y, and x is rescaled with the new ratio.
        scale = 1.0f
        if (otherToY < 0) {
            scale = fromY / (fromY - otherToY).toFloat()
            otherToY = 0
        } else if (otherToY >= image.height) {
            scale = (image.height - 1 - fromY) / (otherToY - fromY).toFloat()
            otherToY = image.height - 1
        }
        otherToX = (fromX + (otherToX - fromX) * scale).toInt()

        // A NaN from either direction makes the whole result NaN, which calculateModuleSize treats
        // as a missing estimate.
        result += sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY)

        // Middle pixel is double-counted this way; subtract 1
        return result - 1.0f
    }

    /**
     * Searches the area around the estimated position for an alignment pattern, scanning rows
     * from the middle outwards.
     */
    @Throws(NotFoundException::class)
    fun findAlignment(
        moduleSize: Float,
        estAlignmentX: Int,
        estAlignmentY: Int,
        allowanceFactor: Float
    ): AlignmentPattern {
        // zxing's QR detector searches the region around the estimate (allowanceFactor module
        // sizes each way, clipped to the image) row by row from the middle outwards, and throws
        // NotFoundException when the area is too small or holds no alignment pattern.
        return AlignmentRegionDetector(first as BitMatrix)
            .findAlignment(moduleSize, estAlignmentX, estAlignmentY, allowanceFactor)
    }

    override fun onCancel() {
        androidx.transition.cancelTransition(first as Transition)
    }

    override fun clearResults() {

    }

    /**
     * The field is validated once the chosen option is confirmed, before focus leaves the widget.
     */
    override fun onSelectionConfirmed() {
        val fragment: OuBaseFragment<*> = second as OUSearchableFragment
        val viewModel: OuBaseViewModel = fragment.viewModel as SearchableViewModel
        viewModel.validate(viewModel.currentChallenge?.validations)
        (first as SearchWidget).clearFocus()
    }

    override fun onAutocompleteSelected(trackingData: AutocompleteData) {
    }

    override fun onTrackingView(trackingData: TrackingPayload?) {
        val widget = first as SearchWidget
        widget.clearFocus()
    }

    override fun onTrackingStart(trackingData: TrackingPayload?) {
    }

    override fun onPlaceSelected(place: PlaceDetail) {
    }

    override fun execute(pipeline: Pipeline?) {
        val streamer = first as OnDemandStreamer
        val listener = second as CallbackNotifier
        streamer.subscribe(listener)
    }

}

/**
 * A private field, declared by [declaringClass], of a library object that offers no accessor for it
 * (the remote config fetch metadata, the card view's delegate).
 */
private fun Any.privateField(name: String, declaringClass: Class<*> = javaClass): Any? =
    declaringClass.getDeclaredField(name).let { field ->
        field.isAccessible = true
        field.get(this)
    }

/** zxing's QR detector on [image], whose alignment-pattern search [findAlignment] exposes. */
private class AlignmentRegionDetector(image: BitMatrix) : Detector(image) {
    @Throws(NotFoundException::class)
    fun findAlignment(moduleSize: Float, estAlignmentX: Int, estAlignmentY: Int, allowanceFactor: Float): AlignmentPattern =
        findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, allowanceFactor)
}
