/*
 * Implements many library callbacks in one class, most with fixed results or empty bodies, next to
 * a few helpers. A logs a message and stack trace to logcat under a tag built by z. tintColor and
 * backgroundColor pick thumbnail colors by hierarchy. B builds a hub deeplink from the current
 * site, starting from buildBaseHubUriBuilder. o, s, t, v and w parse Gson objects and turn runtime
 * failures into JsonParseException; w calls v and t for nested parts. The class declares no
 * fields, so its methods share no state.
 */
package androidx.window.core

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.model.ViewEvent
import com.datadog.android.rum.model.b5
import com.datadog.android.rum.model.c4
import com.datadog.android.rum.model.e4
import com.datadog.android.rum.model.g4
import com.datadog.android.rum.model.p4
import com.datadog.android.rum.model.r3
import com.datadog.android.rum.model.s3
import com.datadog.android.rum.model.v3
import com.datadog.android.rum.model.v4
import com.datadog.android.rum.model.w4
import com.datadog.android.rum.model.x2
import com.datadog.android.rum.model.x3
import com.datadog.android.rum.model.x4
import com.datadog.android.rum.model.y3
import com.datadog.android.rum.model.y4
import com.datadog.android.rum.model.z3
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.tortadex.driver.R
import com.quanerex.android.andesui.bottomsheet.state.BottomSheetState
import com.quanerex.android.andesui.carousel.factory.CarouselConfig
import com.quanerex.android.andesui.carousel.utils.CarouselScrollHandler
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.modal.full.headertype.FullModalHeaderType
import com.quanerex.android.andesui.switchandes.align.SwitchAlign
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.andesui.thumbnail.state.ThumbnailState
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteManager
import com.quanerex.android.hub.host.SiteHostResolver
import com.quanerex.android.hub.path.PrivacyPathBySite
import com.quanerex.android.hub.path.TermsPathBySite
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.mlwebkit.internaldeeplinks.storage.DeeplinksStorage
import com.quanerex.android.remedy.dtos.FormatValidation
import com.quanerex.android.remedy.dtos.RemoteValidation

import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.instrumentation.api.instrumenter.SpanStatusBuilder
import io.opentelemetry.instrumentation.api.instrumenter.SpanStatusExtractor

import java.io.PrintWriter
import java.io.StringWriter
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.Job

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Shared instances behind several small interface implementations, JSON parsers
 * and URI builders.
 */
class a : com.datadog.android.core.internal.privacy.a,
    LibraryVersionComponent.VersionExtractor<Context>, ComponentFactory<Any>,
    SuccessContinuation<com.google.firebase.remoteconfig.internal.ConfigContainer, Any?>,
    BottomSheetState, CarouselScrollHandler,
    FullModalHeaderType,
    SwitchAlign,
    ThumbnailState,
    com.quanerex.android.mlwebkit.internaldeeplinks.datasource.DeeplinksDataSource,
    com.quanerex.android.navigation_manager.core.navigation.command.NavigationAction,
    com.quanerex.android.remedy.validators.kyc.format.format.KycFormatter,
    com.quanerex.android.remedy.validators.kyc.remote.RemoteKycValidator, SpanStatusExtractor<Any?, Any?>, Converter<ResponseBody, Any?> {

    /**
     * Fourteen separate instances are created when the companion is initialized. The class has no
     * fields, so they all behave alike but are not identical under ===.
     */
    companion object {
        @JvmField val a = androidx.window.core.a()
        @JvmField val b = androidx.window.core.a()
        @JvmField val c = androidx.window.core.a()
        @JvmField val d = androidx.window.core.a()
        @JvmField val e = androidx.window.core.a()
        @JvmField val f = androidx.window.core.a()
        @JvmField val g = androidx.window.core.a()
        @JvmField val h = androidx.window.core.a()
        @JvmField val i = androidx.window.core.a()
        @JvmField val j = androidx.window.core.a()
        @JvmField val k = androidx.window.core.a()
        @JvmField val l = androidx.window.core.a()
        @JvmField val m = androidx.window.core.a()
        @JvmField val n = androidx.window.core.a()
    }

    /**
     * Writes the message, followed by the stack trace of [throwable] if there is one, to logcat.
     */
    fun A(level: Int, logTag: String?, message: String?, throwable: Throwable?) {
        // A newline is always appended, so a call with no throwable logs the message with a
        // trailing newline, such as "done\n". A null message is appended as the text "null".
        val messageWithThrowable = buildString {
            append(message)
            append('\n')
            append(
                if (throwable == null) {
                    ""
                } else {
                    val sw = StringWriter()
                    // Writing into a StringWriter captures the same trace text, causes included,
                    // that printStackTrace would print to stderr.
                    throwable.printStackTrace(PrintWriter(sw))
                    sw.toString()
                }
            )
        }

        // The tag always passes through z, so a tag of "Net" is logged as "unknown:Net".
        Log.println(level, z(logTag), messageWithThrowable)
    }

    fun u(): Int {
        return 0
    }

    /**
     * Consent is fixed. l and d below ignore their arguments, so this value never changes.
     */
    override fun b(): TrackingConsent {
        return TrackingConsent.GRANTED
    }

    override fun tintColor(context: Context?, hierarchy: AndesThumbnailHierarchy,
                   accentColor: AndesColor): AndesColor {
        // DEFAULT and LOUD use fixed colors and only QUIET follows the accent. backgroundColor below inverts
        // this so that LOUD takes the accent.
        return when (hierarchy) {
            AndesThumbnailHierarchy.DEFAULT -> {
                AndesColor(R.color.andes_gray_900_solid)
            }
            AndesThumbnailHierarchy.LOUD -> {
                AndesColor(R.color.andes_white)
            }
            AndesThumbnailHierarchy.QUIET -> {
                accentColor
            }
        }
    }

    /**
     * Both color methods use exhaustive when expressions over the hierarchy enum, so adding a
     * hierarchy value needs a branch here and in tintColor.
     */
    override fun backgroundColor(context: Context?, hierarchy: AndesThumbnailHierarchy,
                   accentColor: AndesColor): AndesColor {
        return when (hierarchy) {
            AndesThumbnailHierarchy.DEFAULT -> {
                AndesColor(R.color.andes_white)
            }
            AndesThumbnailHierarchy.LOUD -> {
                accentColor
            }
            // The alpha is set on a newly built AndesColor, so the caller's accentColor keeps its
            // own alpha.
            AndesThumbnailHierarchy.QUIET -> {
                // Same color, drawn at low opacity
                AndesColor(accentColor.colorRes, accentColor.alpha).also { it.alpha = 0.1f }
            }
        }
    }

    /**
     * Any running job is cancelled, and no new one is started. config, recyclerView, index and
     * function are not used, and callers always get null back.
     */
    override fun autoScroll(job: Job?, config: CarouselConfig,
                   recyclerView: RecyclerView, index: Int, function: (() -> Boolean)?): Job? {
        job?.cancel(null)
        return null
    }

    fun k(): Boolean {
        return true
    }

    fun p(): Float {
        return 1.0f
    }

    fun j(): Int {
        return 8
    }

    /**
     * The consent passed in is discarded, so b still reports GRANTED after any update.
     */
    override fun l(consent: TrackingConsent?) {
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun a() {
    }

    /**
     * The body is closed and discarded: the converter of a call whose result is not read.
     */
    override fun convert(value: ResponseBody): Any? {
        // Closing releases the response stream. The result is null whatever the body held.
        value.close()
        return null
    }

    override fun getState(): Int {
        return 6
    }

    override fun d(callback: com.datadog.android.privacy.a?) {
    }

    /**
     * FirebaseApp is resolved from the container.
     */
    override fun create(container: ComponentContainer): Any {
        // Each call builds a new instance from the container's FirebaseApp, so nothing is cached
        // here.
        return com.google.firebase.ml.modeldownloader.internal.w(
            container.get(FirebaseApp::class.java) as FirebaseApp
        )
    }

    override fun execute() {
    }

    override fun then(result: com.google.firebase.remoteconfig.internal.ConfigContainer): Task<Any?> {
        // The fetched config is ignored. The returned task has already completed successfully with
        // a null result.
        return Tasks.forResult(null)
    }

    override fun validateRemote(userInput: String, validation: RemoteValidation): Boolean {
        // The pattern is compiled on every call, and matches() needs the whole input to match: a
        // pattern of \d{3} matches "123" but not "1234". The result is true when the input does
        // not match.
        val isInvalid = !Pattern.compile(validation.data.pattern).matcher(userInput).matches()

        return isInvalid
    }

    fun y(level: Int): Boolean {
        // The comparison is inclusive: y(4) is false and y(5) is true.
        return 5 <= level
    }

    override fun formatValue(userInput: String, returnValue: String, validation: FormatValidation?, index: Int): String {
        // Only returnValue is used. Uppercasing follows the device's default locale, so the same
        // input can give different letters under different locales.
        return returnValue.uppercase(Locale.getDefault())
    }

    override fun extract(holder: SpanStatusBuilder, request: Any?, response: Any?, error: Throwable?) {
        // Without an error the holder is left untouched, so whatever status it already had stays.
        if (error != null) {
            val errorStatusCode = StatusCode.ERROR
            holder.setStatus(errorStatusCode)
        }
    }

    override fun extract(input: Context): String {
        val context = input
        // The platform returns null when the installer is unknown, and that case yields an empty
        // string. Spaces and slashes become underscores, as in the other library versions.
        val installerString = context.packageManager.getInstallerPackageName(context.packageName)
        return installerString?.replace(' ', '_')?.replace('/', '_') ?: ""
    }

    /**
     * Builds the hub deeplink that opens the current site's disclaimer page.
     */
    fun B(): Uri {
        // When no site is set, SiteId.MLA is used, both for the host and for the path lookup.
        val siteDomain = SiteManager.getInstance().siteId ?: SiteId.MLA
        val host = SiteHostResolver(siteDomain).getHostForSite()
        val siteDomain1 = SiteManager.getInstance().siteId ?: SiteId.MLA
        TermsPathBySite(siteDomain1)
        val siteDomain2 = SiteManager.getInstance().siteId ?: SiteId.MLA
        val disclaimerPath = PrivacyPathBySite(siteDomain2)
        // A site with no entry in the map gives a null path here.
        val path = disclaimerPath.pathsBySite[disclaimerPath.siteId] as String?

        val disclaimerUrl = Uri.Builder()
            .scheme("https")
            .authority(host)
            .path(path)
            .build()

        // appendQueryParameter encodes the disclaimer URL, so its colon and slashes reach the hub
        // as a single url value.
        return buildBaseHubUriBuilder()
            .path("/disclaimer")
            .appendQueryParameter("url", disclaimerUrl.toString())
            .build()
    }

    /**
     * A fresh builder is returned on every call, so callers can add a path or query without
     * affecting one another.
     */
    fun buildBaseHubUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("meli")
            .authority("hub")
    }

    fun x(): StorageResult {
        val cache = DeeplinksStorage.cacheKeyFactory
        return com.facebook.cache.common.d.H(DeeplinksStorage.deeplinksConfigKey, DeeplinksStorage.webkitAndroidCatalog)
    }

    fun z(tag: String?): String {
        // The prefix is always added: "Net" becomes "unknown:Net", and a null tag becomes
        // "unknown:null".
        return "unknown:$tag"
    }

    fun o(jsonObject: JsonObject): x2 {
        try {
            // A missing viewport key gives a null viewport. A viewport that is not an object fails
            // at asJsonObject, outside the inner try, so it reports Display rather than Viewport.
            val viewportElement: JsonElement? = jsonObject.get("viewport")
            val viewport = if (viewportElement == null) {
                null
            } else {
                val viewportObject = viewportElement.asJsonObject
                try {
                    // A missing width or height makes get return null, and the
                    // NullPointerException from asNumber is reported as Viewport.
                    val width = viewportObject.get("width").asNumber
                    val height = viewportObject.get("height").asNumber
                    s3(width, height)
                } catch (e: IllegalStateException) {
                    throw JsonParseException("Unable to parse json into type Viewport", e)
                } catch (e: NumberFormatException) {
                    throw JsonParseException("Unable to parse json into type Viewport", e)
                } catch (e: NullPointerException) {
                    throw JsonParseException("Unable to parse json into type Viewport", e)
                }
            }
            return x2(viewport)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Display", e)
        }
    }

    fun s(jsonObject: JsonObject): r3 {
        try {
            // id and url are required, and a missing one fails with a NullPointerException that is
            // rewrapped. referrer and name stay null when absent.
            val id = jsonObject.get("id").asString
            val referrer = jsonObject.get("referrer")?.asString
            val url = jsonObject.get("url").asString
            val name = jsonObject.get("name")?.asString
            return r3(id, referrer, url, name)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type View", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type View", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type View", e)
        }
    }

    fun t(jsonObject: JsonObject): p4 {
        try {
            // All three keys are required. A missing key, such as version_major, fails as Os.
            val name = jsonObject.get("name").asString
            val version = jsonObject.get("version").asString
            val versionMajor = jsonObject.get("version_major").asString
            return p4(name, version, versionMajor)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Os", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Os", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Os", e)
        }
    }

    fun v(jsonObject: JsonObject): w4 {
        try {
            val id = jsonObject.get("id")?.asString
            val name = jsonObject.get("name")?.asString
            val email = jsonObject.get("email")?.asString
            // Every key that is not one of the reserved ones is kept as an additional property
            val additionalProperties = LinkedHashMap<String, Any?>()
            // Keys keep the order in which the object yields them, because LinkedHashMap preserves
            // insertion order. Values are kept as JsonElement and not converted.
            for (entry in jsonObject.entrySet()) {
                if (entry.key !in w4.f) {
                    additionalProperties[entry.key] = entry.value
                }
            }
            return w4(id, name, email, additionalProperties)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Usr", e)
        }
    }

    fun w(jsonObject: JsonObject): b5 {
        try {
            // A date that is not numeric, such as "abc", throws NumberFormatException, which is
            // reported as ViewEvent.
            val date = jsonObject.get("date").asLong
            val applicationObject = jsonObject.get("application").asJsonObject
            // Failures inside application report Application. JsonParseException is not among the
            // caught types, so that message reaches the caller unchanged, as do the messages of
            // the nested parsers below.
            val application = try {
                val id = applicationObject.get("id").asString
                v3(id)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
            val service = jsonObject.get("service")?.asString
            val version = jsonObject.get("version")?.asString
            // date, application, session, view and _dd are required. Every other key uses ?.let,
            // so an absent key leaves its value null.
            val session = y4.f.z(jsonObject.get("session").asJsonObject)
            val source = jsonObject.get("source")?.asString?.let { ViewEvent.Source.fromJson(it) }
            val view = x4.L.n(jsonObject.get("view").asJsonObject)
            // usr and os are parsed by this class's own v and t.
            val usr = jsonObject.get("usr")?.let { v(it.asJsonObject) }
            val connectivity = jsonObject.get("connectivity")?.let { y3.d.i(it.asJsonObject) }
            val display = jsonObject.get("display")?.let { g4.b.v(it.asJsonObject) }
            val synthetics = jsonObject.get("synthetics")?.let { v4.d.y(it.asJsonObject) }
            val ciTest = jsonObject.get("ci_test")?.let { x3.b.s(it.asJsonObject) }
            val os = jsonObject.get("os")?.let { t(it.asJsonObject) }
            val device = jsonObject.get("device")?.let { e4.f.l(it.asJsonObject) }
            val dd = c4.d.u(jsonObject.get("_dd").asJsonObject)
            val context = jsonObject.get("context")?.let { z3.b.t(it.asJsonObject) }
            // feature_flags is read with the same parser as context.
            val featureFlags = jsonObject.get("feature_flags")?.let { z3.b.t(it.asJsonObject) }
            return b5(
                date, application, service, version, session, source, view, usr, connectivity,
                display, synthetics, ciTest, os, device, dd, context, featureFlags
            )
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type ViewEvent", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type ViewEvent", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type ViewEvent", e)
        }
    }
}
