package com.quanerex.android.remedy.unified_onboarding.core

import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarFactory
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.flox_models.ActionBuilder
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickBuilder
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData
import com.quanerex.android.metrics.Trace2
import com.quanerex.android.metrics.trace.span.SpanTrace
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.dtos.ValidationErrorMessage
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAError
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAOperation
import io.reactivex.plugins.RxJavaPlugins
import kotlin.jvm.internal.TypeIntrinsics
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Static helpers shared by the flox request performers, the map views, crash reporting, tracing,
 * FaceAuth, attestation and the onboarding screens.
 */
object OnboardingDataSource {

    private const val LOADING_BRICK = "default_loading"
    private const val ERROR_BRICK = "default_error"

    /** The toolbar factory used by action bar behaviours that were given none. */
    @JvmField
    val defaultActionBarFactory: ActionBarFactory = io.reactivex.internal.operators.observable.b()

    // ---- crash reporting -------------------------------------------------------------------

    @JvmStatic
    fun reportException(exception: TrackableException) = CrashReporter.reportException(exception)

    @JvmStatic
    fun logException(exception: TrackableException) = CrashReporter.logException(exception)

    @JvmStatic
    fun trackException(exception: TrackableException) = CrashReporter.trackException(exception)

    /** An error that no Rx observer could take goes to the global Rx error handler. */
    @JvmStatic
    fun onError(error: Throwable) = RxJavaPlugins.onError(error)

    // ---- reflection and tracing --------------------------------------------------------------

    /** Builds a registered performer, fragment or view builder through its no-argument constructor. */
    @JvmStatic
    fun createInstance(type: Class<*>): Any = type.getDeclaredConstructor().newInstance()

    @JvmStatic
    fun newInstance(type: Class<*>?): Any = createInstance(type!!)

    @JvmStatic
    fun isFunctionOfArity(obj: Any?, arity: Int): Boolean = TypeIntrinsics.isFunctionOfArity(obj, arity)

    @JvmStatic
    fun wrap(trace: Trace2): SpanTrace = SpanTrace(trace)

    // ---- views and bitmaps -------------------------------------------------------------------

    /**
     * Draws the drawable resource into a bitmap of its intrinsic size (vectors included). Gives
     * null when the id names no drawable.
     */
    @JvmStatic
    fun getBitmap(context: Context, drawableId: Int): Bitmap? {
        val drawable = AppCompatResources.getDrawable(context, drawableId) ?: return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun drawableToBitmap(context: Context, drawableId: Int): Bitmap? = getBitmap(context, drawableId)

    @JvmStatic
    fun loadBitmap(context: Context, drawableId: Int): Bitmap? = getBitmap(context, drawableId)

    /** Fades the toolbar to [alpha], or sets it at once when [animate] is false. */
    @JvmStatic
    fun setToolbarAlpha(toolbar: Toolbar?, alpha: Float, animate: Boolean) {
        if (toolbar == null) return
        toolbar.animate().cancel()
        if (animate) {
            toolbar.animate().alpha(alpha).setDuration(toolbar.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
        } else {
            toolbar.alpha = alpha
        }
    }

    // ---- flox requests -----------------------------------------------------------------------

    /** "custom" leaves the loading to the caller's own events; the other modes show the default one. */
    @JvmStatic
    fun shouldShowLoading(loadingMode: String?): Boolean =
        loadingMode == null || loadingMode == "full_screen" || loadingMode == "fullscreen_without_hide"

    @JvmStatic
    fun createOverlayEvent(type: String, brickId: String?, containerBrickId: String?): FloxEvent<OverlayEventData> {
        val builder = FloxEventBuilder()
        builder.data = OverlayEventData(brickId, containerBrickId)
        @Suppress("UNCHECKED_CAST")
        return builder.withName(type) as FloxEvent<OverlayEventData>
    }

    /** Hides the default loading shown by the request performer for this mode. */
    @JvmStatic
    fun stopLoading(flox: Flox, loadingMode: String?) {
        if (shouldShowLoading(loadingMode)) {
            flox.performEvent(createOverlayEvent("hide_overlay", LOADING_BRICK, flox.loadingContainerBrick))
        }
    }

    /**
     * A failed request runs its error events when it has them. Otherwise a full-screen error is laid
     * over the brick that started it; its button hides the error and sends the request again. A
     * "message" in the JSON error body becomes the error's subtitle.
     */
    @JvmStatic
    fun handleResult(flox: Flox, event: FloxEvent<*>, errorBody: ResponseBody?) {
        val data = event.data as RequestEventData?
        val errorEvents = data?.errorEvents
        if (!errorEvents.isNullOrEmpty()) {
            flox.performEvents(errorEvents)
            return
        }
        val context = flox.currentContext ?: return
        val container = flox.loadingContainerBrick ?: flox.currentBrick

        val retry = ActionBuilder()
        retry.title = context.getString(R.string.flox_request_error_retry)
        retry.items = listOf(createOverlayEvent("hide_overlay", ERROR_BRICK, container), event)

        val error = ErrorBrickBuilder()
        error.title = context.getString(R.string.flox_request_error_title)
        error.subtitle = readMessage(errorBody) ?: context.getString(R.string.flox_request_error_subtitle)
        error.action = Action(retry)

        val brickBuilder = FloxBrickBuilder()
        brickBuilder.data = ErrorBrickData(error)
        flox.registerBricksInDatasource(listOf(brickBuilder.createBrick(ERROR_BRICK, "error")))
        flox.performEvent(createOverlayEvent("show_overlay", ERROR_BRICK, container))
    }

    private fun readMessage(errorBody: ResponseBody?): String? {
        val text = try {
            errorBody?.string()
        } catch (e: java.io.IOException) {
            null
        }
        if (text.isNullOrBlank()) return null
        return try {
            val json = JsonParser.parseString(text)
            if (json.isJsonObject && json.asJsonObject.has("message") && json.asJsonObject.get("message").isJsonPrimitive) {
                json.asJsonObject.get("message").asString
            } else {
                null
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    // ---- FaceAuth and attestation ------------------------------------------------------------

    /**
     * An HTTP error keeps its status as the code, with the message and operations of its JSON body.
     * Any other failure (no connection, timeout) gets code 0.
     */
    @JvmStatic
    fun toFAError(throwable: Throwable): FAError {
        if (throwable is FAError) return throwable
        if (throwable is HttpException) {
            var message: String? = throwable.message()
            var operations: List<FAOperation>? = null
            val body = try {
                throwable.response()?.errorBody()?.string()
            } catch (e: java.io.IOException) {
                null
            }
            if (!body.isNullOrBlank()) {
                try {
                    val json = JsonParser.parseString(body)
                    if (json.isJsonObject) {
                        val obj: JsonObject = json.asJsonObject
                        if (obj.has("message") && obj.get("message").isJsonPrimitive) {
                            message = obj.get("message").asString
                        }
                        if (obj.has("operations") && obj.get("operations").isJsonArray) {
                            operations = Gson().fromJson(
                                obj.get("operations"),
                                object : TypeToken<List<FAOperation>>() {}.type
                            )
                        }
                    }
                } catch (e: RuntimeException) {
                    // Not JSON: the HTTP status and message stay.
                }
            }
            return FAError(message, throwable.code(), operations)
        }
        return FAError(throwable.message, 0)
    }

    /**
     * HMAC-SHA256 of the token keyed with the link seed, base64url without padding. A missing seed
     * is the empty key, given as the one zero byte HMAC pads it to (SecretKeySpec refuses no bytes).
     */
    @JvmStatic
    fun hashWithSeed(token: String, seed: String?): String {
        val mac = Mac.getInstance("HmacSHA256")
        val key = (seed ?: "").toByteArray(StandardCharsets.UTF_8)
        mac.init(SecretKeySpec(if (key.isEmpty()) ByteArray(1) else key, "HmacSHA256"))
        val digest = mac.doFinal(token.toByteArray(StandardCharsets.UTF_8))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
    }

    /** A reused signature is handed out linked to the seed, like a fresh token. */
    @JvmStatic
    fun wrapSignature(signature: String, seed: String?): String = hashWithSeed(signature, seed)

    // ---- onboarding and forms ----------------------------------------------------------------

    /** The tracking of a back tap on an onboarding challenge screen. */
    @JvmStatic
    fun backEvent(): TrackingPayload =
        TrackingPayload(MelidataEvent2("event", "challenge").apply { eventName = "/back" })

    @JvmStatic
    fun <T> copyList(list: List<T>?): ArrayList<T>? = list?.let { ArrayList(it) }

    @JvmStatic
    fun <T> toOptionList(list: List<T>?): ArrayList<T>? = copyList(list)

    @JvmStatic
    fun toMutableMap(params: Map<String, Any?>?): MutableMap<String, Any?> =
        if (params == null) LinkedHashMap() else LinkedHashMap(params)

    /** A list is copied; a text is split at commas, trimmed and blank items dropped. */
    @JvmStatic
    fun parseList(value: Any?): ArrayList<String>? = when (value) {
        null -> null
        is Collection<*> -> value.mapNotNullTo(ArrayList()) { it?.toString() }
        else -> value.toString().split(',').map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
    }

    /**
     * Passes one typed or pasted character through the input's formatters, in order; each gets the
     * current text and what the previous one gave.
     */
    @JvmStatic
    fun filterCharacter(input: InputModel, source: CharSequence, currentText: String?, index: Int): String {
        var result = source.toString()
        for ((formatter, validation) in input.formatValidators) {
            result = formatter.formatValue(currentText ?: "", result, validation, index)
        }
        return result
    }

    /**
     * The message of the first validation the value fails, or an empty message when it passes all.
     */
    @JvmStatic
    fun findValidationError(validations: List<RemoteValidation>, value: String): ValidationErrorMessage {
        for (validation in validations) {
            if (!validation.accepts(value)) {
                return ValidationErrorMessage(validation.errorMessage ?: "")
            }
        }
        return ValidationErrorMessage("")
    }
}
