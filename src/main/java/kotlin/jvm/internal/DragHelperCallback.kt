/*
 * Gathers top-level helpers under one JVM class whose name is fixed by the JvmName annotation:
 * null-check and throw helpers, two-way address conversions, snackbar and error mapping, local
 * storage reads and writes, drawable and thumbnail building, camera size selectors, a coroutine
 * context wrapper and an abstract drag callback. The throw helpers build exceptions here and pass
 * them through sanitizeStackTrace with FILE_CLASS_NAME, so the first frame left is the caller's;
 * this only works while FILE_CLASS_NAME equals the JvmName. getResultValue and putResultValue both
 * unwrap a StorageResult into a DefaultKvsTransaction before reading or writing it. toResult and
 * wrapResult convert between Result and the coroutine completion objects, one in each direction.
 */
@file:JvmName("DragHelperCallbackKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.jvm.internal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.Companion.toAdministrativeLevelData
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.Companion.toAdministrativeLevelModel
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.tortadex.android.charlie_toolkit.model.AccessDenied
import com.tortadex.android.charlie_toolkit.model.ApiError
import com.tortadex.android.charlie_toolkit.model.Network
import com.tortadex.android.charlie_toolkit.model.NotFound
import com.tortadex.android.charlie_toolkit.model.ServiceUnavailable
import com.tortadex.android.charlie_toolkit.model.Unknown
import com.tortadex.delta_components.model.event.step.SnackbarEvent
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AutoCompleteInputContract
import com.quanerex.android.addresses.core.framework.flox.events.data.AddressData
import com.quanerex.android.addresses.core.framework.flox.events.data.AdministrativeLevelsData
import com.quanerex.android.addresses.core.framework.flox.events.data.DeliveryTypeData
import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.model.AdministrativeLevelsModel
import com.quanerex.android.addresses.core.model.ContactInfoModel
import com.quanerex.android.addresses.core.model.DeliveryTypeModel
import com.quanerex.android.addresses.core.model.GeolocationModel
import com.quanerex.android.andesui.button.size.AndesButtonSizeInterface
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.message.bodylinks.AndesBodyLinks
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.andesui.thumbnail.assetType.ThumbnailAsset
import com.quanerex.android.andesui.thumbnail.assetType.IconDrawableAsset
import com.quanerex.android.andesui.thumbnail.assetType.ImageDrawableAsset
import com.quanerex.android.andesui.thumbnail.assetType.TextBitmapAsset
import com.quanerex.android.andesui.thumbnail.factory.AndesThumbnailAttrs
import com.quanerex.android.andesui.thumbnail.factory.AndesThumbnailConfiguration
import com.quanerex.android.andesui.thumbnail.hierarchy.AndesThumbnailHierarchy
import com.quanerex.android.andesui.thumbnail.shape.SquareShape
import com.quanerex.android.andesui.utils.ClickableBodyLinkSpan
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxManager
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.local.storage.catalog.DataDefinition
import com.quanerex.android.local.storage.catalog.DefinitionFlags
import com.quanerex.android.local.storage.catalog.KvsDataDefinition
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.SecurityType
import com.quanerex.android.local.storage.catalog.TeamId
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.provider.StorageConfiguration
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransaction
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.registration.core.model.RegistrationFlow
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.internal.Symbol
import java.io.Serializable
import java.lang.annotation.Annotation
import kotlin.reflect.KClass
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs
import retrofit2.HttpException
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

// Class that holds the top-level functions of this file; its frames are cut from the traces of thrown exceptions.
private const val FILE_CLASS_NAME = "kotlin.jvm.internal.DragHelperCallbackKt"

const val DEFAULT_VALUE = 0

@JvmField
val netInfoHandler = com.datadog.android.core.internal.net.info.KindMetricsContext(10)

@JvmField
val ADDRESSES_LIST_ATTRS = intArrayOf(R.attr.addressesUserFlow, R.attr.addressesUserFlowCountryId)

/**
 * Six tooltip attributes in alphabetical order; an attribute added or moved shifts the index of
 * every later one.
 */
@JvmField
val ADDRESSES_TOOLTIP_ATTRS = intArrayOf(
    R.attr.addressesTooltipCaretGravity, R.attr.addressesTooltipPosition,
    R.attr.addressesTooltipShowClose, R.attr.addressesTooltipText, R.attr.addressesTooltipTextGravity,
    R.attr.addressesTooltipTitle
)

@JvmField
var modelDownloaderHelper = MergedKycValidator()

/**
 * Thirty-two crop attributes in alphabetical order; indexes into an array styled with it follow
 * this order.
 */
@JvmField
val CROP_IMAGE_VIEW_ATTRS = intArrayOf(
    R.attr.cropAspectRatioX, R.attr.cropAspectRatioY, R.attr.cropAutoZoomEnabled,
    R.attr.cropBackgroundColor, R.attr.cropBorderCornerColor, R.attr.cropBorderCornerLength,
    R.attr.cropBorderCornerOffset, R.attr.cropBorderCornerThickness, R.attr.cropBorderLineColor,
    R.attr.cropBorderLineThickness, R.attr.cropFixAspectRatio, R.attr.cropFlipHorizontally,
    R.attr.cropFlipVertically, R.attr.cropGuidelines, R.attr.cropGuidelinesColor,
    R.attr.cropGuidelinesThickness, R.attr.cropInitialCropWindowPaddingRatio,
    R.attr.cropMaxCropResultHeightPX, R.attr.cropMaxCropResultWidthPX, R.attr.cropMaxZoom,
    R.attr.cropMinCropResultHeightPX, R.attr.cropMinCropResultWidthPX, R.attr.cropMinCropWindowHeight,
    R.attr.cropMinCropWindowWidth, R.attr.cropMultiTouchEnabled, R.attr.cropSaveBitmapToInstanceState,
    R.attr.cropScaleType, R.attr.cropShape, R.attr.cropShowCropOverlay, R.attr.cropShowProgressBar,
    R.attr.cropSnapRadius, R.attr.cropTouchRadius
)

/**
 * A single shared marker instance; as a distinct object it is matched by identity and never equals
 * an ordinary value.
 */
@JvmField
val NULL_SYMBOL: Any = Symbol("NULL")

/**
 * Writes the size, then each key followed by its value; writeValue accepts only the value types
 * Parcel can marshal and throws for others. For a map of "a" to 1 it writes 1, "a", 1.
 */
fun Parcel.writeStringValueMap(map: Map<String, *>?) {
    if (map != null) {

        writeInt(map.size)

        val iter = map.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()

            writeString(entry.key)
            writeValue(entry.value)

        }

    } else {
        // A null map is written the same as an empty one, so a reader can't tell the two apart.
        writeInt(0)

    }

}


/**
 * Unwraps twice: a successful result must hold a DefaultKvsTransaction (any other value fails a
 * cast and throws), which is read, and the read's own result is unwrapped again. A failure at
 * either stage gives null.
 */
fun StorageResult.getResultValue(): Serializable? {
    val transaction = when (this) {
        is FailureResult -> null
        is SuccessResult -> value
    } as StorageTransaction?
    val readResult = (transaction as DefaultKvsTransaction?)?.read() ?: return null
    return when (readResult) {
        is FailureResult -> null
        is SuccessResult -> readResult.value
    } as Serializable?
}


fun getFlox(floxId: String, context: Context?): Flox? = FloxManager.getFloxForContext(floxId, context)

/**
 * Non-negative keys index from the oldest entry (0 is the bottom of the stack); negative keys
 * count back from the newest, so -1 is the top entry.
 */
internal fun FragmentManager.getFragmentAt(key: Int): Fragment? {

    // Keys whose magnitude is greater than the back stack size, and a key equal to it, return null
    // before any lookup.
    if (backStackEntryCount < abs(key) || key == backStackEntryCount) {
        return null
    }

    // A negative key is offset by the back stack size. With 5 entries, key -2 gives index 3. The
    // result is also null when the entry has no name (the tag of its fragment).
    val backStackIndex = if (key < 0) key + backStackEntryCount else key
    val backStackEntry = getBackStackEntryAt(backStackIndex)

    return backStackEntry.name?.let { findFragmentByTag(it) }
}


/**
 * Image assets use the DEFAULT hierarchy whatever is passed in; every other asset keeps the given
 * hierarchy.
 */
fun ThumbnailAsset.resolveHierarchy(hierarchy: AndesThumbnailHierarchy): AndesThumbnailHierarchy =
    when (this) {
        is ImageDrawableAsset -> AndesThumbnailHierarchy.DEFAULT
        else -> hierarchy
    }

/**
 * The scale a vector asset is drawn at when it is not drawn at the size the thumbnail gives it.
 * Icons, images and texts all take their measures from the thumbnail size, so none has one.
 */


fun KClass<*>.getWrapperClass(): Class<*> {
    // The cast holds for class references built by Kotlin reflection and throws for any other
    // KClass implementation.
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) {
        return jClass
    }
    // Maps a primitive to its boxed type by its JVM name, so Int::class gives java.lang.Integer
    // and "void" gives Void. A non-primitive class is returned as is above.
    return when (jClass.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> jClass
    }
}

/**
 * The reverse of getWrapperClass: primitives are returned as they are and boxed types map to their
 * primitive.
 */
fun KClass<*>.getPrimitiveClass(): Class<*>? {
    val jClass = (this as ClassBasedDeclarationContainer).jClass
    if (jClass.isPrimitive) {
        return jClass
    }
    // Only the nine boxed JVM type names match; any other class, such as String, gives null.
    return when (jClass.name) {
        "java.lang.Integer" -> Int::class.java
        "java.lang.Float" -> Float::class.java
        "java.lang.Short" -> Short::class.java
        "java.lang.Character" -> Char::class.java
        "java.lang.Boolean" -> Boolean::class.java
        "java.lang.Byte" -> Byte::class.java
        "java.lang.Long" -> Long::class.java
        "java.lang.Void" -> Void.TYPE
        "java.lang.Double" -> Double::class.java
        else -> null
    }
}


/**
 * A new Gson is built on each call. Field names are matched against lower-case underscore keys, so
 * a field stepId reads the JSON key step_id; a null input gives null, and malformed JSON throws.
 */
fun parseRegistrationFlow(response: String?): RegistrationFlow? {

    return GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
        .fromJson(response, RegistrationFlow::class.java)

}


/**
 * Every entry made here has the same fixed settings: no default name or size, default flags, app
 * scope and no security.
 */
fun createDefaultCatalogEntry(property: PropertyId, team: TeamId): KvsDataDefinition = KvsDataDefinition(
    property,
    team,
    "",
    0,
    DefinitionFlags(),
    Scope.APP,
    SecurityType.Unsecure
)


/**
 * Same unwrapping as getResultValue; a failed result gives null rather than a write, else the
 * result of the write is returned.
 */
fun StorageResult.putResultValue(value: Serializable): StorageResult? {
    val transaction = when (this) {
        is FailureResult -> null
        is SuccessResult -> this.value
    } as StorageTransaction?
    return (transaction as DefaultKvsTransaction?)?.write(value)
}


/**
 * strokeWidth is in pixels, and the corner radius is read as a pixel size from the dimension. A
 * null background color leaves the fill unset, so only the stroke is drawn.
 */
fun createStrokedBackground(
    context: Context,
    strokeWidth: Int,
    strokeColor: Int,
    backgroundColor: Int?
): Drawable {
    val backgroundDrawable = GradientDrawable()
    backgroundDrawable.cornerRadius =
        context.resources.getDimension(R.dimen.andes_button_border_radius_large)
    backgroundDrawable.setStroke(strokeWidth, strokeColor)
    backgroundColor?.let { backgroundDrawable.setColor(it) }
    return backgroundDrawable
}


/**
 * The dash length is used both for each dash and for each gap, so 4f gives 4 px of line, then 4 px
 * of space, repeating.
 */
fun createAndesBorderDrawable(context: Context, strokeWidth: Int, dashLength: Float): Drawable {
    return GradientDrawable().apply {
        this.cornerRadius = context.resources.getDimension(R.dimen.andes_button_border_radius_large)

        // dashed border
        setStroke(
            strokeWidth,
            ContextCompat.getColor(context, R.color.andes_gray_250),
            dashLength,
            dashLength
        )

        // background
        setColor(ContextCompat.getColor(context, R.color.andes_gray_040))
    }
}


/**
 * The reverse of wrapResult: only a CompletedExceptionally becomes a failure carrying its cause.
 * Anything else, null or a CompletedWithCancellation included, becomes a success holding that
 * object itself.
 */
fun Any?.toResult(): Result<Any?> = when (this) {
    is CompletedExceptionally -> Result.failure(this.cause)
    else -> Result.success(this)
}


/**
 * Takes the first team catalog whose team matches, then looks the id up in its definitions; no
 * matching team or no entry for the id both give null.
 */
internal inline fun findDefinition(receiver: StorageConfiguration, id: PropertyId, team: TeamId): DataDefinition? {

    val definition = receiver.catalog.teamCatalogs.firstOrNull {
        it.teamId == team
    }?.definitions?.get(id)
    if (definition == null) {
        Log2.forTag("LocalStorage")
    }

    return definition
}


/**
 * appendQueryParameter changes the builder and returns the same instance, so either branch returns
 * the builder that was passed in.
 */
fun appendQueryParameterIfNotNull(builder: Uri.Builder, key: String?, value: String?): Uri.Builder {
    val nonEmptyStringValue: String? = value?.takeIf { it.isNotEmpty() }
    // For a null or empty value, the builder is returned unchanged. Otherwise appendQueryParameter
    // encodes and appends the pair.
    return nonEmptyStringValue?.let { builder.appendQueryParameter(key, it) } ?: builder
}

/**
 * The block edits a copy of the constraints; they reach the layout only when applyTo runs after
 * it, so if the block throws the layout is left as it was.
 */
fun ConstraintLayout.applyConstraints(block: ConstraintSet.() -> Unit) {
    val set = ConstraintSet()
    // take the layout's current constraints
    set.clone(this)
    block(set)
    // apply the edited constraints back to the layout
    set.applyTo(this)
}


/**
 * A tolerance of 0 keeps only sizes whose ratio matches this one exactly.
 */
fun com.otaliastudios.cameraview.size.AspectRatio.toFixedAspectSize(): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.aspectRatio(this, 0f)


/**
 * Each link's position in the list is passed to its span as its index. Each range is checked
 * against a snapshot of the text taken in that round.
 */
fun applyBodyLinks(
    context: Context,
    message: SpannableStringBuilder,
    bodyLinks: AndesBodyLinks,
    hasBeenClicked: Boolean,
    bodyLinkTextColor: AndesColor
) {
    bodyLinks.links.forEachIndexed { index, condition ->
        val spanned = SpannableString.valueOf(message)

        if (condition.isValidRange(spanned)) {
            val clickableSpan =
                ClickableBodyLinkSpan(bodyLinks, index, hasBeenClicked, bodyLinkTextColor, context)
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the range out of the
            // clickable span.
            message.setSpan(clickableSpan, condition.startIndex, condition.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            context.resources.getString(R.string.andes_body_link_tag)
            context.resources.getString(
                R.string.andes_body_link_range_incorrect,
                condition.startIndex,
                condition.endIndex
            )
        }
    }
}


/**
 * Each title is replaced by a copy colored over its whole length: the first black, the second
 * gray.
 */
fun tintMenuTitles(title1: MenuItem, title2: MenuItem) {
    val s1 = SpannableString(title1.title)
    s1.setSpan(ForegroundColorSpan(Color.BLACK), 0, s1.length, 0)
    title1.title = s1

    val s2 = SpannableString(title2.title)
    s2.setSpan(ForegroundColorSpan(Color.GRAY), 0, s2.length, 0)
    title2.title = s2
}


/**
 * Throws IllegalStateException, while checkNotNullExpressionValue throws NullPointerException with
 * the same message form.
 */
fun checkExpressionValueIsNotNull(value: Any?, expression: String) {
    if (value == null) {
        throw sanitizeStackTrace(IllegalStateException("$expression must not be null"), FILE_CLASS_NAME)
    }
}

/**
 * Unconditional; the trace starts at whoever called this.
 */
fun throwNpe() {
    throw sanitizeStackTrace(KotlinNullPointerException(), FILE_CLASS_NAME)
}

/**
 * Throws a NullPointerException with no message when value is null.
 */
fun checkNotNull(value: Any?) {
    if (value == null) {
        throw sanitizeStackTrace(NullPointerException(), FILE_CLASS_NAME)
    }
}

/**
 * The message names the property, such as "lateinit property user has not been initialized".
 */
fun throwUninitializedPropertyAccessException(propertyName: String) {
    val message = "lateinit property $propertyName has not been initialized"
    throw sanitizeStackTrace(UninitializedPropertyAccessException(message), FILE_CLASS_NAME)
}

/**
 * Like checkNotNull(value) but carries the given message.
 */
fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw sanitizeStackTrace(NullPointerException(message), FILE_CLASS_NAME)
    }
}

/**
 * The message is built from the expression text, such as "view must not be null".
 */
fun checkNotNullExpressionValue(value: Any?, expression: String) {
    if (value == null) {
        throw sanitizeStackTrace(NullPointerException("$expression must not be null"), FILE_CLASS_NAME)
    }
}

/**
 * Throws NullPointerException, while checkParameterIsNotNull throws IllegalArgumentException with
 * the same message.
 */
fun checkNotNullParameter(value: Any?, paramName: String) {
    if (value == null) {
        throw sanitizeStackTrace(
            NullPointerException(createParameterIsNullExceptionMessage(paramName)),
            FILE_CLASS_NAME
        )
    }
}

fun checkParameterIsNotNull(value: Any?, paramName: String) {
    if (value == null) {
        throw sanitizeStackTrace(
            IllegalArgumentException(createParameterIsNullExceptionMessage(paramName)),
            FILE_CLASS_NAME
        )
    }
}

// Names the first method outside this file on the current call stack.
fun createParameterIsNullExceptionMessage(paramName: String): String {
    // Precondition: some frame of this file's class must be on the stack, or the first loop runs
    // past the array and throws.
    val stackTrace = Thread.currentThread().stackTrace
    var index = 0
    // Skips the frames above this file, such as Thread.getStackTrace itself.
    while (stackTrace[index].className != FILE_CLASS_NAME) {
        index++
    }
    // Skips every frame of this file, this function and the check that called it. With frames
    // [Thread.getStackTrace, this, checkNotNullParameter, Foo.bar], index ends at 3.
    while (stackTrace[index].className == FILE_CLASS_NAME) {
        index++
    }
    val caller = stackTrace[index]
    // With index 3 above, the message reads "method Foo.bar, parameter x".
    return "Parameter specified as non-null is null: method ${caller.className}.${caller.methodName}, parameter $paramName"
}

// Drops every frame up to and including the last one of the given class.
fun <T : Throwable> sanitizeStackTrace(throwable: T, classNameToDrop: String): T {
    val stackTrace = throwable.stackTrace
    val size = stackTrace.size
    // Stays -1 when no frame matches, so the whole trace is kept.
    var lastIndex = -1
    for (i in 0 until size) {
        if (classNameToDrop == stackTrace[i].className) {
            // Records the last match, so frames of the class interleaved with others are cut too:
            // [A, Kt, Kt, B, C] gives lastIndex 2.
            lastIndex = i
        }
    }
    // With lastIndex 2, frames 3 to 4 remain, giving [B, C]; the throwable is changed in place and
    // returned.
    throwable.stackTrace = stackTrace.copyOfRange(lastIndex + 1, size)
    return throwable
}


/**
 * Flattens the model: contact name and phone, and the five geolocation fields become top-level
 * fields. contactInfo, administrativeLevels and geolocation are read without null checks, while a
 * null delivery type, search location or single administrative level stays null.
 */
internal val AddressModel.data: AddressData
    get() {
        return AddressData(
            id = id,
            userId = userId,
            contact = contactInfo.name,
            phone = contactInfo.phone,
            addressLine = addressLine,
            floor = floor,
            apartment = apartment,
            streetNumber = streetNumber,
            streetName = streetName,
            zipCode = zipCode,
            deliveryType = deliveryType?.run {
                DeliveryTypeData(
                    key = key,
                    value = value
                )
            },
            country = administrativeLevels.country?.toAdministrativeLevelData(),
            state = administrativeLevels.state?.toAdministrativeLevelData(),
            city = administrativeLevels.city?.toAdministrativeLevelData(),
            neighborhood = administrativeLevels.neighborhood?.toAdministrativeLevelData(),
            municipality = administrativeLevels.municipality?.toAdministrativeLevelData(),
            searchLocation = searchLocation?.run {
                AdministrativeLevelsData(
                    country = country?.toAdministrativeLevelData(),
                    state = state?.toAdministrativeLevelData(),
                    city = city?.toAdministrativeLevelData(),
                    neighborhood = neighborhood?.toAdministrativeLevelData(),
                    municipality = municipality?.toAdministrativeLevelData()
                )
            },
            comment = comment,
            between = between,
            references = references,
            additionalInfo = additionalInfo,
            openHours = openHours,
            geolocationType = geolocation.type,
            geolocationLastUpdated = geolocation.lastUpdated,
            geolocationSource = geolocation.source,
            latitude = geolocation.latitude,
            longitude = geolocation.longitude,
            status = status,
            dateCreated = dateCreated,
            lastUpdated = lastUpdated,
            normalized = normalized
        )
    }

/**
 * The reverse of data: contact, administrative levels and geolocation are rebuilt as nested
 * objects. The administrative levels object is always built, even when all five levels are null,
 * while a null delivery type or search location stays null.
 */
internal val AddressData.model: AddressModel
    get() = AddressModel(
        id = id,
        userId = userId,
        contactInfo = ContactInfoModel(
            name = contact,
            phone = phone
        ),
        zipCode = zipCode,
        deliveryType = deliveryType?.run {
            DeliveryTypeModel(
                key = key,
                value = value
            )
        },
        administrativeLevels = AdministrativeLevelsModel(
            country = country?.toAdministrativeLevelModel(),
            state = state?.toAdministrativeLevelModel(),
            city = city?.toAdministrativeLevelModel(),
            neighborhood = neighborhood?.toAdministrativeLevelModel(),
            municipality = municipality?.toAdministrativeLevelModel()
        ),
        searchLocation = searchLocation?.run {
            AdministrativeLevelsModel(
                country = country?.toAdministrativeLevelModel(),
                state = state?.toAdministrativeLevelModel(),
                city = city?.toAdministrativeLevelModel(),
                neighborhood = neighborhood?.toAdministrativeLevelModel(),
                municipality = municipality?.toAdministrativeLevelModel()
            )
        },
        streetName = streetName,
        streetNumber = streetNumber,
        addressLine = addressLine,
        geolocation = GeolocationModel(
            type = geolocationType,
            source = geolocationSource,
            latitude = latitude,
            longitude = longitude,
            lastUpdated = geolocationLastUpdated
        ),
        apartment = apartment,
        floor = floor,
        references = references,
        comment = comment,
        between = between,
        additionalInfo = additionalInfo,
        openHours = openHours,
        dateCreated = dateCreated,
        lastUpdated = lastUpdated,
        normalized = normalized,
        status = status,
    )


/**
 * The four named durations map one to one; any other value falls back to NORMAL.
 */
internal fun SnackbarEvent.SnackBarDuration.toAndesSnackbarDuration(): AndesSnackbarDuration = when (this) {
    SnackbarEvent.SnackBarDuration.SHORT -> AndesSnackbarDuration.SHORT
    SnackbarEvent.SnackBarDuration.NORMAL -> AndesSnackbarDuration.NORMAL
    SnackbarEvent.SnackBarDuration.LONG -> AndesSnackbarDuration.LONG
    SnackbarEvent.SnackBarDuration.INFINITE -> AndesSnackbarDuration.INFINITE
    else -> AndesSnackbarDuration.NORMAL
}

/**
 * Three named types map one to one; any other value falls back to NEUTRAL.
 */
internal fun SnackbarEvent.SnackBarType.toAndesSnackbarType(): AndesSnackbarType = when (this) {
    SnackbarEvent.SnackBarType.ERROR -> AndesSnackbarType.ERROR
    SnackbarEvent.SnackBarType.SUCCESS -> AndesSnackbarType.SUCCESS
    SnackbarEvent.SnackBarType.NEUTRAL -> AndesSnackbarType.NEUTRAL
    else -> AndesSnackbarType.NEUTRAL
}


/**
 * Classifies by type; when no branch applies the same check runs on the cause, walking the chain.
 * A RuntimeException wrapping an IOException gives Network of the IOException, and a chain with no
 * match ends in Unknown of its innermost throwable.
 */
internal fun Throwable.toErrorModel(): ApiError = when (this) {
    is IOException -> Network(this)
    is TimeoutException -> Network(this)
    is UnknownHostException -> Network(this)
    is HttpException -> validateHttpCode(this)
    else -> null
} ?: if (cause != null) cause!!.toErrorModel() else Unknown(this)


/**
 * 403 is checked before the range, so it gives AccessDenied; 400, 401, 402 and 404 give NotFound,
 * 502 gives ServiceUnavailable, and codes such as 429 or 503 outside the ranges would still be
 * tested in order, with 429 giving Unknown.
 */
private fun validateHttpCode(error: HttpException): ApiError = when (error.code()) {
    403 -> AccessDenied(error, error.code())
    in 400..404 -> NotFound(error, error.code())
    in 500..505 -> ServiceUnavailable(error, error.code())
    else -> Unknown(error, error.code())
}


/**
 * A success with a callback is wrapped as CompletedWithCancellation, a success without one is
 * returned bare, and a failure becomes CompletedExceptionally.
 */
fun <T> Result<T>.wrapResult(onCancellation: ((Throwable) -> Unit)?): Any? {
    val exception = exceptionOrNull()
    return if (exception == null) {
        val value = getOrNull()
        if (onCancellation != null) CompletedWithCancellation(value, onCancellation) else value
    } else {
        CompletedExceptionally(exception)
    }
}


fun newTrackableException(string: String): TrackableException {
    return TrackableException(string)
}


/**
 * Builds a TrackableException from the text and sends it to the crash reporter; nothing is thrown
 * to the caller.
 */
fun reportTrackable(string: String) {
    val trackableException = newTrackableException(string)

    CrashReporter.reportException(trackableException)
}


fun trackNotificationEvent(event: String, dataToTrack: Map<String, Any>, payload: Bundle) {
    try {
        // An empty dataToTrack sends nothing, even when the payload has entries.
        if (dataToTrack.keys.isEmpty()) {
            return
        }
        // Merge order sets precedence: base data first, then event_type, then each non-null
        // payload value, which overrides either, event_type included.
        val movilityDataToTrack = HashMap<String, Any?>(dataToTrack)
        movilityDataToTrack["event_type"] = event
        for (key in payload.keySet()) {
            if (payload[key] != null) {
                movilityDataToTrack[key] = payload[key]
            }
        }

        // The "type" value, from data or payload, picks the path: "promo" gives
        // "/notification_center/promo", and null or empty gives "/notification_center". A
        // non-String type fails the cast and lands in the catch.
        val path = (movilityDataToTrack["type"] as String?)?.run {
            if (!TextUtils.isEmpty(this)) {
                "/notification_center/$this"
            } else {
                "/notification_center"
            }
        } ?: "/notification_center"

        // Removed after it chose the path, so it is not also sent as data.
        movilityDataToTrack.remove("type")
        MelidataCore.newEventTrack(path).run {
            withData(movilityDataToTrack)
            send()
        }
    } catch (e: Exception) {
        // Any failure is reported with the event name and not rethrown.
        CrashReporter.reportException(TrackableException("event: $event", e))
    }
}


fun createAndesThumbnail(
    context: Context,
    andesThumbnailAttrs: AndesThumbnailAttrs
): AndesThumbnailConfiguration {
    // Image assets are not tinted and keep the configured scale type; others use FIT_CENTER.
    val assetIsImage = andesThumbnailAttrs.assetType.type is ImageDrawableAsset

    // Each color is resolved with the hierarchy after resolveHierarchy, so images always use
    // DEFAULT.
    val drawableBackgroundColor =
        andesThumbnailAttrs.thumbnailState.state.backgroundColor(
            context,
            andesThumbnailAttrs.assetType.type.resolveHierarchy(
                andesThumbnailAttrs.hierarchy
            ),
            andesThumbnailAttrs.accentColor
        )
    val drawableStrokeColor =
        AndesColor(R.color.andes_gray_070_solid)
    // only the hierarchy kind 0 is drawn with a border
    val hasBorder =
        (andesThumbnailAttrs.assetType.type.resolveHierarchy(
            andesThumbnailAttrs.hierarchy
        ).hierarchy).kind == 0
    val assetTintColor =
        andesThumbnailAttrs.thumbnailState.state.tintColor(
            context,
            andesThumbnailAttrs.assetType.type.resolveHierarchy(
                andesThumbnailAttrs.hierarchy
            ),
            andesThumbnailAttrs.accentColor
        )
    val drawableAsset = andesThumbnailAttrs.assetType.type.getDrawable(context, andesThumbnailAttrs.thumbnailSize.size)
    val diameter = andesThumbnailAttrs.thumbnailSize.size.diameter(context)
    // Square shapes take the size's radius; every other shape takes the full diameter as its
    // radius.
    val radius =
        if (andesThumbnailAttrs.shape.type is SquareShape) {
            andesThumbnailAttrs.thumbnailSize.size.radiusSize(context)
        } else {
            andesThumbnailAttrs.thumbnailSize.size.diameter(context)
        }
    // Only icons and text bitmaps are centered inside.
    val centerInside = (andesThumbnailAttrs.assetType.type is IconDrawableAsset) || (andesThumbnailAttrs.assetType.type is TextBitmapAsset)
    val imageScale = if (assetIsImage) andesThumbnailAttrs.scaleType else ImageView.ScaleType.FIT_CENTER
    // Measures are truncated, so 23.7 becomes 23.
    val assetHeight = andesThumbnailAttrs.assetType.type.getHeight(context, andesThumbnailAttrs.thumbnailSize.size)
        .toInt()
    val assetWidth = andesThumbnailAttrs.assetType.type.getWidth(context, andesThumbnailAttrs.thumbnailSize.size)
        .toInt()

    return AndesThumbnailConfiguration(
        drawableBackgroundColor = drawableBackgroundColor,
        drawableStrokeColor = drawableStrokeColor,
        needBorder = hasBorder,
        assetTintColor = assetTintColor,
        drawableAsset = drawableAsset,
        diameter = diameter,
        drawableBackgroundRadius = radius,
        assetIsImage = assetIsImage,
        assetCenterInside = centerInside,
        assetTint = !assetIsImage,
        assetScaleType = imageScale,
        assetWidth = assetWidth,
        assetHeight = assetHeight,
        assetVectorScale = null
    )
}


/**
 * Multiplies 16 by the display density and rounds to the nearest whole number: density 2.75 gives
 * 44 + 0.5, truncated to 44.
 */
fun dpToPx(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    return (16 * metrics.density + 0.5f).toInt()
}


fun copyBrickData(base: AutoCompleteInputContract, originData: AutoCompleteInputContract?) {
    com.facebook.soloader.nativeloader.PushCommandDecorator.F0(base, originData)
    base.apply {
        // Each property falls back on its own: a null origin, or a null property in it, keeps the
        // base's current value.
        types = originData?.types ?: base.types

        avoidDoubleSpacing = originData?.avoidDoubleSpacing ?: base.avoidDoubleSpacing

        leftComponent = originData?.leftComponent ?: base.leftComponent

        rightComponent = originData?.rightComponent ?: base.rightComponent
    }
}


/**
 * "render" and "endOfFlow" share one strategy kind; an unknown or null name gives null. Each call
 * builds a new instance.
 */
internal inline fun actionForName(name: String?): ActionStrategy? = when (name) {
    "sync" -> com.quanerex.android.registration.core.view.default_step.setup.action.SyncActionStrategy()
    "syncWithoutValidation" -> com.facebook.cache.common.d()
    "redirect" -> ErrorSnackbar(de.greenrobot.event.EventBus.getDefault())
    "render", "endOfFlow" -> androidx.work.impl.utils.KindActionStrategy(de.greenrobot.event.EventBus.getDefault())
    "completeGoal" -> AccountRecoveryMapper(13)
    else -> null
}


fun <T, V> withState(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any?,
    block: suspend (V) -> T,
    continuation: Continuation<T>
): Any? {
    // The previous thread context is saved so the finally block can put it back.
    val oldValue = kotlinx.coroutines.internal.updateThreadContext(newContext, countOrElement)
    val result = try {
        // The block runs with the new context while resuming the caller's continuation.
        val frame = object : Continuation<T> {
            override val context: CoroutineContext = newContext
            override fun resumeWith(result: Result<T>) = continuation.resumeWith(result)
        }
        // A suspend lambda compiled for the JVM takes its continuation as an extra last parameter;
        // calling it this way returns either the value or COROUTINE_SUSPENDED.
        @Suppress("UNCHECKED_CAST")
        (block as (V, Continuation<T>) -> Any?).invoke(value, frame)
    } finally {
        // Runs whether the block returns, suspends or throws, so the thread does not keep the new
        // context while the coroutine waits.
        kotlinx.coroutines.internal.restoreThreadContext(newContext, oldValue)
    }
    // a suspended block only has its waiting frame checked
    if (result === COROUTINE_SUSPENDED) {
        checkNotNullParameter(continuation, "frame")
    }
    return result
}

/**
 * Reads the Java annotation's type and views it as a KClass.
 */
@Suppress("UNCHECKED_CAST")
val Annotation.annotationKClass: KClass<out Annotation>
    get() = annotationType().kotlin as KClass<out Annotation>


/**
 * Throws NullPointerException when no token is available; otherwise gives "Bearer " followed by
 * the token.
 */
internal fun getAuthorizationHeader(): String {
    val token = com.facebook.imagepipeline.nativecode.c.y()!!
    return "Bearer " + token
}


/**
 * Unlike getWrapperClass nothing is boxed, so Int::class gives the primitive int.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getJavaClassOf(kc: KClass<T>): Class<T> {
    return (kc as ClassBasedDeclarationContainer).jClass as Class<T>
}


fun getKotlinClass(c: Class<*>): KClass<*> {
    return c.kotlin
}


/**
 * Only null and "" count; " " gives false.
 */
fun isNullOrEmpty(string: String?): Boolean = (string == null || "" == string)


fun validateButtonSize(absi: AndesButtonSizeInterface, context: Context) {
}


fun resolveButtonSize(absi: AndesButtonSizeInterface, context: Context) {
}


/**
 * Keeps sizes whose height is at most the given value.
 */
fun minSizeSelector(minMpx: Int): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.maxHeight(minMpx)

/**
 * Keeps sizes whose width is at most the given value.
 */
fun maxSizeSelector(maxMpx: Int): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.maxWidth(maxMpx)

/**
 * Keeps sizes whose height is at least the given value.
 */
fun exactSizeSelector(targetMpx: Int): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.minHeight(targetMpx)

/**
 * Keeps sizes whose width is at least the given value.
 */
fun rangeSizeSelector(range: Int): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.minWidth(range)

fun createSizeSelector(filter: com.otaliastudios.cameraview.size.SizeSelectors.Filter): com.otaliastudios.cameraview.size.SizeSelector =
    com.otaliastudios.cameraview.size.SizeSelectors.withFilter(filter)

/**
 * Uses the first selector that returns a non-empty list of sizes.
 */
fun anySizeSelector(vararg selectors: com.otaliastudios.cameraview.size.SizeSelector): com.otaliastudios.cameraview.size.SizeSelector {
    return com.otaliastudios.cameraview.size.SizeSelectors.or(*selectors)
}


fun performFloxEvent(event: FloxEvent<*>, flox: Flox, callback: PerformerCallback?) {
    flox.performEvent(event, callback)
}

/**
 * Chains the selectors, each one filtering what the previous one kept.
 */
fun allSizeSelector(vararg selectors: com.otaliastudios.cameraview.size.SizeSelector): com.otaliastudios.cameraview.size.SizeSelector {
    return com.otaliastudios.cameraview.size.SizeSelectors.and(*selectors)
}

fun emptySizeSelector(): com.otaliastudios.cameraview.size.SizeSelector = com.otaliastudios.cameraview.size.SizeSelectors.biggest()

fun fullSizeSelector(): com.otaliastudios.cameraview.size.SizeSelector = com.otaliastudios.cameraview.size.SizeSelectors.smallest()


/**
 * No parent job; a failing child cancels neither this job nor its other children.
 */
fun createSupervisorJob(): kotlinx.coroutines.CompletableJob {
    return kotlinx.coroutines.SupervisorJob(null)
}


fun performFloxEvents(events: List<FloxEvent<*>>, flox: Flox) {
    flox.performEvents(events)
}


/**
 * Any non-zero byte reads as true.
 */
internal fun Parcel.readBoolean(): Boolean = this.readByte().toInt() != 0


/**
 * Always throws.
 */
fun throwUndefinedForReified() {
    throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
}


/**
 * A null self prints as "null", so stringPlus(null, 1) gives "null1".
 */
fun stringPlus(self: String?, other: Any?): String {
    return "$self$other"
}


/**
 * Null-safe; otherwise the first value's equals decides.
 */
fun areEqual(first: Any?, second: Any?): Boolean = if (first == null) second == null else first.equals(second)


/**
 * Compares without subtracting, so no overflow: (Int.MIN_VALUE, 1) gives -1.
 */
fun ifCompareInts(x: Int, y: Int): Int = if (x < y) -1 else if (x == y) 0 else 1


/**
 * Identical references, both nulls included, give 0; a lone null sorts before any value.
 */
fun <T : Comparable<T>> ifCompareNullable(x: T?, y: T?): Int {
    if (x === y) return 0
    if (x == null) return -1
    if (y == null) return 1
    return x.compareTo(y)
}

/**
 * Subclasses must supply clamping, capture, state, position and release handling; the open hooks
 * do nothing or report a range of 0 unless overridden.
 */
abstract class DragHelperCallback {

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int


    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean


    abstract fun onViewDragStateChanged(state: Int)


    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)


    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {  }


    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)


    open fun onEdgeTouched(edgeFlags: Int) {  }


    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {  }


    /**
     * The default range of 0 is returned for every child.
     */
    open fun getViewHorizontalDragRange(child: View): Int { return 0 }


    /**
     * Unlike the horizontal range it takes no child, so one value serves every view.
     */
    open fun getViewVerticalDragRange(): Int { return 0 }

}
