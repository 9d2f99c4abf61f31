/*
 * Gathers many unrelated behaviours into one open class that implements a long list of library
 * interfaces, so one instance can be passed wherever any of those callbacks, providers or
 * validators is expected. Most tracking callbacks have empty bodies and drop what they receive.
 * Other members build colours and icons, check an identifier's check digit, read a scaled number
 * from JSON, walk Kotlin supertypes, or wrap an attestation callback in a suspend call. The class
 * has no fields, so the ten instances in its companion behave the same.
 */
package retrofit2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.parser.moshi.JsonReader
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.RumResourceKind
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.encoders.config.Configurator
import com.google.firebase.encoders.config.EncoderConfig
import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.BadgeTypeProvider
import com.quanerex.android.andesui.card.hierarchy.CardHierarchyProvider
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.moneyamount.type.MoneyAmountTypeProvider
import com.quanerex.android.andesui.utils.IconUtils
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceLogger
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.SafetynetService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KType
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.utils.DFS

open class a : Converter<Any, String>,
    com.datadog.android.rum.b,
    com.datadog.android.v2.core.internal.storage.l,
    Configurator,
    Continuation<Any?, Any?>,
    ComponentFactory<Any>,
    BadgeTypeProvider,
    CardHierarchyProvider,
    MoneyAmountTypeProvider,
    TraceLogger,
    LocalKycValidator,
    DFS.Neighbors<Any?> {
    /**
     * Ignores the map's keys and makes one pair per entry in each model's days, each paired with
     * that model's id. The pairs are joined in the map's iteration order. For example, a model
     * with id 7 and days [d1, d2] gives (d1, 7) and (d2, 7), and an empty map gives an empty list.
     */
    open fun I(map: Map<*, ScheduleCardModel>): List<Pair<String, Any?>> = map.values.map { model ->
        model.days.map { Pair(it, model.id) }
    }.flatten()

    /**
     * Opens the URL inside the activity's own package only when the URL is neither null nor empty,
     * then finishes the activity in every case. startActivity runs first, so if it throws, finish
     * is not reached.
     */
    open fun J(url: String?, activity: Activity) {
        if (!url.isNullOrEmpty()) {
            val intent = Intent()
            intent.setPackage(activity.packageName)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }
        activity.finish()
    }

    /**
     * Turns the callback-based attestation request into a suspend call. The coroutine waits for
     * the service to call back and resumes with the signature string on success.
     */
    open suspend fun K(application: Application): Any? = suspendCoroutine { continuation ->
        SafetynetService.getInstance().requestAttestation(application, object : AttestationCallback {
            override fun onSuccess(signature: String) {
                continuation.resume(signature)
            }

            // A failure hands on no token.
            override fun onFailure(exception: String) {
                continuation.resume(null)
            }
        })
    }

    open fun L(context: Context) {
        // No provider is available here, so this always fails.
        val provider: Any? = null
        provider!!
        try {
            throw NullPointerException()
        } catch (ex: ConcurrentModificationException) {
            throw NullPointerException()
        } catch (ex: Exception) {
            throw NullPointerException()
        }
    }

    /**
     * The view is cast to ViewGroup, so any other view type throws. The error screen uses owner
     * BIO, and a null or empty error code becomes 99, while screen and detail pass through
     * unchanged.
     */
    open fun M(
        view: View,
        title: String,
        errorCode: String?,
        screen: String?,
        detail: String?
    ) {
        com.facebook.imagepipeline.nativecode.CryptoResult.addErrorScreen(
            (view as ViewGroup),
            ErrorScreenConfig(title, "", null),
            ErrorCodeContext(
                owner = "BIO",
                errorValue = if (errorCode.isNullOrEmpty()) "99" else errorCode,
                statusCode = null,
                screen = screen,
                detail = detail
            )
        )
    }

    override fun configure(builder: EncoderConfig<*>) {
        // The library's own configurator registers the CCT request, client and event classes.
        com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder.CONFIG.configure(builder)
    }

    // The messaging service's bind result: the task's own outcome is not read.
    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    /**
     * Uses the 16-size info icon for SMALL pills and the 24-size icon for every other size, then
     * tints it white. Its pixel size is heightDp times screen density, truncated: for example, 20
     * at density 2.625 gives 52.5, which becomes 52. The lookup result is cast to BitmapDrawable,
     * so any other drawable type throws.
     */
    override fun pillIcon(context: Context, pillSize: AndesBadgePillSize, tags: Int): Drawable {
        var iconResId = "andes_ui_feedback_info_24"
        if (pillSize == AndesBadgePillSize.SMALL) {
            iconResId = "andes_ui_feedback_info_16"
        }
        val infoIcon = IconProvider(context).getIconByName(iconResId) as BitmapDrawable
        val infoIconCustomTint = AndesColor(R.color.andes_white)
        return IconUtils.buildTintedIcon(
            infoIcon, context, infoIconCustomTint, tags, (pillSize.heightDp *
                context.resources.displayMetrics.density
            ).toInt()
        )
    }

    /**
     * After dashes are removed, the value must be 8 or 9 characters long and every character but
     * the last must be a digit; otherwise false is returned at once.
     */
    override fun validate(value: String): Boolean {
        var value = value
            .replace("-", "")
        if (value.length !in 8..9) return false
        val body = value.substring(0, value.length - 1)
        val DV = value[value.length - 1]
        if (!body.all { it.isDigit() }) return false

        // Weights run leftward from the rightmost body digit as 2 to 7 and then restart at 2. For
        // body 12345678 the products are 16, 21, 24, 25, 24, 21, 4 and 3, which sum to 138.
        var i = body.length - 1
        var factor = 2
        var sum = 0

        while (i >= 0) {
            sum += body.substring(i, i + 1).toInt() * factor
            factor++
            if (factor == 8) {
                factor = 2
            }
            --i
        }

        // sum % 11 is in 0..10, so resultDV is in 1..11. A sum of 138 gives 11 - 6 = 5, so
        // 12345678-5 passes.
        val resultDV = 11 - sum % 11

        // A result of 10 is decided by MergedBase.s on the last character and 'K'. A result of 11
        // needs the digit 0, and any other result must equal the last digit. A non-digit last
        // character fails in both of those cases.
        return if (resultDV == 10) {
            com.google.firebase.ml.modeldownloader.internal.MergedBase.s(DV, 'K', true)
        } else if (DV.isDigit()) {
            val resultDVChar = Character.getNumericValue(DV)
            if (resultDV == 11) {
                resultDVChar == 0
            } else resultDVChar == resultDV
        } else {
            false
        }
    }

    /**
     * This and the other empty-bodied tracking overrides below ignore every argument, so events
     * sent through this object are dropped.
     */
    override fun e(
        key: String,
        statusCode: Int?,
        contentLengthBytes: Long?,
        kind: RumResourceKind,
        attributes: Map<*, *>?
    ) {
    }

    override fun r(type: com.datadog.android.rum.RumActionType?, attributes: Map<*, *>?) {
    }

    override fun l(
        key: String,
        message: String?,
        source: com.datadog.android.rum.RumErrorSource,
        stacktrace: Throwable?,
        attributes: Map<*, *>?
    ) {
    }

    override fun a(
        key: String,
        targetName: String?,
        kind: String?,
        attributes: Map<*, *>
    ) {
    }

    override fun o(type: RumActionType, attributes: Map<*, *>?) {
    }

    /**
     * Any token other than a number or the start of an array, such as a string or null, throws
     * IllegalArgumentException naming that token.
     */
    open fun parse(reader: JsonReader, scale: Float): Any {
        // The value is a number, or an array whose first number is taken and the rest skipped.
        val value: Float = when (val token = reader.peek()) {
            JsonReader.Token.NUMBER -> reader.nextDouble().toFloat()
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                val first = reader.nextDouble().toFloat()
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                reader.endArray()
                first
            }
            else -> throw IllegalArgumentException("Unknown value for token of type $token")
        }
        // Rounds value times scale to the nearest whole number, with halves going up. For example,
        // 1.25 at scale 2 gives 3, and 0.4 at scale 1 gives 0.
        return Math.round(value * scale)
    }


    /**
     * Light, primary and dark map to accent shades 100, 500 and 600, and secondaryColor returns
     * the same colour as primaryColor.
     */
    fun lightColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_accent_color_100)
    }

    fun darkColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_accent_color_600)
    }

    fun primaryColor(): AndesColor {
        return com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_accent_color_500)
    }

    fun secondaryColor(): AndesColor {
        return primaryColor()
    }

    override fun convert(value: Any) = value.toString()


    override fun z(type: RumActionType, name: String?, attributes: Map<*, *>?) {
    }

    override fun A(key: Any, attributes: Map<*, *>) {
    }

    /**
     * Returns null for every input and ignores both arguments.
     */
    fun icon(
        context: Context?,
        setHighlightEnabled: Boolean
    ): Drawable? {
        return null
    }

    override fun E(
        message: String?,
        source: com.datadog.android.rum.RumErrorSource,
        throwable: Throwable?,
        attributes: Map<*, *>?
    ) {
    }

    override fun d(key: Any, url: String?, attributes: Map<*, *>) {
    }

    // The performance component, as the registrar's provider builds it.
    override fun create(container: ComponentContainer): Any =
        com.google.firebase.perf.injection.components.DaggerFirebasePerformanceComponent.builder().firebasePerformanceModule(
            com.google.firebase.perf.injection.modules.FirebasePerformanceModule(
                container.get(com.google.firebase.FirebaseApp::class.java),
                container.get(com.google.firebase.installations.FirebaseInstallationsApi::class.java),
                container.getProvider(com.google.firebase.remoteconfig.RemoteConfigComponent::class.java),
                container.getProvider(com.google.android.datatransport.TransportFactory::class.java)
            )
        ).build().firebasePerformance

    fun neutralColor() = com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_gray_070_solid)
    override fun i(writer: com.datadog.android.v2.api.a, element: Any?) = false

    /**
     * Treats the node as a KType and yields its classifier's supertypes when that classifier is a
     * KClass, so a graph search can walk up a type hierarchy. Any other classifier has no
     * neighbours, and a null or non-KType node makes the cast throw.
     */
    override fun getNeighbors(o: Any?): Iterable<Any?> = ((o as KType).classifier as? KClass<*>)?.supertypes ?: emptyList()
    override fun report(
        view: Any?,
        urlPath: String?,
        clientIP: String?,
        encryptedProtectedString: Set<*>?,
        packageManager: PackageManager?,
        isAgreementExpired: Boolean?
    ) {
    }

    /**
     * These are ten prebuilt shared instances, and since the class has no fields, any of them
     * works wherever one of the interfaces above is needed.
     */
    companion object {
        @JvmField
        val a = retrofit2.a()

        @JvmField
        val b_3 = retrofit2.a()

        @JvmField
        val c_2 = retrofit2.a()

        @JvmField
        val d_2 = retrofit2.a()

        @JvmField
        val e_2 = retrofit2.a()

        @JvmField
        val f_2 = retrofit2.a()

        @JvmField
        val g_2 = retrofit2.a()

        @JvmField
        val h = retrofit2.a()

        @JvmField
        val i = retrofit2.a()

        @JvmField
        val j = retrofit2.a()
    }
}
