/*
 * Wraps one object in field b and gives it behaviour that depends on an integer kind chosen at
 * construction. Depending on that role, its methods read notification values from a Bundle, track
 * per-view loading times in a WeakHashMap, complete a bolts task, write protobuf fields to a
 * CodedOutputStream, build JSON bodies, collect list elements, pad views for window insets, or
 * forward menu and command callbacks. Only K and zza inspect kind; every other method casts b
 * directly. The view-tracking methods share one map: y or D create an entry, A and B update it, n
 * and u read it, and z drops it.
 */
package com.google.mlkit.common.sdkinternal

import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.zzc
import com.google.android.play.core.splitinstall.internal.zzby
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.internal.ObjectConstructor
import com.google.protobuf.CodedOutputStream.OutOfSpaceException
import com.google.protobuf.MessageLite
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.data.source.remote.RemoteDataSource
import com.quanerex.android.flox.engine.flox_models.StatusBarTextStyle
import com.quanerex.android.melidata.featureflags.FeatureFlags
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptographyService
import com.quanerex.android.registration.core.model.RegistrationFlow
import com.quanerex.android.registration.core.networking.CommandCallback
import com.quanerex.android.registration.core.view.view_steps.ViewStep
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.core.output.TextOutput
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONException

/**
 * Implements several unrelated callback and factory interfaces so one instance can be handed to
 * whichever API its role serves; each interface method assumes b holds the type that role stores.
 */
class KindWrapper : ViewUtils.OnApplyWindowInsetsListener, MenuBuilder.Callback,
    com.google.android.play.core.appupdate.internal.zzaf, zzby, ObjectConstructor<Any?>, CommandCallback {

    // Selects which role this instance plays and how the wrapped object is read.
    @JvmField
    val kind: Int

    // The wrapped object, whose type depends on the role.
    @JvmField
    var b: Any?

    constructor(bundle: Bundle) : this(Bundle(bundle), 13)

    /**
     * The role in kind is fixed for the object's life. Every method casts b to the type its role
     * expects, so calling a method meant for another role throws ClassCastException.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.b = value
    }

    /**
     * Each single-argument constructor below fixes one role number together with the type of b;
     * that pairing is the only link between a role and the casts its methods make.
     */
    constructor(dataSource: RemoteDataSource) : this(dataSource, 17)

    constructor(target: de.greenrobot.event.g) : this(target, 18)

    constructor(service: CryptographyService) : this(service, 22)

    /**
     * The size only presizes the backing array, so the list of role 27 starts empty: a size of 10
     * still gives K() == 0 until elements are added.
     */
    constructor(size: Int) : this(ArrayList<Any?>(size), 27)

    constructor(kind: Int, marker: kotlin.jvm.internal.DefaultConstructorMarker?) {
        this.kind = kind
        this.b = when (kind) {
            5 -> WeakHashMap<Any?, Any?>()
            10 -> ArrayList<Any?>()
            21 -> FeatureFlags.instance
            else -> bolts.TaskCompletionSource<Any?>()
        }
    }

    constructor(motion: androidx.constraintlayout.core.motion.utils.f) : this(motion, 25)

    /**
     * For any kind but 24, url is parsed into a Uri, and a null url leaves b null, which p reads
     * as no query parameters. Kind 24 instead starts a JSON object whose "token" property holds
     * url; g, i, e, j and m then add to and print that same object.
     */
    constructor(url: String?, kind: Int) {
        this.kind = kind
        if (kind != 24) {
            this.b = if (url == null) null else Uri.parse(url)
        } else {
            val json = JsonObject()
            this.b = json
            json.addProperty("token", url)
        }
    }

    /**
     * Stores the group's overlay rather than the group, so G removes views from the overlay layer
     * only.
     */
    constructor(group: ViewGroup) : this(group.overlay, 3)

    constructor(output: com.google.protobuf.CodedOutputStream?) {
        this.kind = 15
        // Fails fast with "output" as the message.
        Objects.requireNonNull(output, "output")
        this.b = output
    }

    companion object {
        @JvmStatic
        fun M(input: String): String {
            // The prefix is six characters long, so "gcm.n.title" becomes "title"; keys without it
            // come back unchanged.
            return if (input.startsWith("gcm.n.")) {
                input.substring(6)
            } else {
                input
            }
        }

        @JvmStatic
        fun w(data: Bundle): Boolean {
            // True only when the value under "gcm.n.e" or its long form "gcm.notification.e" is
            // exactly "1"; "true" or a missing key gives false, unlike d, which also accepts
            // parseBoolean.
            return "1" == data.getString("gcm.n.e") || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }

    /**
     * Finishes a load. loadingTime becomes the nanoseconds elapsed since loadingStart, for example
     * a start at 1000 read at 4000 gives 3000, or 0 when no start was recorded. An entry already
     * marked loadedOnce loses firstLoad. A view not in the map is ignored.
     */
    fun A(view: Any) {
        val info = (b as WeakHashMap<Any?, Any?>)[view] as com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        if (info != null) {
            val started = info.loadingStart
            info.loadingTime = if (started != null) {
                System.nanoTime() - started
            } else {
                0L
            }
            if (info.loadedOnce) {
                info.firstLoad = false
            }
        }
    }

    /**
     * Resets timing and marks the view as loaded once, so the next D records a new start, and the
     * A after it clears firstLoad.
     */
    fun B(view: Any) {
        val info = (b as WeakHashMap<Any?, Any?>)[view] as com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        if (info != null) {
            info.loadingTime = 0L
            info.loadingStart = null
            info.firstLoad = false
            info.loadedOnce = true
        }
    }

    /**
     * Holding the decoder's lock, the method posts the preview-failed message to the result
     * handler only while the thread is marked running, so a stopped decoder receives nothing. The
     * fields are read by name, so renaming LOCK, running or resultHandler makes this throw
     * NoSuchFieldException.
     */
    fun C() {
        // The decoder thread's lock, running flag and result handler are private to the library.
        val decoderThread = com.journeyapps.barcodescanner.DecoderThread::class.java
        val lock = decoderThread.getDeclaredField("LOCK").also { it.isAccessible = true }.get(b)!!
        synchronized(lock) {
            val decoder = b as com.journeyapps.barcodescanner.DecoderThread
            if (decoderThread.getDeclaredField("running").also { it.isAccessible = true }.getBoolean(decoder)) {
                val resultHandler = decoderThread.getDeclaredField("resultHandler")
                    .also { it.isAccessible = true }.get(decoder) as android.os.Handler
                resultHandler.obtainMessage(R.id.zxing_preview_failed).sendToTarget()
            }
        }
    }

    /**
     * Starts timing a view. A new view gets an entry built from the current time. A known view
     * gets a start only if none is pending, so repeated calls keep the earliest start until A or B
     * runs. A key mapped to null is left alone.
     */
    fun D(view: Any) {
        val map = b as WeakHashMap<Any?, Any?>
        val info: com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        if (map.containsKey(view)) {
            info = map[view] as com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        } else {
            info = com.datadog.android.rum.internal.tracking.ViewLoadingInfo(System.nanoTime())
            map[view] = info
        }
        if (info != null && info.loadingStart == null) {
            info.loadingStart = System.nanoTime()
        }
    }

    /**
     * Returns a copy that keeps only the keys prefixed "google.c.a." and the "from" key. Keys are
     * removed from the copy while the loop reads the original's key set, so the set being iterated
     * is never modified and the source bundle stays intact.
     */
    fun E(): Bundle {
        val extras = b as Bundle
        val output = Bundle(extras)
        for (key in extras.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                output.remove(key)
            }
        }
        return output
    }

    /**
     * Parses, validates, then creates, so a format that fails validation stops with an exception
     * before any key is made.
     */
    @Throws(GeneralSecurityException::class)
    fun F(serialized: ByteString): com.google.crypto.tink.shaded.protobuf.MessageLite {
        @Suppress("UNCHECKED_CAST")
        val helper = b as com.google.crypto.tink.internal.KeyTypeManager.KeyFactory<com.google.crypto.tink.shaded.protobuf.MessageLite, com.google.crypto.tink.shaded.protobuf.MessageLite>
        val format: com.google.crypto.tink.shaded.protobuf.MessageLite = helper.parseKeyFormat(serialized)
        helper.validateKeyFormat(format)
        return helper.createKey(format)
    }

    /**
     * trySetCancelled returns false once the task is complete; that false result is turned into an
     * exception here.
     */
    fun H() {
        if (!(b as bolts.TaskCompletionSource<Any?>).trySetCancelled()) {
            throw IllegalStateException("Cannot cancel a completed task.")
        }
    }

    fun I(error: Exception?) {
        val task = b as bolts.TaskCompletionSource<Any?>
        // Only the first completion wins: the task wakes its waiters and runs its continuations,
        // and a later call throws.
        if (!task.trySetError(error)) {
            throw IllegalStateException("Cannot set the error on a completed task.")
        }
    }

    /**
     * Like I, only the first completion succeeds; a result after an error, cancellation or earlier
     * result throws.
     */
    fun J(result: Any?) {
        if (!(b as bolts.TaskCompletionSource<Any?>).trySetResult(result)) {
            throw IllegalStateException("Cannot set the result of a completed task.")
        }
    }

    /**
     * Kind 2 reports the byte count of a datastore ByteString; any other kind is assumed to hold a
     * list.
     */
    fun K(): Int {
        return when (kind) {
            2 -> (b as androidx.datastore.preferences.protobuf.ByteString).size()
            else -> (b as ArrayList<*>).size
        }
    }

    /**
     * Writes a varint tag (wire type 0) and one byte. Since 0 and 1 each fit in a single varint
     * byte, this matches a bool field: field 3 with true gives 0x18 then 0x01.
     */
    @Throws(OutOfSpaceException::class)
    fun N(fieldNumber: Int, value: Boolean) {
        val output = b as com.google.protobuf.CodedOutputStream
        output.writeTag(fieldNumber, 0)
        output.write((if (value) 1 else 0).toByte())
    }

    /**
     * Writes the double's raw IEEE bits as a fixed 64-bit field, so NaN bit patterns are kept
     * exactly.
     */
    @Throws(OutOfSpaceException::class)
    fun P(fieldNumber: Int, value: Double) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed64(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    /**
     * writeInt32 sign-extends, so any negative value takes ten varint bytes.
     */
    @Throws(OutOfSpaceException::class)
    fun Q(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeInt32(fieldNumber, value)
    }

    /**
     * The float's raw bits go out as a fixed 32-bit field.
     */
    @Throws(OutOfSpaceException::class)
    fun T(fieldNumber: Int, value: Float) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed32(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    /**
     * Group encoding: a start-group tag (wire type 3), the message body, then an end-group tag
     * (wire type 4) with the same field number. The message writes itself through writeTo; schema
     * is not consulted.
     */
    @Throws(IOException::class)
    fun U(fieldNumber: Int, message: Any?, schema: Any?) {
        val output = b as com.google.protobuf.CodedOutputStream
        val lite = message as MessageLite
        output.writeTag(fieldNumber, 3)
        lite.writeTo(output)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Writes the long as an unsigned varint, so negatives take ten bytes; d0 writes the same
     * encoding.
     */
    @Throws(OutOfSpaceException::class)
    fun W(fieldNumber: Int, value: Long) {
        (b as com.google.protobuf.CodedOutputStream).writeUInt64(fieldNumber, value)
    }

    /**
     * Length-delimited encoding: a wire type 2 tag, then the body size as a varint, then the body.
     * The size must come first so a reader can skip the field. A 5-byte message at field 1 gives
     * 0x0A 0x05 followed by the 5 bytes.
     */
    @Throws(IOException::class)
    fun X(fieldNumber: Int, message: Any?, schema: Any?) {
        val output = b as com.google.protobuf.CodedOutputStream
        val lite = message as MessageLite
        output.writeTag(fieldNumber, 2)
        output.writeUInt32NoTag(lite.serializedSize)
        lite.writeTo(output)
    }

    /**
     * Writes the int as four little-endian bytes whatever its sign; R writes the same encoding.
     */
    @Throws(OutOfSpaceException::class)
    fun Y(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    /**
     * Writes eight little-endian bytes; S writes the same encoding.
     */
    @Throws(OutOfSpaceException::class)
    fun Z(fieldNumber: Int, value: Long) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed64(fieldNumber, value)
    }

    // Zig-zag encodes the signed value before writing it.
    @Throws(OutOfSpaceException::class)
    fun a0(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeUInt32(fieldNumber, (value shr 31) xor (value shl 1))
    }

    /**
     * Groups cursor rows by the long in column 0. Each id maps to a set of metadata entries built
     * from the strings in columns 1 and 2, and a repeated id adds to its existing set. The cursor
     * is read from its current position to the end. The result lives in the map held in b, so the
     * method returns null.
     */
    fun apply(input: Any?): Any? {
        val map = b as MutableMap<Any?, Any?>
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // A missing set is created and stored before the add, so later rows with the same id
            // land in the same set.
            var set = map[id] as MutableSet<Any?>?
            if (set == null) {
                set = HashSet()
                map[id] = set
            }
            // Each element is the event store's metadata entry (a private class of the library).
            val metadata = Class.forName(
                "com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore\$Metadata"
            ).getDeclaredConstructor(String::class.java, String::class.java)
            metadata.isAccessible = true
            set.add(
                metadata.newInstance(
                    cursor.getString(1),
                    cursor.getString(2),
                ),
            )
        }
        return null
    }

    /**
     * Appends every element of an array, collection, iterable or iterator to the list in b. Null
     * does nothing, and any other type throws UnsupportedOperationException. Collection is checked
     * before Iterable so collections go through a single addAll.
     */
    fun b(elements: Any?) {
        if (elements == null) {
            return
        }
        if (elements is Array<*>) {
            if (elements.isNotEmpty()) {
                val list = b as ArrayList<Any?>
                // Grows the capacity once for the whole array: three elements onto a list of two
                // reserve room for five before copying.
                list.ensureCapacity(list.size + elements.size)
                Collections.addAll(b as ArrayList<Any?>, *elements)
            }
        } else if (elements is Collection<*>) {
            (b as ArrayList<Any?>).addAll(elements)
        } else if (elements is Iterable<*>) {
            for (element in elements) {
                (b as ArrayList<Any?>).add(element)
            }
        } else {
            if (elements !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread ${elements.javaClass}")
            }
            while (elements.hasNext()) {
                (b as ArrayList<Any?>).add(elements.next())
            }
        }
    }

    /**
     * Zig-zag maps signed to unsigned before the varint write: -1 becomes 1 and 1 becomes 2, so
     * small negatives stay one byte long.
     */
    @Throws(OutOfSpaceException::class)
    fun b0(fieldNumber: Int, value: Long) {
        (b as com.google.protobuf.CodedOutputStream).writeUInt64(fieldNumber, com.google.protobuf.CodedOutputStream.encodeZigZag64(value))
    }

    /**
     * A null or empty color leaves the status bar color as it is; otherwise Color.parseColor
     * throws IllegalArgumentException for a string it cannot read.
     */
    fun c(color: String?, style: StatusBarTextStyle?) {
        if (!TextUtils.isEmpty(color)) {
            (b as AppCompatActivity).window.statusBarColor = Color.parseColor(color)
        }
        if (style != null) {
            val decorView = (b as AppCompatActivity).window.decorView
            // Assigning systemUiVisibility replaces the whole flag set. DARK keeps only the
            // light-status-bar flag, which gives dark icons, and any other style clears every
            // flag, including ones set elsewhere.
            if (style == StatusBarTextStyle.DARK) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * True for "1" or any casing of "true"; a missing key gives false because parseBoolean(null)
     * is false.
     */
    fun d(key: String): Boolean {
        val stringValue = s(key)
        return "1" == stringValue || java.lang.Boolean.parseBoolean(stringValue)
    }

    /**
     * Every call adds to the same JSON object, so properties build up across calls and a repeated
     * name replaces the earlier value before the whole object is printed.
     */
    fun e(name: String, value: JsonObject): String {
        (b as JsonObject).add(name, value)
        return (b as JsonObject).toString()
    }

    /**
     * The code is cast to Int?, so any other type of value throws ClassCastException.
     */
    override fun onError(errorCode: Any?) {
        val code = errorCode as Int?
        (b as ViewStep).view.showError(code)
    }

    fun g(key: String, value: String): String {
        (b as JsonObject).addProperty(key, value)
        return (b as JsonObject).toString()
    }

    fun i(key: String, value: Boolean): String {
        (b as JsonObject).addProperty(key, value)
        return (b as JsonObject).toString()
    }

    /**
     * Only TextOutput values are copied, each under its id; other outputs are skipped.
     */
    fun j(outputs: Map<*, *>): String {
        for (output in outputs.values as Collection<Output>) {
            if (output is TextOutput) {
                (b as JsonObject).addProperty(output.id, output.value)
            }
        }
        return (b as JsonObject).toString()
    }

    /**
     * A missing, empty or non-numeric value gives null instead of an exception: "42" gives 42 and
     * "4x" gives null.
     */
    fun k(key: String): Int? {
        val stringValue = s(key)
        if (!TextUtils.isEmpty(stringValue)) {
            try {
                return Integer.parseInt(stringValue)
            } catch (e: NumberFormatException) {
                val length = M(key).length
                val length1 = stringValue.toString().length
                StringBuilder(length + 38 + length1)
                return null
            }
        }
        return null
    }

    /**
     * A missing or empty value, or text that is not a JSON array, gives null.
     */
    fun l(key: String): JSONArray? {
        val input = s(key)
        if (!TextUtils.isEmpty(input)) {
            try {
                return JSONArray(input)
            } catch (e: JSONException) {
                val length = M(key).length
                val length1 = input.toString().length
                StringBuilder(length + 50 + length1)
                return null
            }
        }
        return null
    }

    /**
     * Null for an untracked view; 0 after B, or after A when no start was recorded.
     */
    fun n(view: Any): Long? {
        val info = (b as WeakHashMap<Any?, Any?>)[view] as com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        if (info == null) {
            return null
        }
        return info.loadingTime
    }

    /**
     * The literal value under the key wins. Otherwise the key plus "_loc_key" names a string
     * resource in packageName, formatted with the key plus "_loc_args" when that holds a JSON
     * array. The result is null when there is no value, the resource is not found (identifier 0),
     * or the arguments don't fill the format.
     */
    fun o(resources: Resources, packageName: String, localizationKey: String): String? {
        val value = s(localizationKey)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = s(localizationKey + "_loc_key")
        var result: String? = null
        if (!TextUtils.isEmpty(locKey)) {
            val id = resources.getIdentifier(locKey, "string", packageName)
            if (id == 0) {
                val length = M(localizationKey + "_loc_key").length
                val length1 = localizationKey.length
                StringBuilder(length + 49 + length1)
            } else {
                val locArgs = l(localizationKey + "_loc_args")
                val formatArgs: Array<String?>?
                if (locArgs == null) {
                    formatArgs = null
                } else {
                    val length = locArgs.length()
                    formatArgs = arrayOfNulls(length)
                    // Each array element is passed as its string form, so the number 5 reaches the
                    // format as "5".
                    for (index in 0 until length) {
                        formatArgs[index] = locArgs.optString(index)
                    }
                }
                if (formatArgs == null) {
                    result = resources.getString(id)
                } else {
                    // Too few arguments throws MissingFormatArgumentException, which is caught so
                    // result stays null; extra arguments are ignored by the formatter.
                    try {
                        result = resources.getString(id, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        val strippedKey = M(localizationKey)
                        val formatArgsString = formatArgs.contentToString()
                        val strippedKeyLength = strippedKey.length
                        val formatArgsStringLength = formatArgsString.length
                        StringBuilder(strippedKeyLength + 58 + formatArgsStringLength)
                    }
                }
            }
        }
        return result
    }

    /**
     * The result is cast to RegistrationFlow?, so a value of another type throws
     * ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        val flow = result as RegistrationFlow?
        (b as ViewStep).view.setRegistrationFlow(flow)
    }

    /**
     * Values come back decoded. For a name that appears more than once, getQueryParameter keeps
     * only the first value, so "?a=1&a=2" yields a mapped to "1".
     */
    fun p(): Map<String?, String?> {
        val uri = b as Uri?
        if (uri == null) {
            return HashMap()
        }
        val params = HashMap<String?, String?>()
        for (key in uri.queryParameterNames) {
            params[key] = uri.getQueryParameter(key)
        }
        return params
    }

    /** A cancelled command (role 23) leaves its step without a flow: the generic error is shown. */
    override fun onCancel() {
        val view = (b as ViewStep).view
        view.showError(null)
    }

    /**
     * "all_day" and "opening_hours" are always present, and the hours array stays empty when
     * allDay is set. Ranges are numbered from 1 in list order, so two ranges get ordinals 1 and 2.
     * "days" is added only when everyDay is false.
     */
    fun r(model: ScheduleCardModel): JsonObject {
        val json = JsonObject()
        json.addProperty("all_day", model.allDay)
        val openingHours = JsonArray()
        if (!model.allDay) {
            var ordinal = 1
            for (range: TimeRangeModel in model.timeRanges) {
                val item = JsonObject()
                item.addProperty("open", range.opening.toString())
                item.addProperty("close", range.closing.toString())
                item.addProperty("ordinal", ordinal)
                openingHours.add(item)
                ordinal++
            }
        }
        json.add("opening_hours", openingHours)
        if (!model.everyDay) {
            val days = JsonArray()
            for (day: String in model.days) {
                val item = JsonObject()
                item.addProperty("id", day)
                days.add(item)
            }
            json.add("days", days)
        }
        return json
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present.
    fun s(key: String): String? {
        var lookupKey = key
        val bundle = b as Bundle
        // The long form is tried only when the exact key is absent. For example, with "gcm.n.body"
        // missing and "gcm.notification.body" present, the latter is read; when neither exists,
        // getString returns null.
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val alternativeKey = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if ((b as Bundle).containsKey(alternativeKey)) {
                lookupKey = alternativeKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Untracked views report false.
     */
    fun u(view: Any): Boolean {
        val info = (b as WeakHashMap<Any?, Any?>)[view] as com.datadog.android.rum.internal.tracking.ViewLoadingInfo?
        return info?.firstLoad ?: false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val previous = padding.bottom
        // Adds the insets to the existing padding instead of replacing it. In RTL the right inset
        // goes to start and the left inset to end.
        padding.bottom = insets.systemWindowInsetBottom + previous
        // Layout direction 1 is RTL. In LTR with left inset 10, right inset 20 and start padding
        // 8, start becomes 18 and end grows by 20; the insets are returned unconsumed for the
        // view's children.
        val isRtl = ViewCompat.getLayoutDirection(view) == 1
        val leftInset = insets.systemWindowInsetLeft
        val rightInset = insets.systemWindowInsetRight
        padding.start += if (isRtl) rightInset else leftInset
        padding.end += if (isRtl) leftInset else rightInset
        padding.applyToView(view)
        return insets
    }

    /**
     * Kind 9 builds a zzc from the Context supplied by the wrapped zzaf. Every other kind takes
     * the Context from the zzby and returns a directory under the app's external files dir named
     * by the "local_testing_dir" meta-data. It returns null when the meta-data, the package or
     * that entry is missing.
     */
    override fun zza(): Any? {
        when (kind) {
            9 -> {
                val context = (b as com.google.android.play.core.appupdate.internal.zzaf).zza() as android.content.Context
                return zzc(context)
            }

            else -> {
                val context = (b as zzby).zza() as android.content.Context
                var file: File? = null
                val metaData = try {
                    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                        ?: return file
                } catch (e: PackageManager.NameNotFoundException) {
                    return file
                }
                val directoryName = metaData.getString("local_testing_dir")
                if (directoryName != null) {
                    file = File(context.getExternalFilesDir(null), directoryName)
                }
                return file
            }
        }
    }

    fun G(view: View) {
        (b as ViewGroupOverlay).remove(view)
    }

    /**
     * When the given array is large enough it is filled and returned; otherwise a new array of the
     * same component type is returned.
     */
    fun L(array: Array<Any?>): Array<Any?> {
        return (b as ArrayList<Any?>).toArray(array)
    }

    @Throws(IOException::class)
    fun O(fieldNumber: Int, value: com.google.protobuf.ByteString) {
        (b as com.google.protobuf.CodedOutputStream).writeBytes(fieldNumber, value)
    }

    @Throws(OutOfSpaceException::class)
    fun R(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed32(fieldNumber, value)
    }

    @Throws(OutOfSpaceException::class)
    fun S(fieldNumber: Int, value: Long) {
        (b as com.google.protobuf.CodedOutputStream).writeFixed64(fieldNumber, value)
    }

    @Throws(OutOfSpaceException::class)
    fun V(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeInt32(fieldNumber, value)
    }

    fun a(value: Any?) {
        (b as ArrayList<Any?>).add(value)
    }

    @Throws(OutOfSpaceException::class)
    fun c0(fieldNumber: Int, value: Int) {
        (b as com.google.protobuf.CodedOutputStream).writeUInt32(fieldNumber, value)
    }

    @Throws(OutOfSpaceException::class)
    fun d0(fieldNumber: Int, value: Long) {
        (b as com.google.protobuf.CodedOutputStream).writeUInt64(fieldNumber, value)
    }

    /**
     * No listener means the selection is not handled; otherwise the listener's answer decides. The
     * field is read by name, so renaming it makes this throw NoSuchFieldException.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // The view's item listener is package-private in the library.
        val listener = NavigationView::class.java.getDeclaredField("listener")
            .also { it.isAccessible = true }.get(b) as NavigationView.OnNavigationItemSelectedListener?
        return listener != null && listener.onNavigationItemSelected(item)
    }

    fun m(): String = (b as JsonObject).toString()

    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * Returns a new insertion-ordered map on every call, whatever kind or b hold.
     */
    override fun construct(): Any? {
        return LinkedHashMap<Any?, Any?>()
    }

    /**
     * Always replaces any existing entry, so unlike D it restarts timing and discards earlier
     * state.
     */
    fun y(view: Any) {
        (b as WeakHashMap<Any?, Any?>)[view] = com.datadog.android.rum.internal.tracking.ViewLoadingInfo(System.nanoTime())
    }

    /**
     * Stops tracking the view; the WeakHashMap also drops an entry on its own once its view is
     * garbage collected.
     */
    fun z(view: Any) {
        (b as WeakHashMap<Any?, Any?>).remove(view)
    }
}
