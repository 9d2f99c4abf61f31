/*
 * Shared helpers for the login screens: centred camera crop rectangles, text-field configs built
 * from a state object, error screens and snackbars that also send tracking events, HTTP error
 * decoding, validation DTO mapping, perspective grid sampling over a bit matrix, and low-level
 * coroutine start and interception helpers. The error path runs errorCategory to get a number,
 * then errorMessagesFor and showErrorView to render it, and showErrorView tags the page through
 * errorTypeTags and errorTypeAndStepTags. The top-level properties are process-wide: settingsCore
 * is read and written through LoginUtils.notificationSettingsContainer, and memoryPool is the same
 * object LoginUtils.memoryPool exposes. The companion of LoginUtils forwards to the top-level
 * functions, so Java code can call them as static members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.quanerex.android.login

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.room.migration.Migration
import androidx.work.impl.Migration_11_12
import androidx.work.impl.Migration_1_2
import androidx.work.impl.Migration_3_4
import androidx.work.impl.Migration_4_5
import androidx.work.impl.Migration_6_7
import androidx.work.impl.Migration_7_8
import androidx.work.impl.Migration_8_9
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.PerspectiveTransform
import com.tortadex.android.login.ui.DispatchClickListener
import com.tortadex.driver.R
import com.tortadex.driver.model.tracks.TrackContextData
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.step.scanner.util.QRTracker
import com.tortadex.driver.tracking.PageEventTracker
import com.tortadex.driver.util.error.ErrorClickListener
import com.quanerex.android.andesui.textfield.content.AndesTextfieldContentInterface
import com.quanerex.android.andesui.textfield.factory.BasicTextfieldAttrs
import com.quanerex.android.andesui.textfield.factory.TextfieldAttrs
import com.quanerex.android.andesui.textfield.factory.TextfieldConfig
import com.quanerex.android.andesui.textfield.state.AndesTextfieldStateInterface
import com.quanerex.android.andesui.textfield.state.`getState$components_release`
import com.quanerex.android.andesui.textfield.content.`getLeftContent$components_release`
import com.quanerex.android.andesui.textfield.content.`getRightContent$components_release`
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel
import com.quanerex.android.remedy.unified_onboarding.dtos.Component
import com.quanerex.android.remedy.unified_onboarding.dtos.Data
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.quanerex.android.security_two_fa.totpinapp.model.Error
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.notificationcenter.settings.core.NotificationSettingsContainerLocator
import com.quanerex.notificationcenter.settings.core.SettingsCore
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.Size
import java.net.UnknownHostException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.Empty
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.internal.Symbol
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Null until something assigns it; the companion property reads and writes this same field, so a
 * value set from Java through LoginUtils is what Kotlin callers see here.
 */
public var settingsCore: SettingsCore? = null
/**
 * Created once when this file's class loads; LoginUtils.memoryPool is initialised from this field,
 * so both names refer to one instance.
 */
public val memoryPool: com.facebook.common.memory.b = com.facebook.common.memory.b()
/**
 * Public vars that start out holding WorkManager's Room migration objects; because they are var,
 * any caller can swap one out, and later readers get the replacement.
 */
public var migration1To2: Migration = Migration_1_2
public var migration3To4: Migration = Migration_3_4
public var migration4To5: Migration = Migration_4_5
public var migration6To7: Migration = Migration_6_7
public var migration7To8: Migration = Migration_7_8
public var migration8To9: Migration = Migration_8_9
public var migration11To12: Migration = Migration_11_12
public val storageConfig: com.datadog.android.v2.core.internal.storage.f = com.datadog.android.v2.core.internal.storage.f(9)
/**
 * LoginUtils.instance returns this reference through its getter.
 */
public val notificationSettingsLocator: NotificationSettingsContainerLocator.Companion =
    NotificationSettingsContainerLocator.Companion
/**
 * Each Symbol is a separate marker object and is matched by identity; the string only names it.
 */
internal val completingAlreadyState: Symbol = Symbol("COMPLETING_ALREADY")
internal val completingWaitingChildrenState: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")
internal val completingRetryState: Symbol = Symbol("COMPLETING_RETRY")
internal val tooLateToCancelState: Symbol = Symbol("TOO_LATE_TO_CANCEL")
internal val sealedState: Symbol = Symbol("SEALED")
/**
 * The argument is the active flag: emptyNew is not active and emptyActive is. Built when first
 * read: kotlinx keeps the class package-private, so loading this file must not touch it.
 */
private val emptyNew: Any by lazy(fun(): Any = Empty(false))
private val emptyActive: Any by lazy(fun(): Any = Empty(true))

/**
 * Returns the largest centred rectangle of the target aspect inside a frame of the given size. For
 * 1920x1080 and 4:3, the frame is wider (1.778 > 1.333), so cropWidth = round(1.333*1080) = 1440,
 * l = round(480/2) = 240, and the result is Rect(240, 0, 1680, 1080).
 */
public fun cropRectForAspect(size: Size, aspectRatio: AspectRatio): Rect {
    var w: Int = size.width
    var h: Int = size.height
    // Ratios within 0.0005 of each other count as equal, and the whole frame comes back uncropped.
    if (Math.abs(aspectRatio.toFloat() - AspectRatio.of(size.width, size.height).toFloat()) <= 5.0E-4f) {
        return Rect(0, 0, w, h)
    }
    var l: Int = 0
    var t: Int = 0
    if (AspectRatio.of(w, h).toFloat() > aspectRatio.toFloat()) {
        val cropWidth: Int = Math.round(aspectRatio.toFloat() * h)
        l = Math.round((w - cropWidth) / 2.0f)
        w = cropWidth
    } else {
        // Narrower frame: keep the full width and trim the top and bottom equally. For 1080x1920
        // and 1:1, cropHeight = 1080, t = round(840/2) = 420, and the result is Rect(0, 420, 1080,
        // 1500).
        val cropHeight: Int = Math.round(w / aspectRatio.toFloat())
        t = Math.round((h - cropHeight) / 2.0f)
        h = cropHeight
    }
    return Rect(l, t, l + w, t + h)
}

/**
 * Builds the plain config: colours, typeface and icon come from the state object, text sizes come
 * from dimen resources, and links, side views and margins are null. The helper text goes in raw
 * here, while buildTextfieldFactoryWithContent passes it through the state's helperText. Every
 * argument is positional, and the slots match those the other builder fills, so that function's
 * local names show what each position carries.
 */
public fun buildTextfieldParams(context: Context, params: BasicTextfieldAttrs): TextfieldConfig {
    return TextfieldConfig(
        params.state.`getState$components_release`().backgroundColor(context),
        params.state.`getState$components_release`().helperColor(),
        params.helper,
        null,
        context.getResources().getDimension(R.dimen.andes_textfield_helper_textSize),
        params.state.`getState$components_release`().typeFace(context),
        params.state.`getState$components_release`().labelColor(),
        params.label,
        context.getResources().getDimension(R.dimen.andes_textfield_label_textSize),
        params.state.`getState$components_release`().helperColor(),
        context.getResources().getDimension(R.dimen.andes_textfield_counter_textSize),
        params.counter,
        params.state.`getState$components_release`().placeholderColor(),
        params.placeholder,
        context.getResources().getDimension(R.dimen.andes_textfield_placeholder_textSize),
        androidx.core.content.res.ResourcesCompat.getFont(context, R.font.andes_font_regular),
        params.state.`getState$components_release`().icon(context),
        null,
        null,
        null,
        null,
        null,
        null,
        params.inputType,
        1,
        null
    )
}

/**
 * Builds the full config. Style values are read from the state and from resources, a view is
 * created for each side content that is present, and margins and bias come from that content. An
 * absent left or right content leaves its view and all its margin values null.
 */
public fun buildTextfieldFactoryWithContent(context: Context, params: TextfieldAttrs): TextfieldConfig {
    var rightView: View? = null
    val textColor = params.state.`getState$components_release`().labelColor()
    val textSize: Float = context.getResources().getDimension(R.dimen.andes_textfield_label_textSize)
    val labelText = params.label
    val backgroundColor = params.state.`getState$components_release`().backgroundColor(context)
    val helperColor = params.state.`getState$components_release`().helperColor()
    val helperTextSize: Float = context.getResources().getDimension(R.dimen.andes_textfield_helper_textSize)
    val helperText = params.state.`getState$components_release`().helperText(params.helper)
    val links = params.state.`getState$components_release`().helperLinks(params.links)
    val typeface: Typeface? = params.state.`getState$components_release`().typeFace(context)
    val counterColor = params.state.`getState$components_release`().helperColor()
    val counterTextSize: Float = context.getResources().getDimension(R.dimen.andes_textfield_counter_textSize)
    val counterLimit = params.counter
    val placeholderColor = params.state.`getState$components_release`().placeholderColor()
    val placeholderTextSize: Float = context.getResources().getDimension(R.dimen.andes_textfield_placeholder_textSize)
    val placeholder = params.placeholder
    val fontType: Typeface? = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.andes_font_regular)
    val iconRes: Drawable? = params.state.`getState$components_release`().icon(context)
    val leftContent: View? = params.leftContent?.`getLeftContent$components_release`()?.component(context)
    val rightContentComponent: AndesTextfieldContentInterface? =
        params.rightContent?.`getRightContent$components_release`()
    val rightAnchor: AndesTextfieldContentInterface? = rightContentComponent
    // The right content is configured with rightContentConfig before its view is built, so the
    // view reflects that config; the left content gets no configure call before component.
    if (rightAnchor != null) {
        rightAnchor.configure(context, params.rightContentConfig)
        rightView = rightAnchor.component(context)
    }
    // Margins ask the content objects about this state, so left and right spacing can differ
    // between states for the same content.
    val currentState: AndesTextfieldStateInterface = params.state.`getState$components_release`()
    val leftContentComponent: AndesTextfieldContentInterface? =
        params.leftContent?.`getLeftContent$components_release`()
    val leftAnchor: Int? = leftContentComponent?.leftMargin(context, currentState)
    val leftSpacing: Int? = leftContentComponent?.rightMargin(context)
    val rightParentAnchor: Int? = rightContentComponent?.leftMargin(context, currentState)
    val rightSpacing: Int? = rightContentComponent?.rightMargin(context)
    val topSpacing: Int? = rightContentComponent?.topMargin(context)
    val rightVisibility: Int? = params.inputType
    val verticalBias: Float? = rightContentComponent?.verticalBias(context)
    return TextfieldConfig(
        backgroundColor,
        helperColor,
        helperText,
        links,
        helperTextSize,
        typeface,
        textColor,
        labelText,
        textSize,
        counterColor,
        counterTextSize,
        counterLimit,
        placeholderColor,
        placeholder,
        placeholderTextSize,
        fontType,
        iconRes,
        leftContent,
        rightView,
        leftAnchor,
        leftSpacing,
        rightParentAnchor,
        rightSpacing,
        rightVisibility,
        topSpacing,
        verticalBias
    )
}

/**
 * One tag, with id 6 and name "ErrorType", holding the upper-cased type. Locale.ENGLISH keeps the
 * output the same on every device locale, so "connection" always becomes "CONNECTION" even under
 * Turkish dotted-i rules.
 */
public fun errorTypeTags(errorType: String): MutableList<TrackContextData> {
    val tags: ArrayList<TrackContextData> = ArrayList()
    val errorTypeTag: TrackContextData = TrackContextData()
    errorTypeTag.setId(6L)
    errorTypeTag.setName("ErrorType")
    val upperType: String = errorType.uppercase(Locale.ENGLISH)
    errorTypeTag.setValue(upperType)
    tags.add(errorTypeTag)
    return tags
}

/**
 * Builds a continuation that, when first resumed, runs receiver with completion as its final
 * destination. A compiled suspend lambda (a BaseContinuationImpl) makes a fresh copy of itself via
 * create. Any other function is wrapped in a small two-step state machine. The result is not
 * intercepted, so callers resume it directly or pass it through interceptedContinuation first.
 */
public fun <T> createCoroutineUnintercepted(
    receiver: Function1<Continuation<T>, Any?>,
    completion: Continuation<T>
): Continuation<Unit> {
    return if (receiver is BaseContinuationImpl) {
        (receiver as BaseContinuationImpl).create(completion)
    } else {
        val context: CoroutineContext = completion.context
        // Wraps a plain suspend function so it starts on the first resume
        if (context === EmptyCoroutineContext) {
            // With an empty context there are no elements to carry, so the restricted base is
            // used; otherwise ContinuationImpl keeps the context so intercepted() can find its
            // interceptor.
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label: Int = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // If the start resume carries a failure, it is thrown here before
                            // receiver ever runs. The invoke result is either the suspension
                            // marker, which leaves label at 1 until the next resume, or the final
                            // value, which the base class hands on to completion.
                            result.getOrThrow()
                            receiver.invoke(this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            // The receiver suspended and has now been resumed; its outcome is the
                            // coroutine's result, and a failure is rethrown so it reaches
                            // completion. A third resume hits the else branch.
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label: Int = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            receiver.invoke(this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Same as the single-argument version, but value is captured and passed to receiver as its
 * receiver argument on the first resume.
 */
public fun <R, T> createCoroutineUnintercepted(
    receiver: Function2<R, Continuation<T>, Any?>,
    value: R,
    completion: Continuation<T>
): Continuation<Unit> {
    return if (receiver is BaseContinuationImpl) {
        (receiver as BaseContinuationImpl).create(value, completion)
    } else {
        val context: CoroutineContext = completion.context
        // Wraps a plain suspend function so it starts on the first resume
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label: Int = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            receiver.invoke(value, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label: Int = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            receiver.invoke(value, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Two tags with no id. error_type holds the lower-cased type, and error_step_id holds stepId as
 * given, including null. For ("GENERIC", "s1") the tags are error_type=generic and
 * error_step_id=s1; errorTypeTags turns the same input into upper case.
 */
public fun errorTypeAndStepTags(errorType: String, stepId: String?): MutableList<TrackContextData> {
    val tags: ArrayList<TrackContextData> = ArrayList()
    val errorTypeTag: TrackContextData = TrackContextData()
    errorTypeTag.setName("error_type")
    val lowerType: String = errorType.lowercase(Locale.ENGLISH)
    errorTypeTag.setValue(lowerType)
    tags.add(errorTypeTag)
    val stepTag: TrackContextData = TrackContextData()
    stepTag.setName("error_step_id")
    stepTag.setValue(stepId)
    tags.add(stepTag)
    return tags
}

/**
 * Allocates a direct buffer of size floats in native byte order; size 16 gives 64 bytes and a
 * FloatBuffer with capacity 16. A negative size makes allocateDirect throw
 * IllegalArgumentException. The limit is set through the Buffer type, which every Java version
 * declares.
 */
public fun allocateFloatBuffer(size: Int): FloatBuffer {
    // 4 bytes per float
    val byteBuffer: ByteBuffer = ByteBuffer.allocateDirect(size * 4 * 1)
        .order(ByteOrder.nativeOrder())
    (byteBuffer as Buffer).limit(byteBuffer.capacity())
    return byteBuffer.asFloatBuffer()
}

/**
 * Category 1 picks the network title and subtitle; every other value, including the 0 and 3 that
 * errorCategory returns, picks the server strings. showErrorView reads dataKey as the title and
 * expiryKey as the subtitle.
 */
public fun errorMessagesFor(context: Context, category: Int): QRTracker {
    return if (1 == category) {
        QRTracker(
            context.getString(R.string.melidriver_error_view_network_title),
            context.getString(R.string.melidriver_error_view_network_subtitle)
        )
    } else {
        QRTracker(
            context.getString(R.string.melidriver_error_view_server_title),
            context.getString(R.string.melidriver_error_view_server_subtitle)
        )
    }
}

/**
 * No response at all gives 1 (network). A status of 500 or more gives 0, and anything lower gives
 * 3, so a 503 maps to 0 and a 404 to 3. Only 1 gets its own text and image downstream.
 */
public fun errorCategory(exception: RequestException): Int {
    val apiResponse = exception.getResponse()
    return when {
        apiResponse == null -> 1
        apiResponse.code >= 500 -> 0
        else -> 3
    }
}

/**
 * A system property wins whenever it is non-null, even if it is empty. Otherwise the environment
 * is read with the key upper-cased under Locale.ROOT and with '-' and '.' turned into '_', so
 * "api.base-url" looks up API_BASE_URL. Returns null if neither is set.
 */
public fun getPropertyOrEnv(key: String): String? {
    val propertyValue: String? = System.getProperty(key)
    return propertyValue ?: System.getenv(
        key.uppercase(Locale.ROOT).replace('-', '_').replace('.', '_')
    )
}

/**
 * Returns one ValidationModel per validation, in input order, and an empty list when the component
 * has none. Each validation's single engine is rebuilt into a one-element list whose data points
 * at this component's id instead of its own component list; a validation without an engine gets
 * null engines.
 */
public fun mapValidations(component: OUComponent): MutableList<ValidationModel> {
    val validationList: ArrayList<ValidationModel> = ArrayList()
    val validations: List<Validation>? = component.validations
    return if (validations == null) {
        validationList
    } else {
        for (validationItem: Validation in validations) {
            val componentId: String? = component.id
            val engines: MutableList<Engine>? = validationItem.engine?.run {
                val modelConfig: Engine = this
                // Every data field is copied unchanged except the component list, which becomes a
                // single Component built from componentId (possibly null).
                val newDataConfig: Data = modelConfig.data.run {
                    Data(
                        pattern,
                        Arrays.asList(Component(componentId)),
                        value,
                        dimension,
                        comparison,
                        ratio
                    )
                }
                Arrays.asList(Engine(modelConfig.type, modelConfig.negated, newDataConfig))
            }
            validationList.add(
                ValidationModel(
                    validationItem.id,
                    validationItem.type,
                    engines,
                    validationItem.errorMessage,
                    validationItem.actionTrue,
                    validationItem.actionFalse,
                    validationItem.components
                )
            )
        }
        validationList
    }
}

/**
 * Unlike mapValidations, this keeps each validation's engines list as is, without tying it to a
 * component id; a null input gives an empty list.
 */
public fun mapValidationsWithEngines(validations: MutableList<Validation>?): MutableList<ValidationModel> {
    val validationList: ArrayList<ValidationModel> = ArrayList()
    return if (validations == null) {
        validationList
    } else {
        for (validationItem: Validation in validations) {
            validationList.add(
                ValidationModel(
                    validationItem.id,
                    validationItem.type,
                    validationItem.engines,
                    validationItem.errorMessage,
                    validationItem.actionTrue,
                    validationItem.actionFalse,
                    validationItem.components
                )
            )
        }
        validationList
    }
}

/**
 * Samples a dimensionX by dimensionY grid from image, one row at a time. Each cell centre is
 * mapped through transform, and the bit at the mapped pixel is copied. Points up to one pixel
 * outside the image are pulled onto its edge; anything further out, a non-positive dimension, or
 * an index error while sampling raises NotFoundException.
 */
@Throws(NotFoundException::class)
public fun sampleGrid(
    image: BitMatrix,
    dimensionX: Int,
    dimensionY: Int,
    transform: PerspectiveTransform
): BitMatrix {
    if (dimensionX <= 0 || dimensionY <= 0) {
        throw NotFoundException.getNotFoundInstance()
    }
    val bits: BitMatrix = BitMatrix(dimensionX, dimensionY)
    // Interleaved x,y pairs for one row, so twice dimensionX long, reused and overwritten on each
    // row.
    val points: FloatArray = FloatArray(dimensionX * 2)
    var y: Int = 0
    while (y < dimensionY) {
        var x: Int = 0
        val max: Int = points.size
        val iValue: Float = y + 0.5f
        while (x < max) {
            // x is the even slot, and x / 2 is integer division giving the column, so slot 4
            // becomes column 2 at 2.5, the centre of that cell.
            points[x] = x / 2 + 0.5f
            points[x + 1] = iValue
            x += 2
        }
        x = 0
        val limit: Int = points.size
        while (x < limit) {
            val px: Float = points[x]
            val py: Float = points[x + 1]
            // Projective mapping: both coordinates are divided by the homogeneous term built from
            // a13, a23 and a33.
            val scale: Float =
                transform.a13 * px + transform.a23 * py + transform.a33
            points[x] = (transform.a11 * px + transform.a21 * py + transform.a31) / scale
            points[x + 1] = (transform.a12 * px + transform.a22 * py + transform.a32) / scale
            x += 2
        }
        val width: Int = image.width
        val height: Int = image.height
        // Nudge points at the start of the row back into the image
        var hasOutOfRangeX: Boolean = true
        var firstRowXCoord: Int = 0
        var firstRowYCoord: Int = 0
        x = 0
        val firstRowEnd: Int = points.size
        while (x < firstRowEnd && hasOutOfRangeX) {
            firstRowXCoord = points[x].toInt()
            firstRowYCoord = points[x + 1].toInt()
            if (firstRowXCoord < -1 || firstRowXCoord > width || firstRowYCoord < -1 || firstRowYCoord > height) {
                throw NotFoundException.getNotFoundInstance()
            }
            hasOutOfRangeX = false
            if (firstRowXCoord == -1) {
                points[x] = 0.0f
                hasOutOfRangeX = true
            } else if (firstRowXCoord == width) {
                points[x] = (width - 1).toFloat()
                hasOutOfRangeX = true
            }
            if (firstRowYCoord == -1) {
                points[x + 1] = 0.0f
                hasOutOfRangeX = true
            } else if (firstRowYCoord == height) {
                points[x + 1] = (height - 1).toFloat()
                hasOutOfRangeX = true
            }
            x += 2
        }
        // Nudge points at the end of the row back into the image
        var hasOutOfRangeY: Boolean = true
        var lastRowXCoord: Int = 0
        var lastRowYCoord: Int = 0
        x = points.size - 2
        while (x >= 0 && hasOutOfRangeY) {
            lastRowXCoord = points[x].toInt()
            lastRowYCoord = points[x + 1].toInt()
            if (lastRowXCoord < -1 || lastRowXCoord > width || lastRowYCoord < -1 || lastRowYCoord > height) {
                throw NotFoundException.getNotFoundInstance()
            }
            hasOutOfRangeY = false
            if (lastRowXCoord == -1) {
                points[x] = 0.0f
                hasOutOfRangeY = true
            } else if (lastRowXCoord == width) {
                points[x] = (width - 1).toFloat()
                hasOutOfRangeY = true
            }
            if (lastRowYCoord == -1) {
                points[x + 1] = 0.0f
                hasOutOfRangeY = true
            } else if (lastRowYCoord == height) {
                points[x + 1] = (height - 1).toFloat()
                hasOutOfRangeY = true
            }
            x -= 2
        }
        // Sample pixels for this row
        x = 0
        var y2: Int = y
        while (x < points.size) {
            try {
                if (image.get(points[x].toInt(), points[x + 1].toInt())) {
                    bits.set(x / 2, y)
                }
            } catch (aioobe: ArrayIndexOutOfBoundsException) {
                throw NotFoundException.getNotFoundInstance()
            }
            x += 2
        }
        y = y2 + 1
    }
    return bits
}

/**
 * Clears translucent status and enables system-bar background drawing, which Android requires
 * before setStatusBarColor has any effect. The light-status-bar bit is then set or cleared while
 * every other visibility flag is kept, giving dark icons when lightSystemUiEnabled is true.
 */
public fun setStatusBarStyle(activity: Activity, colorResId: Int, lightSystemUiEnabled: Boolean) {
    var flag: Int = 0
    val window: Window = activity.getWindow()
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.setStatusBarColor(ContextCompat.getColor(activity, colorResId))
    val currentFlags: Int = activity.getWindow().getDecorView().getSystemUiVisibility()
    if (lightSystemUiEnabled) {
        flag = currentFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else
        flag = currentFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    window.getDecorView().setSystemUiVisibility(flag)
}

/**
 * Adds a new visible ErrorView to container; nothing here removes an earlier one. Type 1 uses the
 * network texts and image, and any other type uses the server ones. A button is added only when
 * reactiveConfig is non-null. A page track on /flex/error then records the error type and step.
 */
public fun showErrorView(
    type: Int,
    container: ViewGroup,
    reactiveConfig: ErrorSnackbar?,
    stepId: String?
) {
    val context: Context = container.getContext()
    val errorMessages: QRTracker = errorMessagesFor(context, type)
    val errorView: ErrorView = ErrorView(container.getContext())
    errorView.setTitle(errorMessages.dataKey)
    errorView.setSubtitle(errorMessages.expiryKey)
    if (1 == type) {
        errorView.setImage(R.drawable.melidriver_error_view_network, errorMessages.dataKey)
    } else {
        errorView.setImage(R.drawable.melidriver_error_view_server, errorMessages.dataKey)
    }
    reactiveConfig?.let { config: ErrorSnackbar ->
        errorView.setButton(
            errorView.getContext().getString(R.string.melidriver_error_view_button_label),
            DispatchClickListener(config, container, errorView, 2)
        )
    }
    errorView.setVisibility(View.VISIBLE)
    container.addView(errorView)

    // Same split as errorMessagesFor: 1 means "connection", and everything else is "generic".
    val errorType: String = if (1 == type) "connection" else "generic"
    val errorTypeTags: MutableList<TrackContextData> = errorTypeTags(errorType)
    val trackEventData: TrackDTO =
        TrackDTO.newPageTrack("/flex/error", errorTypeAndStepTags(errorType, stepId), errorTypeTags)
    PageEventTracker().startPageTracking(container.getContext(), trackEventData)
}

/**
 * Without reactiveConfig the snackbar is created with duration argument 0 and gets no action. With
 * a config it is created with -2 and given an action: type 0 shows the retry label with listener
 * code 0, and any other type shows the close label with code 1. The snackbar is shown before being
 * returned, so the caller can keep it to dismiss it later.
 */
public fun showSnackbar(
    message: String?,
    anchor: View,
    reactiveConfig: ErrorSnackbar?,
    type: Int
): ErrorSnackbar {
    var errorSnackbar: ErrorSnackbar
    if (reactiveConfig == null) {
        errorSnackbar = ErrorSnackbar.create(anchor, message, 0, 2)
    } else {
        errorSnackbar = ErrorSnackbar.create(anchor, message, -2, 2)
        val actionRes: Int
        val listener: ErrorClickListener
        if (type == 0) {
            actionRes = R.string.melidriver_error_message_retry_action
            listener = ErrorClickListener(reactiveConfig, 0)
        } else {
            actionRes = R.string.melidriver_error_message_close_action
            listener = ErrorClickListener(reactiveConfig, 1)
        }
        (errorSnackbar.delegate as com.google.android.material.snackbar.Snackbar).setAction(
            anchor.getContext().getResources().getString(actionRes),
            listener
        )
    }
    (errorSnackbar.delegate as com.google.android.material.snackbar.Snackbar).show()
    return errorSnackbar
}

/**
 * For an HttpException, the error body is read once as a string and parsed into Error. When the
 * JSON has no code, the HTTP status fills it in, so a 422 with no code field yields code 422,
 * while a body code of 1001 is kept. A missing response, missing body or unparseable JSON returns
 * null. Any other throwable becomes an Error with its message and code -1 for
 * UnknownHostException, or 0 otherwise.
 */
public fun parseHttpError(error: Throwable): Error? {
    if (error is HttpException) {
        val httpException: HttpException = error
        val response: Response<*>? = httpException.response()
        if (response != null) {
            val responseBody: ResponseBody? = response.errorBody()
            if (responseBody != null) {
                val body: String? = responseBody.string()
                if (body != null) {
                    var errorObj: Error?
                    try {
                        errorObj = Gson().fromJson(body, Error::class.java)
                    } catch (ignored: JsonSyntaxException) {
                        errorObj = null
                    } catch (ignored: IllegalArgumentException) {
                        errorObj = null
                    }
                    val resultError: Error? = errorObj
                    if (resultError != null) {
                        val errorCode: Int = httpException.code()
                        val responseCode: Int? = resultError.code
                        resultError.code = if (responseCode == null) errorCode else responseCode
                        return resultError
                    }
                }
            }
            return null
        }
        return null
    }
    val errorMessage: String? = error.message
    return Error(errorMessage, if (error is UnknownHostException) -1 else 0)
}

/**
 * Records one span with the error path and message and ERROR status. Any exception is swallowed,
 * and the finally block still ends a span that was started before the failure.
 */
public fun logErrorSpan(errorMessage: String) {
    var span: io.opentelemetry.api.trace.Span? = null
    try {
        val tracer = io.opentelemetry.api.GlobalOpenTelemetry.get().getTracer("MelidataTeam")
        span = tracer.spanBuilder("/app-set-id/error")
            .setAttribute("Error path", "/app-set-id/error")
            .setAttribute("Error message", errorMessage)
            .startSpan()
        span.setStatus(io.opentelemetry.api.trace.StatusCode.ERROR)
    } catch (ex: Exception) {
        return
    } finally {
        span?.end()
    }
}

/**
 * Sends an ERROR event with errorType as its action on /flex/error/snackbar, carrying the same two
 * tag lists showErrorView uses.
 */
public fun trackErrorSnackbar(errorType: String, context: Context, stepId: String?) {
    val errorTypeTags: MutableList<TrackContextData> = errorTypeTags(errorType)
    val trackEventData: TrackDTO = TrackDTO.newEventTrack(
        "ERROR",
        errorType,
        errorTypeAndStepTags(errorType, stepId),
        "/flex/error/snackbar",
        errorTypeTags,
        "PACKAGE"
    )
    PageEventTracker().startEventTracking(context, trackEventData)
}

/**
 * Only ContinuationImpl can be intercepted, by asking its context's interceptor; any other
 * continuation, or a null result from intercepted(), returns the input unchanged.
 */
public fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> {
    return ((continuation as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: continuation
}

// Smallest power of two that is not below the given value
public fun nextPowerOfTwo(value: Int): Int {
    // For 5, numberOfLeadingZeros(4) is 29, so the result is 1 shl 3 = 8; an input of 8 also gives
    // 8. An input of 1 gives 1 shl 0 = 1, and 0 also gives 1, because a shift by 32 wraps to 0 on
    // Int.
    return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
}

/**
 * A state wrapped in IncompleteStateBox is unwrapped to its inner state; any other value,
 * including null, is returned as is.
 */
public fun unboxState(state: Any?): Any? {
    val box: IncompleteStateBox? = state as? IncompleteStateBox
    return if (box != null) box.state else state
}

/**
 * The class that other modules name: the base of the dynamic-module lookup results (Success and
 * Failure extend it) and the holder of the shared login helpers above, reached as LoginUtils.x.
 */
public abstract class LoginUtils {
    public companion object {
        @JvmField
        public val memoryPool: com.facebook.common.memory.b = com.quanerex.android.login.memoryPool

        @JvmStatic
        public val instance: NotificationSettingsContainerLocator.Companion
            get() = notificationSettingsLocator

        /**
         * Reads and writes the top-level settingsCore, so both names always see one shared value.
         */
        @JvmStatic
        public var notificationSettingsContainer: SettingsCore?
            get() = settingsCore
            set(value) {
                settingsCore = value
            }

        @JvmStatic
        public fun parseHttpError(error: Throwable): Error? = com.quanerex.android.login.parseHttpError(error)

        @JvmStatic
        public fun mapValidations(component: OUComponent): MutableList<ValidationModel> =
            com.quanerex.android.login.mapValidations(component)

        @JvmStatic
        public fun mapValidationsWithEngines(validations: MutableList<Validation>?): MutableList<ValidationModel> =
            com.quanerex.android.login.mapValidationsWithEngines(validations)

        @JvmStatic
        public fun setStatusBarStyle(activity: Activity?, colorResId: Int, lightSystemUiEnabled: Boolean) {
            // The parameter accepts null from Java, but !! throws NullPointerException for a null
            // activity before any window change.
            com.quanerex.android.login.setStatusBarStyle(activity!!, colorResId, lightSystemUiEnabled)
        }

        @JvmStatic
        public fun showErrorView(type: Int, container: ViewGroup, reactiveConfig: ErrorSnackbar?, stepId: String?) {
            com.quanerex.android.login.showErrorView(type, container, reactiveConfig, stepId)
        }

        @JvmStatic
        public fun showSnackbar(message: String?, anchor: View, reactiveConfig: ErrorSnackbar?, type: Int): ErrorSnackbar =
            com.quanerex.android.login.showSnackbar(message, anchor, reactiveConfig, type)

        @JvmStatic
        public fun errorMessagesFor(context: Context, category: Int): QRTracker =
            com.quanerex.android.login.errorMessagesFor(context, category)

        @JvmStatic
        public fun errorCategory(exception: RequestException): Int = com.quanerex.android.login.errorCategory(exception)

        @JvmStatic
        public fun logError(errorMessage: String?) {
            // toString() turns a null message into the text "null" instead of failing.
            logErrorSpan(errorMessage.toString())
        }

        @JvmStatic
        public fun trackError(errorType: String, context: Context, stepId: String?) {
            trackErrorSnackbar(errorType, context, stepId)
        }
    }
}
