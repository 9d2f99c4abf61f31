/*
 * Keeps tracking identifiers, session data, experiment assignments and send statistics as strings
 * in a private SharedPreferences file named "melidata", with one in-memory field per value acting
 * as a read-through cache. Each getter returns its field when it is non-empty, otherwise reloads
 * it through retrieveFromLocalStorage, and maps an empty result to null (to 0 for the app set
 * scope). Each setter updates the field and writes through preserveToLocalStorage, which drops
 * empty values, so clearing goes through cleanStatistics, deleteAuthToken or deleteExperiment
 * instead. initPreferences must run before prefs is touched, and every storage path calls it first
 * except putPreference. Most methods are @Synchronized, so a getter's check-then-load and a
 * setter's compare-then-write do not interleave with other synchronized calls.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.flox_models.TrackingAttributes
import com.quanerex.android.melidata.SerializationUtils
import com.quanerex.android.melidata.TrackUtils
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import java.io.Serializable
import java.util.Date
import java.util.HashMap

/**
 * This class provides some methods to process and store some tracks info to be used when tracks are sent,
 * mainly the device id and other custom attributes.
 */
object MelidataStorageManager : Serializable {

    /**
     * Null until initPreferences runs; the !! accesses throw NullPointerException if
     * putPreference, which does not open storage itself, is reached first. Once set it is never
     * replaced, so Context arguments on later calls are not used for opening storage.
     */
    @JvmField
    var prefs: SharedPreferences? = null

    /**
     * Cached device id, loaded from the shared preferences while it is empty.
     */
    @JvmField
    var deviceId: String? = null

    /**
     *  Advertising identifier.
     */
    @JvmField
    var advertisingId: String? = null

    /**
     *  App set identifier.
     */
    @JvmField
    var appSetId: String? = null

    /**
     *  App set scope.
     */
    @JvmField
    var appSetScope: String? = null

    /**
     * The statistics total time.
     */
    @JvmField
    var statisticsTotalTime: String? = null

    /**
     * The statistics send counter.
     */
    @JvmField
    var statisticsSendCounter: String? = null

    /**
     * The statistics tracks counter.
     */
    @JvmField
    var statisticsTracksCounter: String? = null

    /**
     * The statistics stream tracks counter.
     */
    @JvmField
    var statisticsStreamTracksCounter: String? = null

    /**
     * The statistics last send timestamp.
     */
    @JvmField
    var statisticsLastSendTimestamp: String? = null

    /**
     * The statistics last statistics timestamp.
     */
    @JvmField
    var statisticsLastStatisticsTimestamp: String? = null

    /**
     * The statistics errors counter map.
     */
    @JvmField
    var statisticsErrorsCounterMap: String? = null

    /**
     * The statistics errors total time map.
     */
    @JvmField
    var statisticsErrorsTotalTimeMap: String? = null

    /**
     * The statistics melidata complete dispatch counter.
     */
    @JvmField
    var statisticsMelidataCompleteDispatchCounter: String? = null

    /**
     * The statistics stream complete dispatch counter.
     */
    @JvmField
    var statisticsStreamCompleteDispatchCounter: String? = null

    /**
     * The track experiment variant stored in user's shared preferences
     */
    @JvmField
    val experimentVariants: HashMap<String?, String?> = HashMap()

    /**
     * The track experiment type stored in user's shared preferences
     */
    @JvmField
    val experimentTypes: HashMap<String?, String?> = HashMap()

    /**
     * This value identifies each app session.
     */
    @JvmField
    var sessionId: String? = null

    /**
     * Last track timestamp
     */
    @JvmField
    var lastTrackTimestamp: String? = null

    /**
     * Auth token.
     */
    @JvmField
    var authToken: String? = null

    /**
     * Opens storage lazily; callers invoke it at the top of each storage access rather than once
     * at startup, so any entry point may be the first one.
     */
    @JvmStatic
    fun initPreferences(context: Context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("melidata", Context.MODE_PRIVATE)
        }
    }

    /**
     * Keeps an experiment's type apart from its variant, which is stored under the bare name: for
     * "checkout" the variant key is "checkout" and the type key is "checkout-type".
     */
    @JvmStatic
    fun buildTypeKey(expName: String?): String {
        return "$expName-type"
    }

    @JvmStatic
    @Synchronized
    fun putPreference(key: String?, value: String?) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following retrieveFromLocalStorage already sees the new value.
        prefs!!.edit().putString(key, value).apply()
    }

    /**
     * Resets all ten statistics in memory and on disk. Fields are emptied so the next getter
     * rereads storage, finds an empty string there and returns null.
     */
    @JvmStatic
    fun cleanStatistics(context: Context) {
        statisticsTotalTime = ""
        statisticsSendCounter = ""
        statisticsTracksCounter = ""
        statisticsStreamTracksCounter = ""
        statisticsLastSendTimestamp = ""
        statisticsLastStatisticsTimestamp = ""
        statisticsErrorsCounterMap = ""
        statisticsErrorsTotalTimeMap = ""
        statisticsMelidataCompleteDispatchCounter = ""
        statisticsStreamCompleteDispatchCounter = ""
        // Storage is opened here because putPreference does not do it.
        initPreferences(context)
        // Writes go straight through putPreference since preserveToLocalStorage skips empty values
        // and would leave the old numbers on disk.
        putPreference("statisticsTotalTime", "")
        putPreference("statisticsSendCounter", "")
        putPreference("statisticsTracksCounter", "")
        putPreference("statisticsStreamTracksCounter", "")
        putPreference("statisticsLastSendTimestamp", "")
        putPreference("statisticsLastStatisticsTimestamp", "")
        putPreference("statisticsErrorsCounterMap", "")
        putPreference("statisticsErrorsTotalTimeMap", "")
        putPreference("statisticsMelidataCompleteDispatchCounter", "")
        putPreference("statisticsStreamCompleteDispatchCounter", "")
    }

    @JvmStatic
    @Synchronized
    fun deleteAuthToken(context: Context) {
        this.authToken = null
        initPreferences(context)
        // Stores an empty string instead of removing the key; retrieveFromLocalStorage turns both
        // cases into "", so getAuthToken returns null afterwards.
        prefs!!.edit().putString("authToken", "").apply()
    }

    /**
     * Any failure here is swallowed without logging, unlike reads and writes elsewhere.
     */
    @JvmStatic
    @Synchronized
    fun deleteExperiment(context: Context, expName: String?) {
        try {
            initPreferences(context)
            // Removes both the variant key (the bare name) and the type key from buildTypeKey, as
            // two separate edits.
            prefs!!.edit().remove(expName).apply()
            prefs!!.edit().remove(buildTypeKey(expName)).apply()
        } catch (exception: Throwable) {
            //Ignore
        }
    }

    /**
     * Example: with the field null and storage holding "x", the field becomes "x" and "x" is
     * returned; with no stored key the field becomes "", null is returned, and the next call
     * checks storage again.
     */
    @JvmStatic
    @Synchronized
    fun getAdvertisingId(context: Context): String? {
        if (TextUtils.isEmpty(this.advertisingId)) {
            this.advertisingId = retrieveFromLocalStorage(context, "advertisingId")
        }
        return if (TextUtils.isEmpty(this.advertisingId)) null else this.advertisingId
    }

    @JvmStatic
    @Synchronized
    fun getAppSetId(context: Context): String? {
        if (TextUtils.isEmpty(this.appSetId)) {
            this.appSetId = retrieveFromLocalStorage(context, "appSetId")
        }
        return if (TextUtils.isEmpty(this.appSetId)) null else this.appSetId
    }

    @JvmStatic
    @Synchronized
    fun getAppSetScope(context: Context): Int? {
        if (TextUtils.isEmpty(this.appSetScope)) {
            appSetScope = retrieveFromLocalStorage(context, "appSetScope")
        }
        // Unlike the other getters, an absent scope yields 0 instead of null; stored text that is
        // not a decimal integer makes toInt throw NumberFormatException.
        return if (TextUtils.isEmpty(this.appSetScope)) 0 else this.appSetScope?.toInt()
    }

    @JvmStatic
    @Synchronized
    fun getAuthToken(context: Context): String? {
        if (TextUtils.isEmpty(this.authToken)) {
            this.authToken = retrieveFromLocalStorage(context,
                "authToken"
            )
        }
        return if (TextUtils.isEmpty(this.authToken)) null else this.authToken
    }

    /**
     * The device id lives under the key "adId", the same key setDeviceId writes; the two must
     * change together.
     */
    @JvmStatic
    @Synchronized
    fun getDeviceId(context: Context): String? {
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = retrieveFromLocalStorage(
                context,
                "adId"
            )
        }
        return if (TextUtils.isEmpty(this.deviceId)) null else this.deviceId
    }

    /**
     * Uses experimentTypes as a per-experiment cache in front of the "<name>-type" storage key.
     */
    @JvmStatic
    @Synchronized
    fun getExperimentTypeFromStorage(context: Context, expName: String?): String? {
        var experimentType: String? = experimentTypes[expName]
        if (TextUtils.isEmpty(experimentType)) {
            experimentType = retrieveFromLocalStorage(context, buildTypeKey(expName))
            // The looked-up value is cached even when empty, so an unknown experiment keeps
            // failing the emptiness check and rereads storage on every call.
            experimentTypes[expName] = experimentType
        }
        return if (TextUtils.isEmpty(experimentType)) null else experimentType
    }

    /**
     * Same caching scheme as the type lookup, but over experimentVariants and the bare experiment
     * name as key.
     */
    @JvmStatic
    @Synchronized
    fun getExperimentVariantFromStorage(context: Context, expName: String?): String? {
        var variant: String? = experimentVariants[expName]
        if (TextUtils.isEmpty(variant)) {
            variant = retrieveFromLocalStorage(context, expName)
            experimentVariants[expName] = variant
        }
        return if (TextUtils.isEmpty(variant)) null else variant
    }


    @JvmStatic
    @Synchronized
    fun getLastTrackTimestamp(context: Context): String? {
        if (TextUtils.isEmpty(this.lastTrackTimestamp)) {
            this.lastTrackTimestamp = retrieveFromLocalStorage(context,
                "lastTrackTimestamp"
            )
        }
        return if (TextUtils.isEmpty(this.lastTrackTimestamp)) null else this.lastTrackTimestamp
    }

    /**
     * Not cached: reads and parses the stored JSON list on every call.
     */
    @JvmStatic
    @Synchronized
    fun getLocalBlocklist(context: Context): List<String> {
        val localBlocklist: String? = retrieveFromLocalStorage(context, "blocklistLocal")
        // A missing or empty entry yields a new empty ArrayList, never null.
        if (localBlocklist != null && !TextUtils.isEmpty(localBlocklist)) {
            return SerializationUtils.convertJsonToStringList(localBlocklist)
        }
        return ArrayList()
    }

    @JvmStatic
    @Synchronized
    fun getSessionId(context: Context): String? {
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = retrieveFromLocalStorage(context,
                "sessionId"
            )
        }
        return if (TextUtils.isEmpty(this.sessionId)) null else sessionId
    }

    /**
     * Only the JSON text is cached; it is parsed into a new map on every call.
     */
    @JvmStatic
    @Synchronized
    fun getStatisticsErrorsCounterMap(context: Context): Map<String, Int>? {
        if (TextUtils.isEmpty(this.statisticsErrorsCounterMap)) {
            this.statisticsErrorsCounterMap = retrieveFromLocalStorage(
                context,
                "statisticsErrorsCounterMap"
            )
        }
        // An empty or absent entry returns null rather than an empty map.
        return if (TextUtils.isEmpty(statisticsErrorsCounterMap)) null else statisticsErrorsCounterMap?.let { SerializationUtils.convertJsonToIntegerHashMap(it) }
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsErrorsTotalTimeMap(context: Context): Map<String, Long>? {
        if (TextUtils.isEmpty(this.statisticsErrorsTotalTimeMap)) {
            this.statisticsErrorsTotalTimeMap = retrieveFromLocalStorage(
                context,
                "statisticsErrorsTotalTimeMap"
            )
        }
        return if (TextUtils.isEmpty(statisticsErrorsTotalTimeMap)) null else statisticsErrorsTotalTimeMap?.let { SerializationUtils.convertJsonToLongHashMap(it) }
    }

    /**
     * Returns the text produced by TrackUtils.formatDate when it was stored, not a Date.
     */
    @JvmStatic
    @Synchronized
    fun getStatisticsLastSendTimestamp(context: Context): String? {
        if (TextUtils.isEmpty(this.statisticsLastSendTimestamp)) {
            this.statisticsLastSendTimestamp = retrieveFromLocalStorage(
                context,
                "statisticsLastSendTimestamp"
            )
        }
        return if (TextUtils.isEmpty(statisticsLastSendTimestamp)) null else statisticsLastSendTimestamp
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsLastStatisticsTimestamp(context: Context): String? {
        if (TextUtils.isEmpty(this.statisticsLastStatisticsTimestamp)) {
            this.statisticsLastStatisticsTimestamp = retrieveFromLocalStorage(
                context,
                "statisticsLastStatisticsTimestamp"
            )
        }
        return if (TextUtils.isEmpty(statisticsLastStatisticsTimestamp)) null else statisticsLastStatisticsTimestamp
    }

    /**
     * Counters are stored as decimal text by their setters; setting 3 stores "3" and this getter
     * then returns 3.
     */
    @JvmStatic
    @Synchronized
    fun getStatisticsMelidataCompleteDispatchCounter(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsMelidataCompleteDispatchCounter)) {
            this.statisticsMelidataCompleteDispatchCounter = retrieveFromLocalStorage(
                context,
                "statisticsMelidataCompleteDispatchCounter"
            )
        }
        // Non-numeric stored text makes toInt throw NumberFormatException; nothing here catches
        // it.
        return if (TextUtils.isEmpty(statisticsMelidataCompleteDispatchCounter)) null else statisticsMelidataCompleteDispatchCounter?.toInt()
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsSendCounter(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsSendCounter)) {
            this.statisticsSendCounter = retrieveFromLocalStorage(
                context,
                "statisticsSendCounter"
            )
        }
        return if (TextUtils.isEmpty(statisticsSendCounter)) null else statisticsSendCounter?.toInt()
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsStreamCompleteDispatchCounter(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsStreamCompleteDispatchCounter)) {
            this.statisticsStreamCompleteDispatchCounter = retrieveFromLocalStorage(
                context,
                "statisticsStreamCompleteDispatchCounter"
            )
        }
        return if (TextUtils.isEmpty(statisticsStreamCompleteDispatchCounter)) null else statisticsStreamCompleteDispatchCounter?.toInt()
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsStreamTracksCounter(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsStreamTracksCounter)) {
            this.statisticsStreamTracksCounter = retrieveFromLocalStorage(
                context,
                "statisticsStreamTracksCounter"
            )
        }
        return if (TextUtils.isEmpty(statisticsStreamTracksCounter)) null else statisticsStreamTracksCounter?.toInt()
    }

    /**
     * Total time is kept as an Int, both when stored by setStatisticsTotalTime and when read back.
     */
    @JvmStatic
    @Synchronized
    fun getStatisticsTotalTime(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsTotalTime)) {
            this.statisticsTotalTime = retrieveFromLocalStorage(
                context,
                "statisticsTotalTime"
            )
        }
        return if (TextUtils.isEmpty(statisticsTotalTime)) null else statisticsTotalTime?.toInt()
    }

    @JvmStatic
    @Synchronized
    fun getStatisticsTracksCounter(context: Context): Int? {
        if (TextUtils.isEmpty(this.statisticsTracksCounter)) {
            this.statisticsTracksCounter = retrieveFromLocalStorage(
                context,
                "statisticsTracksCounter"
            )
        }
        return if (TextUtils.isEmpty(statisticsTracksCounter)) null else statisticsTracksCounter?.toInt()
    }

    /**
     * Variant and type are handled independently; each is written only when non-empty and
     * different from the current value, and that comparison may load storage first. Example:
     * stored variant "A", call with type null and variant "B" gives variant "B" in memory and on
     * disk, type untouched.
     */
    @JvmStatic
    @Synchronized
    fun preserveExperiment(context: Context, expName: String?, type: String?, variant: String?) {
        // Passing null or "" for the variant leaves the stored one as it is; it cannot be cleared
        // here.
        if (!TextUtils.isEmpty(variant) && variant != getExperimentVariantFromStorage(context, expName)) {
            experimentVariants[expName] = variant
            preserveToLocalStorage(context, expName, variant)
        }
        if (!TextUtils.isEmpty(type) && type != getExperimentTypeFromStorage(context, expName)) {
            experimentTypes[expName] = type
            preserveToLocalStorage(context, buildTypeKey(expName), type)
        }
    }

    @JvmStatic
    fun preserveToLocalStorage(context: Context, key: String?, value: String?) {
        try {
            initPreferences(context)
            // Empty or null values are never written, which is why setters cannot clear a stored
            // entry.
            if (!TextUtils.isEmpty(value)) {
                putPreference(key, value)
            }
        } catch (exception: Exception) {
            // The same message and exception go to two reporting calls before the method returns
            // normally.
            com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingError("Error generating deviceId: @AppGuard urgente", exception)
            OnboardingDataSource.reportException(TrackableException("Error generating deviceId: @AppGuard urgente", exception))
        }
    }

    /**
     * Returns the stored text with every newline removed, or "" when the key is absent. On any
     * Throwable it logs at ERROR level with attributes built for the key, records a crash entry
     * tagged "KeyFromShared", and returns "", so callers cannot tell a failure from a missing key.
     */
    @JvmStatic
    @Synchronized
    fun retrieveFromLocalStorage(context: Context, key: String?): String {
        try {
            initPreferences(context)
            // The method already holds a lock through @Synchronized; Java monitors are reentrant,
            // so taking the class lock here does not block the thread that holds it.
            synchronized(MelidataStorageManager::class.java) {
                val storedData = prefs!!.getString(key, null)
                // Example: stored "a\nb" comes back as "ab"; a missing key gives "" rather than
                // null.
                return storedData?.replace("\n", "") ?: ""
            }
        } catch (exception: Throwable) {
            val attributes = TrackingAttributes.forKey(key)
            RemediesViewUtils.logListener.log(
                com.facebook.imagepipeline.core.Quadruple(
                    LogSeverityLevel.ERROR,
                    "Cannot get Melidata data from storage", exception, attributes
                )
            )
            val trackableException = TrackableException("Cannot get Melidata data from storage", exception)
            CrashTracker.trackException("KeyFromShared", key, trackableException)
        }
        // Reached only after the catch block, since the successful path returns inside the lock.
        return ""
    }

    /**
     * The comparison calls getAdvertisingId, which may load storage first; an equal value writes
     * nothing.
     */
    @JvmStatic
    @Synchronized
    fun setAdvertisingId(context: Context, advertisingId: String?) {
        // An empty id is ignored, so the previous advertising id stays in memory and on disk.
        if (!TextUtils.isEmpty(advertisingId) && advertisingId != getAdvertisingId(context)) {
            this.advertisingId = advertisingId
            preserveToLocalStorage(context,
                "advertisingId", advertisingId)
        }
    }

    @JvmStatic
    @Synchronized
    fun setAppSetId(context: Context, appSetId: String?) {
        if (!TextUtils.isEmpty(appSetId) && appSetId != getAppSetId(context)) {
            this.appSetId = appSetId
            preserveToLocalStorage(context,
                "appSetId", appSetId)
        }
    }

    /**
     * Writes on every call without comparing; the Int is stored as text, so 2 becomes "2".
     */
    @JvmStatic
    @Synchronized
    fun setAppSetScope(context: Context, appSetScope: Int?) {
        this.appSetScope = appSetScope.toString()
        preserveToLocalStorage(context,
            "appSetScope", this.appSetScope)
    }

    @JvmStatic
    @Synchronized
    fun setAuthToken(context: Context, authToken: String?) {
        // Empty tokens are ignored here; removing the token goes through deleteAuthToken.
        if (!TextUtils.isEmpty(authToken) && authToken != getAuthToken(context)) {
            this.authToken = authToken
            preserveToLocalStorage(context,
                "authToken", authToken)
        }
    }

    /**
     * Writes to "adId", the key getDeviceId reads, only when the id is non-empty and differs from
     * the current one.
     */
    @JvmStatic
    @Synchronized
    fun setDeviceId(context: Context, deviceId: String?) {
        if (!TextUtils.isEmpty(deviceId) && deviceId != getDeviceId(context)) {
            this.deviceId = deviceId
            preserveToLocalStorage(context,
                "adId", deviceId)
        }
    }

    @JvmStatic
    @Synchronized
    fun setLastTrackTimestamp(context: Context, lastTrackTimestamp: String?) {
        if (!TextUtils.isEmpty(lastTrackTimestamp) && lastTrackTimestamp != getLastTrackTimestamp(context)) {
            this.lastTrackTimestamp = lastTrackTimestamp
            preserveToLocalStorage(context,
                "lastTrackTimestamp", lastTrackTimestamp)
        }
    }

    /**
     * The list is serialized to JSON by TrackUtils.toJson and not cached in memory;
     * getLocalBlocklist parses it back on each read.
     */
    @JvmStatic
    @Synchronized
    fun setLocalBlockList(context: Context, localBlockList: List<String?>?) {
        preserveToLocalStorage(context, "blocklistLocal", TrackUtils.toJson(localBlockList))
    }

    /**
     * The session id is replaced only by a non-empty, different value; equal ids cause no write.
     */
    @JvmStatic
    @Synchronized
    fun setSessionId(context: Context, sessionId: String?) {
        if (!TextUtils.isEmpty(sessionId) && sessionId != getSessionId(context)) {
            this.sessionId = sessionId
            preserveToLocalStorage(context, "sessionId", sessionId)
        }
    }

    /**
     * The map is cached as JSON text, the same form the getter parses, and written on every call.
     */
    @JvmStatic
    @Synchronized
    fun setStatisticsErrorsCounterMap(context: Context, statisticsErrorsCounterMap: Map<String?, Int?>) {
        this.statisticsErrorsCounterMap = TrackUtils.toJson(statisticsErrorsCounterMap)
        preserveToLocalStorage(context,
            "statisticsErrorsCounterMap", this.statisticsErrorsCounterMap)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsErrorsTotalTimeMap(context: Context, statisticsErrorsTotalTimeMap: Map<String?, Long?>) {
        this.statisticsErrorsTotalTimeMap = TrackUtils.toJson(statisticsErrorsTotalTimeMap)
        preserveToLocalStorage(context,
            "statisticsErrorsTotalTimeMap", this.statisticsErrorsTotalTimeMap)
    }

    /**
     * The date is kept in its formatted text form, which is what the getter returns.
     */
    @JvmStatic
    @Synchronized
    fun setStatisticsLastSendTimestamp(context: Context, statisticsLastSendTimestamp: Date?) {
        this.statisticsLastSendTimestamp = TrackUtils.formatDate(statisticsLastSendTimestamp)
        preserveToLocalStorage(context,
            "statisticsLastSendTimestamp", this.statisticsLastSendTimestamp)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsLastStatisticsTimestamp(context: Context, statisticsLastStatisticsTimestamp: Date?) {
        this.statisticsLastStatisticsTimestamp = TrackUtils.formatDate(statisticsLastStatisticsTimestamp)
        preserveToLocalStorage(context,
            "statisticsLastStatisticsTimestamp", this.statisticsLastStatisticsTimestamp)
    }

    /**
     * Statistics counters are written unconditionally, even when unchanged, unlike the identifier
     * setters that compare first.
     */
    @JvmStatic
    @Synchronized
    fun setStatisticsMelidataCompleteDispatchCounter(context: Context, statisticsMelidataCompleteDispatchCounter: Int) {
        this.statisticsMelidataCompleteDispatchCounter = statisticsMelidataCompleteDispatchCounter.toString()
        preserveToLocalStorage(context,
            "statisticsMelidataCompleteDispatchCounter", this.statisticsMelidataCompleteDispatchCounter)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsSendCounter(context: Context, statisticsSendCounter: Int) {
        this.statisticsSendCounter = statisticsSendCounter.toString()
        preserveToLocalStorage(context,
            "statisticsSendCounter", this.statisticsSendCounter)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsStreamCompleteDispatchCounter(context: Context, statisticsStreamCompleteDispatchCounter: Int) {
        this.statisticsStreamCompleteDispatchCounter = statisticsStreamCompleteDispatchCounter.toString()
        preserveToLocalStorage(context,
            "statisticsStreamCompleteDispatchCounter", this.statisticsStreamCompleteDispatchCounter)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsStreamTracksCounter(context: Context, statisticsStreamTracksCounter: Int) {
        this.statisticsStreamTracksCounter = statisticsStreamTracksCounter.toString()
        preserveToLocalStorage(context,
            "statisticsStreamTracksCounter", this.statisticsStreamTracksCounter)
    }

    @JvmStatic
    @Synchronized
    fun setStatisticsTotalTime(context: Context, statisticsTotalTime: Int) {
        this.statisticsTotalTime = statisticsTotalTime.toString()
        preserveToLocalStorage(context,
            "statisticsTotalTime", this.statisticsTotalTime)
    }

    /**
     * Like the other counters, the value is stored as decimal text and turned back into an Int by
     * getStatisticsTracksCounter.
     */
    @JvmStatic
    @Synchronized
    fun setStatisticsTracksCounter(context: Context, statisticsTracksCounter: Int) {
        this.statisticsTracksCounter = statisticsTracksCounter.toString()
        preserveToLocalStorage(context,
            "statisticsTracksCounter", this.statisticsTracksCounter)
    }
}
