/*
 * Gathers unrelated behaviour in one class that implements many callback, style, validator,
 * encoder and factory interfaces: a lazily built REST client, badge and icon drawables, fixed
 * colors and counts, a remote age-limit check, AES-GCM encoding, EGL config selection, mapping
 * cursor rows to transport contexts, event JSON deserialization and Lottie point parsing. Mutable
 * shared state lives only in the companion object, where rttApi is filled once under a lock and
 * then reused. Deserialization runs deserialize, then parseEvent, which dispatches on the "type"
 * field, for actions and telemetry on to parseAction or parseTelemetry. The action parser and the
 * telemetry error branch turn Gson's IllegalStateException, NumberFormatException and
 * NullPointerException into JsonParseException, which deserialize logs before returning null.
 */
package com.facebook.cache.common

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Base64
import android.view.ViewOutlineProvider
import com.airbnb.lottie.parser.PointFParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.datadog.android.core.internal.persistence.Deserializer
import com.datadog.android.rum.model.ActionEvent.Source
import com.datadog.android.rum.model.b5
import com.datadog.android.rum.model.c0
import com.datadog.android.rum.model.e0
import com.datadog.android.rum.model.f0
import com.datadog.android.rum.model.h
import com.datadog.android.rum.model.h0
import com.datadog.android.rum.model.l2
import com.datadog.android.rum.model.n1
import com.datadog.android.rum.model.p
import com.datadog.android.rum.model.r
import com.datadog.android.rum.model.t3
import com.datadog.android.telemetry.model.TelemetryErrorEvent.Source as TelemetrySource
import com.datadog.android.telemetry.model.s
import com.datadog.android.telemetry.model.u
import com.datadog.android.telemetry.model.v
import com.datadog.android.telemetry.model.x
import com.datadog.android.telemetry.model.y
import com.datadog.android.telemetry.model.z
import com.datadog.android.v2.api.InternalLogger
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeTypeInterface
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.andesui.card.style.AndesCardStyleInterface
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.modal.card.corners.AndesModalCardCornersInterface
import com.quanerex.android.andesui.radiobutton.status.AndesRadioButtonStatusInterface
import com.quanerex.android.andesui.thumbnail.badge.type.AndesThumbnailBadgeTypeInterface
import com.quanerex.android.andesui.utils.AndesDrawableUtils
import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.quanerex.android.restclient.RestClient
import com.tortadex.android.rtt.network.RttApi
import com.tortadex.android.components.util.ElevationOutlineProvider
import com.quanerex.android.remedy.validators.kyc.local.KycValidations
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardCallback
import com.quanerex.android.remedy.validators.kyc.remote.RemoteKycValidator
import com.quanerex.android.mobile_cryptography.core.domain.encoder.DataEncoder
import com.quanerex.android.maps.search.SearchListener
import android.opengl.EGL14.EGL_ALPHA_SIZE
import android.opengl.EGL14.EGL_BLUE_SIZE
import android.opengl.EGL14.EGL_GREEN_SIZE
import android.opengl.EGL14.EGL_NONE
import android.opengl.EGL14.EGL_OPENGL_ES2_BIT
import android.opengl.EGLExt.EGL_OPENGL_ES3_BIT_KHR
import android.opengl.EGL14.EGL_PBUFFER_BIT
import android.opengl.EGL14.EGL_RED_SIZE
import android.opengl.EGL14.EGL_RENDERABLE_TYPE
import android.opengl.EGL14.EGL_SURFACE_TYPE
import android.opengl.EGL14.EGL_WINDOW_BIT
import java.util.Locale

/**
 * Has no state of its own; all fields live in the companion object, so any two instances behave
 * alike.
 */
class e() :
    Deserializer<Any, Any>, ComponentFactory<Any>, AndesBadgeTypeInterface, AndesCardStyleInterface, AndesModalCardCornersInterface, AndesRadioButtonStatusInterface, AndesThumbnailBadgeTypeInterface, SearchListener, DataEncoder, ScheduleCardCallback, RemoteKycValidator {
    /**
     * Runs the no-arg constructor first, then asks the linear system for the object values of the
     * widget's five anchors in the order left, top, right, bottom, baseline.
     */
    constructor(widgetRun: androidx.constraintlayout.core.widgets.ConstraintWidget, system: androidx.constraintlayout.core.LinearSystem) : this() {
        val weakReference = WeakReference(widgetRun)
        system.getObjectVariableValue(widgetRun.mLeft)
        system.getObjectVariableValue(widgetRun.mTop)
        system.getObjectVariableValue(widgetRun.mRight)
        system.getObjectVariableValue(widgetRun.mBottom)
        system.getObjectVariableValue(widgetRun.mBaseline)
    }

    /**
     * Holds eleven ready-made instances built with the no-arg constructor, the lazily created
     * rttApi, and a nullable instance slot that nothing here assigns.
     */
    companion object {
        @JvmField val b_3 = e()
        @JvmField val c_2 = e()
        /**
         * Volatile so the unlocked first read in rttApiInstance sees either null or a fully built
         * client, never a partly published one.
         */
        @Volatile @JvmField var rttApi: RttApi? = null
        @JvmField val d_2 = e()
        @JvmField val e_2 = e()
        @JvmField val f = e()
        @JvmField val h_2 = e()
        @JvmField val i_2 = e()
        @JvmField val j_2 = e()
        @JvmField val k = e()
        @JvmField val l_2 = e()
        @JvmField val m = e()
        @JvmField var instance: e? = null
    }

    /**
     * Double-checked locking: the fast path reads rttApi without a lock; only when it is null does
     * the caller lock the companion and read again. If two threads both see null, the first builds
     * the client and stores it, and the second, once inside the lock, finds it set and reuses it,
     * so at most one client is created.
     */
    fun rttApiInstance(): RttApi {
        var instance = rttApi
        if (instance == null) {
            synchronized(Companion) {
                instance = rttApi
                if (instance == null) {
                    // Built only inside the lock and only when the second read is still null.
                    instance = RestClient.newBuilder("https://api.delivery.example/").create(RttApi::class.java)
                    rttApi = instance
                }
            }
        }
        // The local is non-null here, since both branches above either read a set value or assign
        // a new one.
        return instance!!
    }

    override fun createOutlineProvider(): ViewOutlineProvider {
        return ElevationOutlineProvider(4)
    }

    /**
     * The SMALL size picks the 16 icon and every other size the 24 one. The cast throws
     * ClassCastException if the provider returns a drawable that is not a bitmap.
     */
    override fun createSuccessBadge(context: Context, size: AndesBadgePillSize, color: Int): Drawable {
        val icon = IconProvider(context).getIconByName(if (size == AndesBadgePillSize.SMALL) "andes_ui_feedback_success_16" else "andes_ui_feedback_success_24") as BitmapDrawable
        // The pixel size is heightDp times the screen density, truncated by toInt. For example, a
        // heightDp of 16 at density 2.75 gives 44 px.
        return AndesDrawableUtils.buildColoredBitmapDrawable(icon, context, AndesColor(R.color.andes_white), color, (size.heightDp * context.resources.displayMetrics.density).toInt())
    }

    /**
     * Because && binds tighter than ||, this returns true for input that is empty after trimming,
     * without reading the max. Otherwise it returns true only when a max is present and
     * isMaxAgeValid rejects the input. A max that is not a decimal integer makes parseInt throw
     * NumberFormatException.
     */
    override fun validateRemote(userInput: String, remoteValidation: RemoteValidation): Boolean {
        return userInput.trim().toString() == "" ||
                remoteValidation.data.getMax() != null &&
                !KycValidations.isMaxAgeValid(userInput, Integer.parseInt(remoteValidation.data.getMax()))
    }

    fun createSuccessIcon(context: Context, isLarge: Boolean): Drawable? {
        // isLarge chooses the 40 drawable; false chooses the 32 one.
        return IconProvider(context).getIconById((if (isLarge) R.drawable.andes_ui_feedback_success_40 else R.drawable.andes_ui_feedback_success_32))
    }

    // AES-GCM with a random 12-byte IV; output is "base64(iv):base64(ciphertext)"
    override fun encode(body: ByteArray, password: ByteArray): String {
        // The whole password becomes the key, so it must be 16, 24 or 32 bytes long or cipher.init
        // throws InvalidKeyException.
        val secretKey = SecretKeySpec(password, 0, password.size, "AES")
        // Twelve bytes is the IV length passed to GCM below; it is sent in front of the ciphertext
        // so the decoder can rebuild the spec.
        val bytes = ByteArray(12)
        // A fresh random IV on every call means the same body and key give different output each
        // time, and no key/IV pair is reused.
        SecureRandom().nextBytes(bytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With NoPadding, doFinal returns ciphertext the same
        // length as body, followed by the GCM tag.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(bytes, 0, bytes.size))
        // With NO_WRAP neither part has line breaks, so the ':' separator stays
        // the only delimiter.
        val encodedMessage = Base64.encodeToString(cipher.doFinal(body), Base64.NO_WRAP)
        // Twelve IV bytes always encode to 16 Base64 characters. The Base64 alphabet has no ':',
        // so a decoder can split at the single colon.
        return "${Base64.encodeToString(bytes, Base64.NO_WRAP)}:$encodedMessage"
    }

    /**
     * Asks EGL for at most one config with 8 bits per RGBA channel that supports both window and
     * pbuffer surfaces, and returns it, or null when the call fails.
     */
    fun chooseConfig(eglDisplay: android.opengl.EGLDisplay, clientVersion: Int, isRecorderSurface: Boolean): EGLConfig? {
        // Client version 3 and above ORs the ES3 bit into the renderable type. Lower versions
        // request the ES2 bit alone.
        val selectedRenderable = if (clientVersion >= 3) EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES3_BIT_KHR else EGL_OPENGL_ES2_BIT
        // Attributes are key/value pairs, and the array closes with EGL_NONE. When isRecorderSurface
        // is false, the seventh pair is EGL_NONE, 0.
        val attributes = intArrayOf(
            EGL_RED_SIZE, 8,
            EGL_GREEN_SIZE, 8,
            EGL_BLUE_SIZE, 8,
            EGL_ALPHA_SIZE, 8,
            EGL_SURFACE_TYPE, EGL_WINDOW_BIT or EGL_PBUFFER_BIT,
            EGL_RENDERABLE_TYPE, selectedRenderable,
            if (isRecorderSurface) 12610 else EGL_NONE, if (isRecorderSurface) 1 else 0,
            EGL_NONE
        )
        // Receives a copy of the single slot from configs when the call succeeds.
        val matchingConfigs = arrayOfNulls<EGLConfig>(1)
        // Filled by EGL with the number of matching configs. When the call succeeds but nothing
        // matches, configs[0] stays null, so null comes back in that case too.
        val num = IntArray(1)
        val configs = arrayOfNulls<EGLConfig>(1)
        // eglChooseConfig returns false on failure
        val configsSucceeded = EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, num, 0)

        if (configsSucceeded) {
            // Both arrays have one slot, so this copies configs[0] alone.
            matchingConfigs.indices.forEach { index -> matchingConfigs[index] = configs[index] }
        }

        if (!configsSucceeded) {
            return null
        } else {
            return matchingConfigs[0]
        }
    }

    /**
     * Fixed green 100 color.
     */
    fun getPrimaryColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_green_100)
    }

    /**
     * Fixed green 600 color.
     */
    fun getSecondaryColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_green_600)
    }

    /**
     * This schedule-card callback, like onDayLongClicked, updateDayState, updateRange and
     * onDayClicked below, does nothing when called.
     */
    override fun onRangeRemoved(cardId: UUID, rangeId: UUID) {
    }

    /**
     * Fixed at 2.
     */
    override fun getDayCount(): Int {
        return 2
    }

    override fun onDayLongClicked(cardId: UUID) {
    }

    /**
     * Resolves the FirebaseInstanceIdInternal component from the container and returns it as this
     * factory's product.
     */
    override fun create(container: ComponentContainer): Any {
        return container.get(com.google.firebase.iid.internal.FirebaseInstanceIdInternal::class.java)
    }

    override fun isSelectable(): Boolean {
        return true
    }

    /**
     * Fixed at 8.
     */
    fun getMaxCount(): Int {
        return 8
    }

    fun q() {
    }

    override fun updateDayState(cardId: UUID, dayId: String) {
    }

    // Reads the transport contexts (backend name, priority, extras) from the cursor rows
    fun apply(input: Any): Any {
        // Any input that is not a Cursor throws ClassCastException here.
        val cursor: Cursor = (input as Cursor)
        val arrayList = ArrayList<com.google.android.datatransport.runtime.TransportContext>()
        // moveToNext first moves from before the first row, so each row is read once and an empty
        // cursor yields an empty list. The cursor is left open, positioned after the last row;
        // column 0 is never read.
        while (cursor.moveToNext()) {
            val builder = com.google.android.datatransport.runtime.TransportContext.builder()
            builder.setBackendName(cursor.getString(1))
            // Column 2 holds the priority as an int, which PriorityMapping turns into the priority
            // value.
            builder.setPriority(com.google.android.datatransport.runtime.util.PriorityMapping.valueOf(cursor.getInt(2)))
            val strings: String? = (cursor.getString(3))
            // Column 3 is Base64 text. A SQL NULL leaves the extras null
            // rather than an empty array.
            builder.setExtras(if (strings == null) null else Base64.decode(strings, Base64.DEFAULT))
            // Each row becomes one built context, kept in row order.
            arrayList.add(builder.build())
        }
        return arrayList
    }

    /**
     * Always false.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    override fun updateRange(cardId: UUID, rangeId: UUID, newValue: TimeRangeModel) {
    }

    fun t(): Int {
        return 0
    }

    /**
     * The cast to JsonObject happens before the try block. JsonParseException and
     * IllegalStateException are logged at ERROR to the maintainer and telemetry targets, and the
     * method then returns null rather than throwing.
     */
    override fun deserialize(serializedObject: Any): Any? {
        var rumEvent: Any? = null
        val nativeRumEventJson = serializedObject as JsonObject
        try {
            // getAsJsonPrimitive returns null for a missing "type", so a missing type reaches
            // parseEvent as null and is rejected there.
            val eventType = nativeRumEventJson.getAsJsonPrimitive("type")
            rumEvent = parseEvent(eventType?.asString, nativeRumEventJson)
        } catch (e: JsonParseException) {
            // The message embeds the whole event JSON, formatted with Locale.US so output does not
            // vary with the device locale.
            com.datadog.android.core.internal.utils.b.a.b(InternalLogger.Level.ERROR, listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY), String.format(Locale.US, "Error while trying to deserialize the serialized RumEvent: %s", *arrayOf(nativeRumEventJson)), e)
        } catch (e: IllegalStateException) {
            // Same log as the JsonParseException case, so callers see one outcome for both
            // failures.
            com.datadog.android.core.internal.utils.b.a.b(InternalLogger.Level.ERROR, listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY), String.format(Locale.US, "Error while trying to deserialize the serialized RumEvent: %s", *arrayOf(nativeRumEventJson)), e)
        }
        return rumEvent
    }

    /**
     * Matches exact, case-sensitive strings. A missing type and an unknown one both throw
     * JsonParseException, for example "type":"foo" gives "...with type: foo" and no type gives
     * "...with type: null".
     */
    fun parseEvent(eventType: String?, rumEventJson: JsonObject): Any {
        return when (eventType) {
            "action" -> parseAction(rumEventJson)
            "resource" -> t3.s.f0(rumEventJson)
            "view" -> b5.s.w(rumEventJson)
            "error" -> n1.t.t(rumEventJson)
            "long_task" -> l2.s.d0(rumEventJson)
            "telemetry" -> parseTelemetry(rumEventJson)
            null -> throw JsonParseException("We could not deserialize the event with type: $eventType")
            else -> throw JsonParseException("We could not deserialize the event with type: $eventType")
        }
    }

    /**
     * date, application, session, view, _dd and action are required: a missing key makes get
     * return null, and the following call throws NullPointerException, which is rethrown as
     * JsonParseException. service, version, source, usr, connectivity, display, synthetics,
     * ci_test, os, device and context are optional and become null when absent.
     */
    private fun parseAction(rumEventJson: JsonObject): Any {
        try {
            val date = rumEventJson.get("date").asLong
            val application = rumEventJson.get("application").asJsonObject
            // This inner try gives application failures their own message. The JsonParseException
            // it throws is none of the three types caught below, so it passes straight out to
            // deserialize.
            val applicationModel = try {
                com.datadog.android.rum.model.f(
                    application.get("id").asString
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
            // Unlike the telemetry error path, service and version are optional here.
            val service = rumEventJson.get("service")?.asString
            val version = rumEventJson.get("version")?.asString
            val session = rumEventJson.get("session").asJsonObject
            val sessionModel = com.datadog.android.rum.model.d.d.r(session)
            val source = rumEventJson.get("source")?.asString?.let { Source.Companion.a(it) }
            val view = rumEventJson.get("view").asJsonObject
            val viewModel = f0.f.T(view)
            val usr = rumEventJson.get("usr")?.let { e0.e_2.y(it.asJsonObject) }
            val connectivity = rumEventJson.get("connectivity")?.let { com.datadog.android.rum.model.i.d.i(it.asJsonObject) }
            val display = rumEventJson.get("display")?.let { r.b.S(it.asJsonObject) }
            val synthetics = rumEventJson.get("synthetics")?.let { c0.d.l(it.asJsonObject) }
            val ciTest = rumEventJson.get("ci_test")?.let { h.b.s(it.asJsonObject) }
            val os = rumEventJson.get("os")?.let { com.datadog.android.rum.model.w.d.k(it.asJsonObject) }
            val device = rumEventJson.get("device")?.let { p.f.v(it.asJsonObject) }
            val dd = rumEventJson.get("_dd").asJsonObject
            val internal = com.datadog.android.rum.model.l.d.j(dd)
            val context = rumEventJson.get("context")?.let { com.datadog.android.rum.model.j.b.t(it.asJsonObject) }
            val action = rumEventJson.get("action").asJsonObject
            val actionModel = com.datadog.android.rum.model.a.j.Q(action)
            // h0 takes 17 positional arguments, so this order must match its constructor exactly.
            return h0(date, applicationModel, service, version, sessionModel, source, viewModel, usr, connectivity, display, synthetics, ciTest, os, device, internal, context, actionModel)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type ActionEvent", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type ActionEvent", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type ActionEvent", e)
        }
    }

    private fun parseTelemetry(rumEventJson: JsonObject): Any {

        // A missing "telemetry" object or "status" leaves status null, which the else branch
        // rejects with a JsonParseException.
        val status = rumEventJson.getAsJsonObject("telemetry")?.getAsJsonPrimitive("status")?.asString
        // Matching is case-sensitive: "debug" and "error" are handled, while "Debug" or any other
        // status falls to the else branch.
        return when (status) {
            "debug" -> com.datadog.android.telemetry.model.r.m.o(rumEventJson)

            "error" -> {
                try {
                    val eventType = com.datadog.android.telemetry.model.d(2)
                    // Here date, service, source and version are all required; a missing one
                    // throws NullPointerException, which becomes the TelemetryErrorEvent
                    // JsonParseException.
                    val date = rumEventJson.get("date").asLong
                    val service = rumEventJson.get("service").asString
                    val source = TelemetrySource.Companion.a(rumEventJson.get("source").asString)
                    val version = rumEventJson.get("version").asString
                    // application is optional, but when present it must have an "id", or parsing
                    // fails with the Application message.
                    val application = rumEventJson.get("application")?.let {
                        val applicationJson = it.asJsonObject
                        try {
                            com.datadog.android.telemetry.model.t(
                                applicationJson.get("id").asString
                            )
                        } catch (e: IllegalStateException) {
                            throw JsonParseException("Unable to parse json into type Application", e)
                        } catch (e: NumberFormatException) {
                            throw JsonParseException("Unable to parse json into type Application", e)
                        } catch (e: NullPointerException) {
                            throw JsonParseException("Unable to parse json into type Application", e)
                        }
                    }
                    // session follows the same rule as application: optional, but it needs an "id"
                    // when present.
                    val session = rumEventJson.get("session")?.let {
                        val sessionJson = it.asJsonObject
                        try {
                            v(
                                sessionJson.get("id").asString
                            )
                        } catch (e: IllegalStateException) {
                            throw JsonParseException("Unable to parse json into type Session", e)
                        } catch (e: NumberFormatException) {
                            throw JsonParseException("Unable to parse json into type Session", e)
                        } catch (e: NullPointerException) {
                            throw JsonParseException("Unable to parse json into type Session", e)
                        }
                    }
                    val view = rumEventJson.get("view")?.let { y.b.E(it.asJsonObject) }
                    val action = rumEventJson.get("action")?.let { s.b.C(it.asJsonObject) }
                    // Copies each array element as a string into a list sized to the array,
                    // keeping order, so ["a","b"] becomes a two-item list.
                    val experimentalFeatures = rumEventJson.get("experimental_features")?.let {
                        val sourceArray = it.asJsonArray
                        val destinationArray = ArrayList<String>(sourceArray.size())
                        for (element in sourceArray) {
                            destinationArray.add(element.asString)
                        }
                        destinationArray
                    }

                    // The telemetry object is required here, though the status read above already
                    // needed it.
                    val telemetry = rumEventJson.get("telemetry").asJsonObject
                    val telemetryModel = try {
                        // message is required, while error stays null when absent.
                        val message = telemetry.get("message").asString
                        val error = telemetry.get("error")?.let {
                            u.c_2.D(
                                it.asJsonObject
                            )
                        }
                        x(message, error)
                    } catch (e: IllegalStateException) {
                        throw JsonParseException("Unable to parse json into type Telemetry", e)
                    } catch (e: NumberFormatException) {
                        throw JsonParseException("Unable to parse json into type Telemetry", e)
                    } catch (e: NullPointerException) {
                        throw JsonParseException("Unable to parse json into type Telemetry", e)
                    }
                    // z takes 11 positional arguments in this order.
                    z(eventType, date, service, source, version, application, session, view, action, experimentalFeatures, telemetryModel)
                } catch (e: IllegalStateException) {
                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                } catch (e: NumberFormatException) {
                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                } catch (e: NullPointerException) {
                    throw JsonParseException("Unable to parse json into type TelemetryErrorEvent", e)
                }
            }

            else -> throw JsonParseException("We could not deserialize the telemetry event with status: $status")
        }
    }

    fun createStrokeBackground(context: Context, color: AndesColor): GradientDrawable? {
        return null
    }


    /**
     * Fixed green 500 color.
     */
    override fun getBackgroundColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_green_500)
    }


    /**
     * Delegates so that the default and background colors always match.
     */
    fun getDefaultColor(): AndesColor {
        return getBackgroundColor()
    }


    override fun onDayClicked(cardId: UUID) {
    }


    override fun getElevation(context: Context, hierarchy: AndesCardHierarchy): Float {
        return 0.0f
    }


    /**
     * valueOf gives a list with the single color for every state.
     */
    fun createColorStateList(context: Context, color: Int): ColorStateList {
        return ColorStateList.valueOf(color)
    }

    /**
     * Arrays and objects are handed to lottie's PointFParser. A bare number means the reader is already inside
     * a container of plain numbers.
     */
    fun parse(reader: JsonReader, scale: Float): PointF {
        // peek looks at the next token without consuming it, so the parser below starts at the
        // array or object itself.
        val token = reader.peek()
        val point: PointF
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            point = PointFParser.INSTANCE.parse(reader, scale)
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            point = PointFParser.INSTANCE.parse(reader, scale)
        } else if (token == JsonReader.Token.NUMBER) {
            // Reads x, then y, each times scale: with scale 2, the values [1.5, 2, 9] give (3, 4),
            // and the loop then skips the 9. The closing token is not consumed, so the caller must
            // end the container.
            point = PointF(reader.nextDouble().toFloat() * scale, reader.nextDouble().toFloat() * scale)
            while (reader.hasNext()) {
                reader.skipValue()
            }
        } else {
            // Strings, booleans, nulls and end tokens are rejected, and the message names the
            // token found.
            throw IllegalArgumentException("Cannot convert json to point. Next token is $token")
        }
        return point
    }
}
