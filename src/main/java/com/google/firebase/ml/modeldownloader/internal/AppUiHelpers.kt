/*
 * Groups stand-alone helpers used across screens: deep-link URL checks, TextView styling,
 * unwrapping of key-value storage results, tooltips and animators, a network check, byte and
 * bounds utilities, and coroutine delay support. The functions keep no mutable state between
 * calls. Where they depend on each other, control flows one way: isTrustedUrl relies on
 * isAppScheme, isHostOrSubdomainOf and decodeUrlOrDefault, setTextSizeStyle reads its sizes from
 * getTextSizeAndLineSpacing, the four fade wrappers forward to fadeInFromSide or fadeOutToSide,
 * and delay finds its scheduler through getCoroutineDispatcher. Error paths report to
 * CrashReporter through decodeUrlOrDefault, reportError and toTrackableException.
 */
@file:JvmName("AppUiHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.google.firebase.ml.modeldownloader.internal

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tortadex.android.components.event.command.AnimatorUpdateDispatcher
import com.tortadex.delta_components.model.component.FontFamily
import com.tortadex.delta_components.model.component.TextSize
import com.tortadex.driver.R
import com.quanerex.android.andesui.list.factory.ListItemConfig
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.tooltip.AndesTooltip
import com.quanerex.android.andesui.tooltip.TooltipShowTask
import com.quanerex.android.andesui.tooltip.location.AndesTooltipLocation
import com.quanerex.android.andesui.tooltip.style.AndesTooltipSize
import com.quanerex.android.andesui.tooltip.style.AndesTooltipStyle
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxManager
import com.quanerex.android.flox.engine.flox_models.FloxDataParam
import com.quanerex.android.flox.engine.storage.FloxStorage
import com.quanerex.android.flox.utils.FloxMarker
import com.quanerex.android.liveness_detection.liveness.models.dto.ButtonActionModel
import com.quanerex.android.liveness_detection.liveness.utils.TooltipDismissTask
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import com.quanerex.android.registration.core.utils.TermsLinkClickListener
import com.quanerex.android.remedies.utils.AnimationsUtils.Fade
import com.quanerex.android.remedies.utils.ViewAnimationListener
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import java.io.Serializable
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Exact, case-sensitive match against the two app schemes. A null scheme, which Uri returns for
 * relative strings, gives false.
 */
internal fun String?.isAppScheme(): Boolean =
    this != null && (this == "mktapp" || this == "walletpay")

/**
 * A null receiver falls through to the trailing elvis and gives false. Otherwise the string is
 * accepted when its own scheme is an app scheme, or when it is an http(s) URL that passes one of
 * the host rules below.
 */
internal fun String?.isTrustedUrl(): Boolean =
    this?.let {
        val uri = Uri.parse(it)
        // The app-scheme check comes first, so an app-scheme link passes even without a host.
        uri.scheme.isAppScheme() ||
            uri.run {
                when {
                    scheme.isNullOrEmpty() || host.isNullOrEmpty() -> false
                    scheme == "http" || scheme == "https" -> when {
                        // A tracked redirect host passes only if its adjust_deeplink query value
                        // decodes and parses to an app-scheme URI. A missing parameter, a failed
                        // decode or a parsed URI without a scheme all collapse to null and give
                        // false.
                        host!!.endsWith(".adj.st") -> getQueryParameter(
                            "adjust_deeplink",
                        ).decodeUrlOrDefault(null)?.let { deeplink -> Uri.parse(deeplink) }?.scheme.isAppScheme()
                        // Each allowed domain matches itself or any subdomain of it. The
                        // host-or-subdomain test stops a look-alike host that only ends with the
                        // same letters from passing.
                        host!!.isHostOrSubdomainOf("walletpay.example") ||
                            host!!.isHostOrSubdomainOf("marketplace.example") ||
                            host!!.isHostOrSubdomainOf("marketplace-br.example") -> true
                        else -> false
                    }
                    else -> false
                }
            }
    } ?: false

/**
 * The required leading dot means "a.domain" matches "domain", but "xdomain" does not.
 */
private fun String.isHostOrSubdomainOf(domain: String): Boolean =
    this == domain || endsWith(".$domain")

/**
 * Decodes this URL as UTF-8, or returns [defaultValue] and reports the failure if it cannot be decoded.
 */
internal fun String?.decodeUrlOrDefault(defaultValue: String?): String? {
    // The default is returned only when decoding throws. A successful decode overwrites it even
    // when the result is empty.
    var result = defaultValue
    try {
        // URLDecoder does form decoding, so "+" becomes a space and "%2F" becomes "/". A null
        // receiver or a malformed escape such as "%zz" throws, which is caught below.
        result = URLDecoder.decode(this, Charset.forName("UTF-8").toString())
    } catch (e: Exception) {
        // The raw, undecoded string goes into the report's extra under the "deeplink" key to help
        // diagnose the failure.
        CrashReporter.reportExceptionWithExtra(
            "deeplink",
            this,
            TrackableException("Error decoding url for experiments abSplitting", e),
        )
    }
    return result
}

/**
 * A FailureResult gives null. On success, the wrapped value must be a DefaultKvsTransaction, and
 * the result of its write is returned. Any other wrapped type fails one of the casts with
 * ClassCastException.
 */
internal fun StorageResult.putValueResult(value: Serializable): StorageResult? {
    val transaction = when (this) {
        is FailureResult -> null
        is SuccessResult -> this.value
    } as StorageTransactionCallback?
    return (transaction as DefaultKvsTransaction?)?.write(value)
}

/**
 * Unwraps twice: first the transaction from this result, then the value from the transaction's
 * read result. A failure at either step, or a missing transaction, gives null.
 */
internal fun StorageResult.getResultValue(): Serializable? {
    val transaction = when (this) {
        is FailureResult -> null
        is SuccessResult -> this.value
    } as StorageTransactionCallback?
    val readResult = (transaction as DefaultKvsTransaction?)?.read() ?: return null
    return when (readResult) {
        is FailureResult -> null
        is SuccessResult -> readResult.value
    } as Serializable?
}

/**
 * Builds a map from each parameter's key to the value stored under its storageKey. The map key and
 * the storage key are different fields.
 */
internal fun List<FloxDataParam?>.readStorageParams(floxStorage: FloxStorage): Map<String, Serializable> =
    this.map {
        // Null entries and entries with null or empty keys become pairs with a null value, and the
        // filter below drops them.
        Pair(
            it?.key,
            if (it != null && !it.key.isNullOrEmpty()) {
                // A storage read that returns null is also dropped later, so absent values never
                // show up as map entries.
                floxStorage.read(it.storageKey)
            } else {
                // Holds a slot in the list so that map and filter still see one pair per input
                // entry.
                null
            },
        )
    }.filter { mPair -> mPair.first != null && mPair.second != null }
        .associateTo(HashMap<String, Serializable>()) { it.first!! to it.second!! as Serializable }

/**
 * Builds the typeface from resources on every call. ResourcesCompat.getFont can throw if the font
 * resource is missing.
 */
internal fun setFontFamily(textView: TextView, fontFamily: FontFamily?) {
    // Anything other than SEMI_BOLD, including null, uses the regular font.
    textView.typeface = when (fontFamily) {
        FontFamily.SEMI_BOLD -> ResourcesCompat.getFont(textView.context, R.font.andes_font_semibold)
        else -> ResourcesCompat.getFont(textView.context, R.font.andes_font_regular)
    }
}

/**
 * Turns HTML into styled text whose links are handled in-app: each link gets a click listener and
 * the primary color, keeping its original range and flags.
 */
internal fun setLinkifiedText(context: Context, view: TextView, text: String?) {
    // Legacy mode keeps the way older Html.fromHtml parsed HTML. A null text becomes an empty
    // string, which leaves the view empty with no spans.
    val completeString = androidx.core.text.HtmlCompat.fromHtml(text ?: "", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
    // Copies into a mutable builder so spans can be added and removed. The spanned result from
    // fromHtml cannot be changed in place.
    val spannable = SpannableStringBuilder(completeString)

    // Span lookup covers the whole text. The builder has the same length as completeString, so
    // these bounds match.
    spannable.getSpans(0, completeString.length, URLSpan::class.java)
        .forEach { span ->
            val targetStart = spannable.getSpanStart(span)
            val targetEnd = spannable.getSpanEnd(span)
            // Reusing the original flags keeps the new spans' inclusive or exclusive edge behavior
            // the same as the link they replace.
            val flags = spannable.getSpanFlags(span)

            // The listener takes the original span, so it can still read its URL after the span is
            // removed below.
            spannable.setSpan(TermsLinkClickListener(span, context), targetStart, targetEnd, flags)

            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.ui_components_primary_color)),
                targetStart,
                targetEnd,
                flags,
            )
            // Removing the URLSpan stops its default click action, which would otherwise open the
            // URL outside the app alongside the listener.
            spannable.removeSpan(span)
        }

    view.text = spannable
    // Without a movement method, clickable spans in a TextView do not receive taps.
    view.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Applies the text size and line spacing picked for the given size token, with null falling back
 * to the smallest pair.
 */
internal fun setTextSizeStyle(textView: TextView, textSize: TextSize?) {
    val (_textSize, lineSpacing) = getTextSizeAndLineSpacing(textView.context.resources, textSize)
    // getDimension already returns pixels, so the pixel unit avoids scaling by density a second
    // time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize)
    // The spacing is added as extra pixels between lines, and the multiplier of 1 leaves the
    // font's own line height unchanged.
    textView.setLineSpacing(lineSpacing, 1f)
}

/**
 * Maps a size token to a pair of pixel text size and extra line spacing, both read from dimension
 * resources. Several tokens share one spacing: XX_SMALL through SMALL use the small spacing, and
 * XX_LARGE through XXXXX_LARGE use the xx-large spacing.
 */
internal fun getTextSizeAndLineSpacing(
    resources: Resources,
    textSize: TextSize?,
): Pair<Float, Float> = when (textSize) {
    TextSize.XXX_SMALL -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxxsmall),
        resources.getDimension(R.dimen.components_line_spacing_xsmall),
    )
    TextSize.XX_SMALL -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxsmall),
        resources.getDimension(R.dimen.components_line_spacing_small),
    )
    TextSize.X_SMALL -> Pair(
        resources.getDimension(R.dimen.components_text_size_xsmall),
        resources.getDimension(R.dimen.components_line_spacing_small),
    )
    TextSize.SMALL -> Pair(
        resources.getDimension(R.dimen.components_text_size_small),
        resources.getDimension(R.dimen.components_line_spacing_small),
    )
    TextSize.MEDIUM -> Pair(
        resources.getDimension(R.dimen.components_text_size_medium),
        resources.getDimension(R.dimen.components_line_spacing_medium),
    )
    TextSize.LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_large),
        resources.getDimension(R.dimen.components_line_spacing_large),
    )
    TextSize.X_LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_xlarge),
        resources.getDimension(R.dimen.components_line_spacing_xlarge),
    )
    TextSize.XX_LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxlarge),
        resources.getDimension(R.dimen.components_line_spacing_xxlarge),
    )
    TextSize.XXX_LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxxlarge),
        resources.getDimension(R.dimen.components_line_spacing_xxlarge),
    )
    TextSize.XXXX_LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxxxlarge),
        resources.getDimension(R.dimen.components_line_spacing_xxlarge),
    )
    // The else branch also covers null and gives the same pair as XXX_SMALL.
    TextSize.XXXXX_LARGE -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxxxxlarge),
        resources.getDimension(R.dimen.components_line_spacing_xxlarge),
    )
    else -> Pair(
        resources.getDimension(R.dimen.components_text_size_xxxsmall),
        resources.getDimension(R.dimen.components_line_spacing_xsmall),
    )
}

/**
 * Ensures that none of [objects] is null.
 *
 * @param objects the objects to check.
 * @throws NullPointerException naming the class of this object if one of them is null.
 */
fun Any.requireNonNulls(
    vararg objects: Any?,
) {
    // The message names the receiver's class. For example, calling this from an instance of Foo
    // with one null argument throws NullPointerException("Null object in Foo").
    var exceptionCause = "Null object in "
    // Stops at the first null. An empty argument list never throws.
    for (obj in objects) if (obj == null) throw NullPointerException(exceptionCause + this.javaClass.simpleName)
}

/**
 * Converts a byte to its two-digit hex representation.
 *
 * @param byte a byte in signed two's complement; its high and low nibbles give the two digits.
 */
fun byteToHex(byte: Byte): String {
    val hexArray = "0123456789ABCDEF".toCharArray()
    val hexChars = CharArray(2)
    // Masking with 0xFF turns the signed byte into 0..255, so negative bytes cannot index the
    // table out of range. For example, -1 becomes 255, which gives "FF".
    val v = byte.toInt() and 0xFF
    // The high nibble gives the first digit. For example, byte 26 gives v = 26, then 26 shr 4 = 1
    // and 26 and 15 = 10, so the result is "1A".
    hexChars[0] = hexArray[v shr 4]
    hexChars[1] = hexArray[v and 0x0F]
    return String(hexChars)
}

/**
 * Wraps the message in a TrackableException through toTrackableException and reports it without
 * extra data.
 */
internal fun String.reportError() {
    CrashReporter.reportException(this.toTrackableException())
}

internal fun showTooltip(view: View, activity: Activity, tooltipConfig: ButtonActionModel) {
    // Without a tooltip configuration nothing is built or posted.
    val currentTooltip = tooltipConfig.tooltipConfiguration ?: return

    // Style, location and size strings are matched exactly. Any unknown or differently cased value
    // falls back to the light style, the bottom location and the dynamic size.
    val tooltipBuild = AndesTooltip(
        activity,
        when (currentTooltip.style) {
            "highlight" -> AndesTooltipStyle.HIGHLIGHT
            "dark" -> AndesTooltipStyle.DARK
            else -> AndesTooltipStyle.LIGHT
        },
        currentTooltip.title,
        currentTooltip.body,
        currentTooltip.isDismissible,
        when (currentTooltip.location) {
            "bottom" -> AndesTooltipLocation.BOTTOM
            "top" -> AndesTooltipLocation.TOP
            "left" -> AndesTooltipLocation.LEFT
            "right" -> AndesTooltipLocation.RIGHT
            else -> AndesTooltipLocation.BOTTOM
        },
        size = when (currentTooltip.size) {
            "dynamic" -> AndesTooltipSize.DYNAMIC
            "full_size" -> AndesTooltipSize.FULL_SIZE
            else -> AndesTooltipSize.DYNAMIC
        },
    )

    // Show the tooltip on the view and dismiss it after the configured delays
    Handler(Looper.getMainLooper()).postDelayed(
        TooltipShowTask(tooltipBuild, view, 1),
        currentTooltip.showDelay,
    )
    // Both tasks are posted at once, so hideDelay is measured from this call, not from when the
    // tooltip appears.
    Handler(Looper.getMainLooper()).postDelayed(
        TooltipDismissTask(tooltipBuild, 0),
        currentTooltip.hideDelay,
    )
}

/**
 * Throws ArrayIndexOutOfBoundsException unless 0 <= offset <= size and offset + byteCount <= size.
 * All three values appear in the message.
 */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // ORing the two values sets the sign bit if either one is negative, so one comparison covers
    // both. Writing size - offset < byteCount avoids the overflow that offset + byteCount could
    // cause. For example, size 10, offset 4 and byteCount 7 gives 6 < 7, so it throws.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Creates the list item configuration for the given size.
 *
 * @param context app context
 * @param listItemSize [AndesListViewItemSize] type.
 * @return [ListItemConfig] object.
 * */
fun createListItemConfig(
    context: Context,
    listItemSize: AndesListViewItemSize,
): ListItemConfig {
    // Each dimension, count and flag is looked up from the size descriptor for this context.
    // Nothing here is computed or cached.
    val size = listItemSize.size
    val paddingStart = size.paddingLeft(context)
    val paddingEnd = size.paddingRight(context)
    val paddingTop = size.paddingTop(context)
    val paddingBottom = size.paddingBottom(context)
    val subtitleFontSize = size.subTitleFontSize(context)
    val titleFontSize = size.titleFontSize(context)
    val itemHeight = size.height(context)
    // Title and subtitle both use the regular font and are loaded separately. Only their colors
    // differ.
    val titleFont = ResourcesCompat.getFont(context, R.font.andes_font_regular)
    val titleColor = ContextCompat.getColor(context, R.color.andes_text_color_primary)
    val subtitleColor = ContextCompat.getColor(context, R.color.andes_text_color_secondary)
    val subtitleFont = ResourcesCompat.getFont(context, R.font.andes_font_regular)
    val titleMaxLines = size.titleMaxLines(context)
    val spaceBetweenTitleAndSubtitle = size.spaceBetweenTitleAndSubtitle(context)
    val separatorThumbnailWidth = size.separatorThumbnailWidth(context)
    val avatarSize = size.avatarSize(context)
    val iconSize = size.iconSize(context)
    val chevronSize = size.chevronSize(context)
    val showSubtitle = size.showSubtitle(context)
    // Arguments are positional, so their order must match the ListItemConfig constructor exactly.
    return ListItemConfig(
        paddingStart,
        paddingEnd,
        paddingTop,
        paddingBottom,
        titleFontSize,
        subtitleFontSize,
        titleFont,
        subtitleFont,
        titleColor,
        subtitleColor,
        itemHeight,
        titleMaxLines,
        spaceBetweenTitleAndSubtitle,
        separatorThumbnailWidth,
        avatarSize,
        iconSize,
        chevronSize,
        showSubtitle,
    )
}

/**
 * Wraps the message without a cause. reportError uses this to build what it reports.
 */
internal fun String.toTrackableException(): TrackableException {
    return TrackableException(this)
}

/*
Image formats
 */

@JvmField
internal val JPEG = com.facebook.imageformat.DefaultImageFormats.JPEG

/**
 * Each constant here aliases the image-format library's default instance, so comparing by identity
 * against it works.
 */
@JvmField
internal val PNG = com.facebook.imageformat.DefaultImageFormats.PNG

@JvmField
internal val GIF = com.facebook.imageformat.DefaultImageFormats.GIF

@JvmField
internal val BMP = com.facebook.imageformat.DefaultImageFormats.BMP

@JvmField
internal val ICO = com.facebook.imageformat.DefaultImageFormats.ICO

@JvmField
internal val WEBP_SIMPLE = com.facebook.imageformat.DefaultImageFormats.WEBP_SIMPLE

@JvmField
internal val WEBP_LOSSLESS = com.facebook.imageformat.DefaultImageFormats.WEBP_LOSSLESS

@JvmField
internal val WEBP_EXTENDED = com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED

@JvmField
internal val WEBP_EXTENDED_WITH_ALPHA = com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA

@JvmField
internal val WEBP_ANIMATED = com.facebook.imageformat.DefaultImageFormats.WEBP_ANIMATED

@JvmField
internal val HEIF = com.facebook.imageformat.DefaultImageFormats.HEIF

@JvmField
internal val DNG = com.facebook.imageformat.DefaultImageFormats.DNG

/**
 * Compares by identity with four WebP variants. WEBP_ANIMATED is not among them, so it gives false
 * here.
 */
internal fun com.facebook.imageformat.ImageFormat.isWebpFormat(): Boolean =
    this === WEBP_SIMPLE ||
        this === WEBP_LOSSLESS ||
        this === WEBP_EXTENDED ||
        this === WEBP_EXTENDED_WITH_ALPHA

/**
 * Builds an integer animator over 300 ms with ease-in-out timing. A ViewAnimationListener receives
 * each update along with propertyName. The animator is returned unstarted, so the caller must
 * start it.
 */
internal fun createValueAnimator(view: View, initialValue: Int, finalValue: Int, propertyName: String): Animator {
    return ValueAnimator.ofInt(initialValue, finalValue).apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(
            ViewAnimationListener(
                view,
                propertyName,
                0,
            ),
        )
    }
}

/**
 * Same duration and timing as createValueAnimator, but updates go to an AnimatorUpdateDispatcher.
 * It is also returned unstarted.
 */
internal fun createTranslationAnimator(view: View, initialValue: Int, finalValue: Int): Animator =
    ValueAnimator.ofInt(initialValue, finalValue).apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(AnimatorUpdateDispatcher(view, 4))
    }

/**
 * Fixes the fade duration at 500 ms and passes the caller's direction and delay through.
 */
internal fun fadeInWithDelay(view: View, direction: String, delayTime: Long) =
    fadeInFromSide(view, direction, delayTime, 500L)

/**
 * Center fade with no delay, over 500 ms.
 */
internal fun fadeInCenter(view: View) =
    fadeInFromSide(view, "center", 0L, 500L)

/**
 * Fade-out counterpart of fadeInWithDelay, also over 500 ms.
 */
internal fun fadeOutWithDelay(view: View, direction: String, delayTime: Long) =
    fadeOutToSide(view, direction, delayTime, 500L)

/**
 * Center fade-out with no delay, over 500 ms.
 */
internal fun fadeOutCenter(view: View) =
    fadeOutToSide(view, "center", 0L, 500L)

/**
 * Acts only on a mostly hidden view with alpha below 0.5, so calling it on a visible view does
 * nothing. At exactly 0.5, neither this function nor fadeOutToSide acts.
 */
internal fun fadeInFromSide(view: View, direction: String, delayTime: Long, duration: Long) {
    if (view.alpha < 0.5) {
        // Cancels any running view property animation first, so the new fade does not compete with
        // it.
        view.animate().cancel()
        // Direction strings are matched exactly. An unknown direction still cancels the running
        // animation but starts nothing.
        when (direction) {
            "right" -> com.facebook.imagepipeline.nativecode.c.t(view, Fade.IN, delayTime, duration)
            "left" -> com.facebook.imagepipeline.nativecode.c.s(view, Fade.IN, delayTime, duration)
            "top" -> com.facebook.imagepipeline.nativecode.c.u(view, Fade.IN, delayTime, duration)
            "bottom" -> com.facebook.imagepipeline.nativecode.c.q(view, Fade.IN, delayTime, duration)
            "center" -> com.facebook.imagepipeline.nativecode.c.r(view, Fade.IN, delayTime, duration)
        }
    }
}

/**
 * Mirror of fadeInFromSide: it acts only while alpha is above 0.5, cancels the running animation,
 * then picks the helper that matches the direction.
 */
internal fun fadeOutToSide(view: View, direction: String, delayTime: Long, duration: Long) {
    if (view.alpha > 0.5) {
        view.animate().cancel()
        when (direction) {
            "right" -> com.facebook.imagepipeline.nativecode.c.t(view, Fade.OUT, delayTime, duration)
            "left" -> com.facebook.imagepipeline.nativecode.c.s(view, Fade.OUT, delayTime, duration)
            "top" -> com.facebook.imagepipeline.nativecode.c.u(view, Fade.OUT, delayTime, duration)
            "bottom" -> com.facebook.imagepipeline.nativecode.c.q(view, Fade.OUT, delayTime, duration)
            "center" -> com.facebook.imagepipeline.nativecode.c.r(view, Fade.OUT, delayTime, duration)
        }
    }
}

/**
 * Registers a cancellation handler that disposes the handle, which releases a scheduled resume if
 * the coroutine is cancelled first. The receiver must be a CancellableContinuationImpl or the cast
 * throws.
 */
internal fun CancellableContinuation<*>.resumeWithDispatcher(r: DisposableHandle) {
    (this as CancellableContinuationImpl<*>).invokeOnCancellation { r.dispose() }
}

/**
 * Zero or negative durations return at once without suspending.
 */
internal suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return
    // The coroutine resumes only when the scheduler resumes it.
    suspendCancellableCoroutine<Unit> { cont ->
        if (timeMillis < Long.MAX_VALUE) {
            // For Long.MAX_VALUE nothing is scheduled, so the call stays suspended until the
            // coroutine is cancelled.
            cont.context.getCoroutineDispatcher().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

@Suppress("DEPRECATION")
internal fun isNetworkConnected(context: Context): Boolean {
    // The safe cast means a missing or unexpected service gives null, and every check below then
    // gives false.
    val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // True if Wi-Fi or mobile networks report connected, or if the active network does. These
    // checks use the deprecated NetworkInfo API, hence the suppression above.
    return ((conn?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true) ||
        (conn?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnected == true)) ||
        (conn?.activeNetworkInfo?.isConnected == true)
}

/**
 * True as soon as any argument is null or empty. With no arguments the loop does not run and the
 * result is false.
 */
internal fun hasEmptyString(vararg check: String?): Boolean {
    for (value in check) if (value.isNullOrEmpty()) return true
    return false
}

/**
 * Uses the context's interceptor when it also implements Delay, for example a dispatcher with its
 * own timer. Otherwise it falls back to the library's default delay.
 */
internal fun CoroutineContext.getCoroutineDispatcher(): Delay =
    get(ContinuationInterceptor) as? Delay ?: DefaultDelay

/**
 * The when covers every action value without an else branch. NONE gives no icon.
 */
internal fun getActionIcon(context: Context, colorRes: Int, enumAction: ToolbarConfiguration.Action): Drawable? =
    when (enumAction) {
        ToolbarConfiguration.Action.CLOSE -> getTintedDrawable(context, colorRes, R.drawable.andes_ui_close_20)
        ToolbarConfiguration.Action.BACK -> getTintedDrawable(context, colorRes, R.drawable.andes_ui_arrow_left_24)
        ToolbarConfiguration.Action.DRAWER -> getTintedDrawable(context, colorRes, R.drawable.andes_ui_drawer_24)
        ToolbarConfiguration.Action.NONE -> null
    }

internal fun getTintedDrawable(context: Context, colorRes: Int, drawableRes: Int): Drawable? {
    // A missing drawable gives null before any tinting.
    val drawable = ResourcesCompat.getDrawable(context.resources, drawableRes, context.theme) ?: return null
    // mutate gives this drawable its own state, so tinting it does not change other drawables
    // loaded from the same resource.
    drawable.mutate()
    // Resources.getColor with a theme argument needs API 23 or later.
    drawable.setTint(context.resources.getColor(colorRes, context.theme))
    return drawable
}

// Styleable attribute arrays
@JvmField
internal val colorAlphaAttrs = intArrayOf(
    android.R.attr.color,
    android.R.attr.alpha,
    com.tortadex.driver.R.attr.alpha,
)

/**
 * When such an array is passed to obtainStyledAttributes, each attribute's index in the returned
 * TypedArray equals its position here. Reordering the entries would shift those indexes.
 */
@JvmField
internal val fontProviderAttrs = intArrayOf(
    com.tortadex.driver.R.attr.fontProviderAuthority,
    com.tortadex.driver.R.attr.fontProviderCerts,
    com.tortadex.driver.R.attr.fontProviderFetchStrategy,
    com.tortadex.driver.R.attr.fontProviderFetchTimeout,
    com.tortadex.driver.R.attr.fontProviderPackage,
    com.tortadex.driver.R.attr.fontProviderQuery,
    com.tortadex.driver.R.attr.fontProviderSystemFontFamily,
)

@JvmField
internal val fontAttrs = intArrayOf(
    android.R.attr.font,
    android.R.attr.fontWeight,
    android.R.attr.fontStyle,
    android.R.attr.ttcIndex,
    android.R.attr.fontVariationSettings,
    com.tortadex.driver.R.attr.font,
    com.tortadex.driver.R.attr.fontStyle,
    com.tortadex.driver.R.attr.fontVariationSettings,
    com.tortadex.driver.R.attr.fontWeight,
    com.tortadex.driver.R.attr.ttcIndex,
)

@JvmField
internal val gradientAttrs = intArrayOf(
    android.R.attr.startColor,
    android.R.attr.endColor,
    android.R.attr.type,
    android.R.attr.centerX,
    android.R.attr.centerY,
    android.R.attr.gradientRadius,
    android.R.attr.tileMode,
    android.R.attr.centerColor,
    android.R.attr.startX,
    android.R.attr.startY,
    android.R.attr.endX,
    android.R.attr.endY,
)

@JvmField
internal val colorOffsetAttrs = intArrayOf(
    android.R.attr.color,
    android.R.attr.offset,
)

@JvmField
internal val swipeRefreshAttrs = intArrayOf(
    R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor,
)

/**
 * Maps 0..14 to the next value and 16 to 17; any other value maps to 0.
 */
internal fun nextValue(value: Int): Int = when (value) {
    in 0..14 -> value + 1
    // 15 is not in either branch, so it maps to 0 just like negative values. For example, 14 gives
    // 15, 15 gives 0 and 16 gives 17.
    16 -> 17
    else -> 0
}

/**
 * Swaps the byte order of [value].
 */
internal fun reverseBytes(value: Int): Int =
    ((value and 0xff) shl 24) or
        ((value and -0x1000000) ushr 24) or
        ((value and 0xff0000) ushr 8) or
        ((value and 0xff00) shl 8)

/**
 * Returns true if the [end] bytes of [first] starting at [offset] equal those of [second] starting at [begin].
 */
internal fun regionMatches(
    first: ByteArray,
    offset: Int,
    second: ByteArray,
    begin: Int,
    end: Int,
): Boolean {
    // Here end is a byte count, not an index. A count of 0 returns true without reading either
    // array.
    for (i in 0 until end) {
        // No bounds check is made beforehand, so a region past either array's end throws
        // ArrayIndexOutOfBoundsException.
        if (first[offset + i] != second[begin + i]) {
            return false
        }
    }
    return true
}

/**
 * Default-argument entry point that returns the Flox instance for [floxId] in [context].
 * The flag, mask and marker arguments are not used.
 */
fun FloxMarker.getFloxInstance(
    floxId: String,
    context: Context,
    reuseExisting: Boolean,
    defaultsMask: Int,
    defaultsMarker: Any?,
): Flox? {
    Objects.requireNonNull(this as com.facebook.imagepipeline.cache.NoOpCallback)
    // The result depends only on floxId and context. The three trailing parameters are not passed
    // on.
    return FloxManager.getFloxForContext(floxId, context)
}

/**
 * Converts [value] from [sourceUnit] to [targetUnit].
 */
internal fun convert(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

/*
 * Reuses the continuation claimed from a dispatched continuation when it can be reset,
 * otherwise creates a new one (resume mode 1: cancellable, 2: cancellable and reusable).
 */
internal fun <T> Continuation<T>.getReusableContinuation(): CancellableContinuationImpl<T> {
    // A continuation that is not dispatched cannot be reused, so it is always wrapped fresh.
    if (this !is DispatchedContinuation<T>) return CancellableContinuationImpl(this, 1)
    // If there is no reusable instance to claim, or its state cannot be reset, a new one is
    // created.
    return claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
        ?: CancellableContinuationImpl(this, 2)
}
