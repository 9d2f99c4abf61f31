/*
 * Collects analytics data into a single Track through chainable setters, then dispatches it once
 * through MelidataCore. Every setter returns the builder. Most setters silently do nothing once
 * the track is null. send() enriches the track with mode, deferred time, view context, app name,
 * timestamp and a fresh id, and appends it to the dispatcher's queue. Afterward it nulls the
 * track, so the builder is spent whether or not anything was queued.
 */
package com.quanerex.android.melidata

import android.content.Context
import android.text.TextUtils
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.moduletracking.ModuleTrackingInfo
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.experiments.Experiment
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Date
import java.util.UUID

@Model
open class TrackBuilder : Serializable {
 
    /**
     * Null means the track was sent or discarded. withSdkVersion, withApplicationName,
     * withHttpUrlData and withUtmData dereference it without checking, so they must be called
     * before send.
     */
    private var mTrack: Track?
    private var mTrackMode: TrackMode
    /**
     * Creation time in milliseconds, used to compute deferred_time at send.
     */
    private var mCreationTime: Long = 0
    /**
     * When true, send keeps the caller-supplied view context and skips the stack walk.
     */
    private var isViewContextSet = false

    constructor(type: TrackType, path: String?) {
        mTrack = Track(type)
        mTrackMode = TrackMode.NORMAL
        mCreationTime = System.currentTimeMillis()
        path?.let { setPath(it) }
    }

    constructor(type: TrackType) : this(type, null)

    constructor(type: TrackType, path: String?, sendTrack: Boolean?) {
        mTrack = Track(type, sendTrack)
        mTrackMode = TrackMode.NORMAL
        mCreationTime = System.currentTimeMillis()
        path?.let { setPath(it) }
    }

    /**
     * A null track makes the builder already spent, so isSent is true and every guarded call is a
     * no-op.
     */
    constructor(type: TrackType, path: String?, track: Track?) {
        mTrack = track
        mTrackMode = TrackMode.NORMAL
        mCreationTime = System.currentTimeMillis()
        path?.let { setPath(it) }
    }

    fun getPath(): String? {
        return if (checkTrackNotNull()) mTrack!!.path else null
    }

    fun setPath(path: String?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.setPath(path)
        }
        return this
    }

    val track: Track?
        get() = mTrack

    val isSent: Boolean
        get() = mTrack == null

    fun forStream(streamName: String): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.streamName = streamName
        }
        return this
    }

    fun send() {
        if (checkTrackNotNull()) {
            // A null path, or one starting with "/unknown", skips dispatch, but the track is still
            // discarded below.
            if (mTrack!!.path != null && !mTrack!!.path!!.startsWith("/unknown")) {
                if (mTrackMode == TrackMode.DEFERRED) {
                    // For example, created at 1000 ms and sent at 1500 ms gives deferred_time 500.
                    withMobileData("deferred_time", System.currentTimeMillis() - mCreationTime)
                }
                withMobileData("mode", mTrackMode.toString())
                if (!isViewContextSet) {
                    // Uses the module of the first caller outside this package as view context
                    val packageName = TrackBuilder::class.java.getPackage()!!.name
                    val stackTrace = Thread.currentThread().stackTrace
                    var found = false
                    var index = 0
                    // The loop stops at the last frame inside this package, including subpackages,
                    // whose next frame lies outside it. The increment then moves index onto that
                    // outside caller, e.g. TrackBuilder.send followed by a screen class picks the
                    // screen class.
                    while (!found && index < stackTrace.size) {
                        if (stackTrace[index].className.startsWith(packageName)
                            && stackTrace.size > index && !stackTrace[index + 1].className.startsWith(packageName)) {
                            found = true
                        }
                        index++
                    }
                    // If no such frame is found, index equals the stack size and the package name
                    // itself is used.
                    withApplicationContext(ModuleTrackingInfo.fromClassName(if (index < stackTrace.size)
                        stackTrace[index].className else packageName).moduleName)
                }
                val dispatcher = MelidataCore.INSTANCE
                val track = mTrack
                // When the dispatcher is inactive, nothing is queued, yet the track is still
                // nulled below.
                if (dispatcher.active) {
                    if (track == null) {
                        throw IllegalArgumentException("'track' argument cannot be null")
                    }
                    // An unstarted tracker drops the track after logging the message at WARN and
                    // ERROR and reporting it.
                    if (!dispatcher.isStarted()) {
                        val message = "Cannot track because the tracker has not been started yet, track was: " + track.path
                        RemediesViewUtils.logListener.log(com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.WARN, message))
                        RemediesViewUtils.logListener.log(com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.ERROR, message))
                        OnboardingDataSource.reportException(TrackableException(message))
                    } else {
                        if (!TextUtils.isEmpty(null)) {
                            track.addContextInfoFlowId(null)
                        }
                        val contextHolder = dispatcher.uidManager
                        // The app name is filled from the class of the weakly held context, only
                        // if none was set and the referent is still alive.
                        if (track.applicationInfoAppName == null) {
                            val contextReference = contextHolder.contextReference as WeakReference<*>?
                            if (contextReference != null && contextReference.get() != null) {
                                track.addApplicationInfoAppName(ModuleTrackingInfo.fromClassName(
                                    (contextReference.get() as Context).javaClass.name).moduleName)
                            }
                        }
                        val viewObserver = dispatcher.pageManager
                        if (viewObserver != null) {
                            // This assumes view_context is present in applicationInfo, which
                            // withApplicationContext guarantees.
                            val viewContext = track.applicationInfo["view_context"]!!.toString()
                            val listener = viewObserver.delegate as ViewContextListener
                            val simpleName = listener.javaClass.simpleName
                            // The mismatch callback fires only when path, view context and
                            // listener class name are all non-empty and the names differ, e.g.
                            // "checkout" versus "HomeActivity".
                            if (!TextUtils.isEmpty(track.path) && !TextUtils.isEmpty(viewContext)
                                && !TextUtils.isEmpty(simpleName) && viewContext != simpleName) {
                                listener.onContextMismatch()
                            }
                        }
                        val trackQueue = dispatcher.trackQueue
                        // The timestamp and a new random UUID are set just before enqueueing, so
                        // each dispatched track carries its own id.
                        track.setUserTimestamp(System.currentTimeMillis())
                        track.setId(UUID.randomUUID().toString())
                        trackQueue.queue.add(track)
                    }
                }
            }
            mTrack = null
        }
    }

    /**
     * Appends suffix to the current path and retypes the track before sending, e.g. "/cart" with
     * "/back" becomes the EVENT "/cart/back". A null path stays null, so send drops the track.
     */
    fun send(type: TrackType?, suffix: String?) {
        if (checkTrackNotNull()) {
            setType(type)
            setPath(getPath()?.let { it + suffix })
            send()
        }
    }

    fun sendBack() {
        send(TrackType.EVENT, "/back")
    }

    fun sendAbort() {
        send(TrackType.EVENT, "/abort")
    }

    fun setType(type: TrackType?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.setType(type)
        }
        return this
    }

    /**
     * The mode only takes effect at send: it is always recorded as "mode", and DEFERRED also adds
     * deferred_time.
     */
    fun setTrackMode(mode: TrackMode): TrackBuilder {
        mTrackMode = mode
        return this
    }

    val trackMode: TrackMode
        get() = mTrackMode

    fun withSdkVersion(sdkName: String, sdkVersion: String?): TrackBuilder {
        mTrack!!.addSdkVersion(sdkName, sdkVersion)
        return this
    }

    fun withFragmentData(fragment: Any?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addPlatformInfo("fragment", fragment)
        }
        return this
    }

    fun withApplicationName(applicationName: String?): TrackBuilder {
        if (applicationName != null) mTrack!!.also {
            it.addApplicationInfoAppName(applicationName)
        }
        return this
    }

    /**
     * Marking the context as set stops send from overwriting it with the stack-derived module
     * name.
     */
    fun withApplicationContext(applicationContext: String?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addApplicationInfo("view_context", applicationContext)
            isViewContextSet = true
        }
        return this
    }

    fun withPlatformData(key: String, value: Any?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addPlatformInfo(key, value)
        }
        return this
    }

    fun withMobileData(key: String, value: Any?): TrackBuilder {
        if (checkTrackNotNull()) mTrack!!.also {
            it.addMobileInfo(key, value)
        }
        return this
    }

    fun withWebViewInfo(key: String, value: Any?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addWebViewInfo(key, value)
        }
        return this
    }

    fun withData(key: String, value: Any?): TrackBuilder {
        if (checkTrackNotNull()) {
            if (value != null && value.javaClass == String::class.java) {
                // Masks access tokens before they are stored in the event data
                mTrack!!.addEventData(key, value.toString().replace(Regex("APP_USR-[0-9]+-[0-9]+-[^-]+-[0-9]"), "OBFUSCATED"))
                return this
            }
            mTrack!!.addEventData(key, value)
        }
        return this
    }

    fun withData(data: Map<String, *>?): TrackBuilder {
        // A null map is a no-op. Each entry goes through the single-key overload, so String values
        // get the same masking.
        if (checkTrackNotNull() && data != null) {
            for ((key, value) in data) {
                withData(key, value)
            }
        }
        return this
    }

    fun withHttpUrlData(url: String?): TrackBuilder {
        mTrack!!.addHttpUrlData(url)
        return this
    }

    fun withUtmData(utmData: Map<String, String>?): TrackBuilder {
        mTrack!!.setUtmData(utmData)
        return this
    }

    fun addExperiment(userVariantId: String?, presentation: String?): TrackBuilder {
        return addExperiment(userVariantId, presentation, null as Date?)
    }

    fun addExperiment(userVariantId: String?, presentation: String?, startTime: Date?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addExperiment(userVariantId, presentation, startTime)
        }
        return this
    }

    @Deprecated("The first argument is ignored")
    fun addExperiment(ignored: String?, userVariantId: String?, presentation: String?): TrackBuilder {
        // Only userVariantId and presentation are forwarded, with no start time.
        return addExperiment(userVariantId, presentation, null as Date?)
    }

    /**
     * Records the variant id under experimentName and also stores the experiment's contextRetrieve
     * as mobile info "retrieve_context".
     */
    fun addExperiment(experimentName: String?, experiment: Experiment, startTime: Date?): TrackBuilder {
        if (checkTrackNotNull()) {
            mTrack!!.addExperiment(experimentName, experiment.variant.id, startTime)
            mTrack!!.addMobileInfo("retrieve_context", experiment.contextRetrieve)
        }
        return this
    }

    fun checkTrackNotNull(): Boolean {
        return mTrack != null
    }

    override fun toString(): String {
        // Prints type, then path directly followed by the event data's string form, or "Track
        // already sent" once the track is null.
        return if (checkTrackNotNull()) mTrack!!.type.toString() + ": " + mTrack!!.path+ mTrack!!.eventData else "Track already sent"
    }
}
