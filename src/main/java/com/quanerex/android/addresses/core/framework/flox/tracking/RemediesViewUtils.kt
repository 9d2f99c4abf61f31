/*
 * Builds Android views for configured remedy assets, and also encodes text as a QR code bit matrix
 * and checks an 11-digit document number with two verifier digits. For assets, createAssetView
 * sizes each one from dp, percentages or an aspect ratio, gets margins from buildMargins, builds
 * the view chosen by the asset's type string, attaches it with addToContainer and positions it
 * with applyLayoutParams, which hands RelativeLayout parents to applyRelativeRules. The only
 * shared mutable state sits in the companion: lastFigureOverlay, written by the figure overlay
 * types, and the replaceable monitoring services. A view must be attached before applyLayoutParams
 * reads its layout params, and a container asset must exist before any asset that targets it
 * through intoId. The QR path runs mode choice, bit packing, padding, Reed-Solomon blocks,
 * interleaving, mask choice and scaling inside one encode method.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.KindTaskListener
import com.airbnb.lottie.LottieAnimationView
import com.datadog.android.v2.api.InternalLogger
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.Writer
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.decoder.Mode
import com.tortadex.driver.R
import com.tortadex.driver.util.version.Version
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.app_monitoring.core.AppMonitoringCore
import com.quanerex.android.app_monitoring.core.services.errortracking.ErrorTracker
import com.quanerex.android.app_monitoring.core.services.errortracking.NoopErrorTracker
import com.quanerex.android.app_monitoring.core.services.logs.LogListener
import com.quanerex.android.app_monitoring.core.services.logs.NoopLogger
import com.quanerex.android.app_monitoring.core.services.rum.DefaultRumService
import com.quanerex.android.app_monitoring.core.services.rum.RumService
import com.quanerex.android.app_monitoring.core.services.trackingdata.TrackingDataImpl
import com.quanerex.android.app_monitoring.core.services.trackingdata.TrackingDataSource
import com.quanerex.android.authchallenges.commons.ui.textfield.ClickableFunctionSpan
import com.quanerex.android.liveness_detection.liveness.animations.OverlayProgressAnimation
import com.quanerex.android.liveness_detection.liveness.animations.ProgressBarAnimation
import com.quanerex.android.liveness_detection.liveness.databinding.LivenessLayoutBinding
import com.quanerex.android.liveness_detection.liveness.utils.SlideAnimationListener
import com.quanerex.android.liveness_detection.liveness.ui.CircleProgressView
import com.quanerex.android.liveness_detection.liveness.ui.OverlayWithCircleHoleView
import com.quanerex.android.liveness_detection.liveness.ui.OverlayWithFigureView
import com.quanerex.android.liveness_detection.liveness.ui.OverlayWithRectHoleView
import com.quanerex.android.remedies.models.RetryState
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.utils.DrawAssetUtils
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import com.quanerex.android.security.attestation.AttestationCallback
import com.quanerex.android.security.attestation.SafetynetService
import com.quanerex.android.version.checker.AppsVersion
import com.quanerex.android.version.checker.VersionChecker
import models.dto.assetssubmodels.IntoConfigurationModel
import java.io.UnsupportedEncodingException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Implements the ZXing Writer contract through the two encode overloads and LocalKycValidator
 * through validate, next to the asset view helpers. The class declares no instance properties, so
 * every companion instance behaves the same and per-call state lives only in parameters and
 * locals.
 */
class RemediesViewUtils :
    Writer,
    AppMonitoringCore,
    LocalKycValidator {

    // Check digit of a document number, weighted from 11 down to 2
    fun calculateVerifierDigit(digits: String): Int {
        var sum = 0
        // The weight index is 10 - length + index, so a 9-digit base uses weights 10 down to 2 and
        // a 10-digit base uses 11 down to 2. Input longer than 10 characters makes the index
        // negative and throws, and any non-digit character makes toInt throw
        // NumberFormatException.
        for (index in digits.length - 1 downTo 0) {
            val digit = digits.substring(index, index + 1)
            sum += digit.toInt() * VERIFIER_WEIGHTS[10 - digits.length + index]
        }
        // Worked case: for 111444777 the weighted sum is 162 and 162 % 11 = 8, so the digit is 3.
        // When sum % 11 is 0 or 1 the raw value is 11 or 10, and both become 0.
        val remainder = 11 - sum % 11
        return if (remainder <= 9) remainder else 0
    }

    /**
     * Returns a height in pixels, or a passed-through negative layout constant, from the asset's
     * size configuration. The caller supplies the already resolved width so that the aspect-ratio
     * case can derive a height from it.
     */
    fun getCalculatedSize(asset: Asset, width: Int, activity: Activity): Int {
        val size: Int
        // Negative heights of -1 and -2 pass through unchanged, so they act as MATCH_PARENT and
        // WRAP_CONTENT once applyLayoutParams assigns them to lp.height. Anything below -2 is
        // clamped to 0, which applyLayoutParams then treats as leave unchanged.
        if (asset.getSizeConfiguration().getHeight() < 0) {
            size = if (asset.getSizeConfiguration().getHeight() >= -2) asset.getSizeConfiguration().getHeight() else 0
        } else if (asset.getSizeConfiguration().getHeight() == 0) {
            // A height of 0 means derive it from the width: a width of 300 with an aspect ratio of
            // 1.5 gives 200, truncated toward zero by toInt.
            size = (width / asset.getSizeConfiguration().getAspectRatio()).toInt()
        } else {
            val height = asset.getSizeConfiguration().getHeight().toFloat()
            val applicationContext = activity.applicationContext
            // Any positive height is read as dp and converted with the display density; at density
            // 2.0, 100 dp becomes 200 px.
            size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                applicationContext.resources.displayMetrics
            ).toInt()
        }
        return size
    }

    /**
     * Computes the width the progress bar sub-container needs to hold its text. It adds the start
     * and end text margins and, when the spinner is shown, the spinner size plus its right margin.
     * createAssetView uses it only when no explicit width was configured.
     */
    fun calculateWidthForProgressBarView(textView: TextView, showSpinner: Boolean, activity: Activity): Int {
        val spinnerWidth: Int
        if (showSpinner) {
            val spinnerSize = activity.resources.getDimension(R.dimen.iv_circle_progress_bar_size)
            spinnerWidth =
                (activity.resources.getDimension(R.dimen.iv_circle_progress_bar_margin_right) + spinnerSize).toInt()
        } else {
            spinnerWidth = 0
        }
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so measuredWidth is the text's
        // natural single-pass width rather than a width bounded by any parent.
        textView.measure(0, 0)
        val textWidth = textView.measuredWidth.toFloat()
        val widthWithStart = activity.resources.getDimension(R.dimen.iv_progress_bar_text_margin_start) + textWidth
        // Example: text 120 px, margins 16 px each and a shown spinner of 24 px plus an 8 px
        // margin give 120 + 16 + 16 + 32 = 184.
        return (activity.resources.getDimension(R.dimen.iv_progress_bar_text_margin_end) + widthWithStart + spinnerWidth).toInt()
    }

    /**
     * The result holds left, top, right and bottom, and callers read them by those names in that
     * order.
     */
    fun buildMargins(asset: Asset, context: Context, containerHeight: Int): Rect {
        // Left, right and bottom are always dp values converted with the context's density; only
        // top supports a percentage.
        val left = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            asset.getMarginConfiguration().getMarginLeft().toFloat(),
            context.resources.displayMetrics
        ).toInt()
        val right = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            asset.getMarginConfiguration().getMarginRight().toFloat(),
            context.resources.displayMetrics
        ).toInt()
        // A positive top percent is taken of containerHeight with integer arithmetic, so 15
        // percent of 1999 px gives 299 px. With containerHeight 0 the result is 0 whatever the
        // percent, which is what styleImageButton passes.
        val top = if (asset.getMarginConfiguration().getMarginTopPercent() > 0) {
            asset.getMarginConfiguration().getMarginTopPercent() * containerHeight / 100
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                asset.getMarginConfiguration().getMarginTop().toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
        val bottom = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            asset.getMarginConfiguration().getMarginBottom().toFloat(),
            context.resources.displayMetrics
        ).toInt()
        return Rect(left, top, right, bottom)
    }

    /**
     * Measures the group with an UNSPECIFIED spec and reports the requested side. Any Side other
     * than X or Y gets the smaller of the two measured sides. Callers treat a 0 result as not yet
     * measurable and fall back to the display size.
     */
    fun measureSide(group: ViewGroup, side: DrawAssetUtils.Side): Int {
        group.measure(0, 0)
        return when (side) {
            DrawAssetUtils.Side.X -> group.measuredWidth
            DrawAssetUtils.Side.Y -> group.measuredHeight
            else -> min(group.measuredWidth, group.measuredHeight)
        }
    }

    /**
     * Inflates the voice guidance layout without a parent and wraps its root, image and text in a
     * LivenessLayoutBinding. It sizes the image from the asset's dp width and height, loads the
     * image URI and fills and colors the text. It throws NullPointerException, naming the missing
     * resource, when either child view is absent.
     */
    fun createVoiceGuidance(context: Context, inflater: LayoutInflater, asset: Asset): LivenessLayoutBinding {
        val view = inflater.inflate(R.layout.iv_voice_guidance_container, null, false)
        val root = view as LinearLayout
        // missingId always names the lookup that is about to be tried, so the exception at the end
        // reports whichever child view was not found first.
        var missingId = R.id.iv_voice_guidance_image
        val image = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.iv_voice_guidance_image) as SimpleDraweeView?
        if (image != null) {
            missingId = R.id.iv_voice_guidance_text
            val voiceText = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.iv_voice_guidance_text) as AndesTextView?
            if (voiceText != null) {
                val binding = LivenessLayoutBinding(root, image, voiceText, 1)
                val layoutParams = image.layoutParams
                // Width and height are both treated as dp here, with no percent or aspect-ratio
                // handling; a negative value yields a negative pixel size.
                layoutParams.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    asset.getSizeConfiguration().getWidth().toFloat(),
                    context.resources.displayMetrics
                ).toInt()
                layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    asset.getSizeConfiguration().getHeight().toFloat(),
                    context.resources.displayMetrics
                ).toInt()
                image.layoutParams = layoutParams
                image.setImageURI(asset.getImage())
                image.contentDescription = asset.accessibilityText
                voiceText.text = asset.getText()
                // The text view is collapsed with GONE when the asset's text is empty, so it takes
                // no space next to the image.
                if (voiceText.text.isNotEmpty()) {
                    voiceText.visibility = View.VISIBLE
                } else {
                    voiceText.visibility = View.GONE
                }
                // A null or empty color falls back to the white resource; a malformed color string
                // makes Color.parseColor throw IllegalArgumentException.
                voiceText.setTextColor(
                    if (asset.getColor().isNullOrEmpty()) context.resources.getColor(R.color.andes_white)
                    else Color.parseColor(asset.getColor())
                )
                return binding
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Decides whether the installed app meets the minimum version given in the URI's query
     * parameter. It returns true when there is no URI or no such parameter, and otherwise true
     * only when the installed version is equal to or newer than the required one.
     */
    fun isVersionSupported(context: Context, uri: Uri?): Boolean {
        val requiredVersion = uri?.getQueryParameter("wk2-android-version") ?: return true
        val packageName = context.packageName
        // A null checker result is replaced by version 0.0.0, so a required version above 0.0.0
        // then fails the check.
        val installedVersion = VersionChecker.defaultChecker.getVersionCheckerInfo(packageName, context)
            ?: AppsVersion("0.0.0", String())
        // Missing or non-numeric parts become 0, so 5.2 is normalized to 5.2.0 and 5.x.1 to 5.0.1,
        // which keeps the required string in the three-part shape the pattern match expects.
        val parts = requiredVersion.split(".")
        val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
        val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
        val patch = parts.getOrNull(2)?.toIntOrNull() ?: 0
        val normalizedVersion = "$major.$minor.$patch"
        val versionRegex = com.quanerex.android.authentication.signature.AppsVersion.VERSION_PATTERN
        val installedMatch = versionRegex.matchEntire(installedVersion.versionName)
        val requiredMatch = versionRegex.matchEntire(normalizedVersion)
        // comparison stays -1 when either the installed name or the normalized requirement does
        // not fully match VERSION_PATTERN, so an unmatched installed version name reports the
        // version as unsupported. The code reads groups 1 to 3 as integers, so the pattern must
        // capture major, minor and patch in that order.
        var comparison = -1
        if (installedMatch != null && requiredMatch != null) {
            val majorDiff = installedMatch.groupValues[1].toInt() - requiredMatch.groupValues[1].toInt()
            val minorDiff = installedMatch.groupValues[2].toInt() - requiredMatch.groupValues[2].toInt()
            val patchDiff = installedMatch.groupValues[3].toInt() - requiredMatch.groupValues[3].toInt()
            // Parts are compared in order and the first non-zero difference decides: installed
            // 5.10.0 against required 5.9.3 gives majorDiff 0 and minorDiff 1, so the result is 1
            // and the version is supported.
            comparison = when {
                majorDiff > 0 -> 1
                majorDiff < 0 -> -1
                minorDiff > 0 -> 1
                minorDiff < 0 -> -1
                patchDiff > 0 -> 1
                patchDiff < 0 -> -1
                else -> 0
            }
        }
        return comparison >= 0
    }

    fun onError(host: String, throwable: Throwable?) {
        // The host is embedded in the message, and the throwable, which may be null, is passed on
        // with ERROR level and MAINTAINER target.
        val message = "Kronos onError @host:$host"
        com.datadog.android.core.internal.utils.b.a.a(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.MAINTAINER,
            message,
            throwable
        )
    }

    /**
     * Delegates to the five-argument overload with null hints.
     */
    @Throws(WriterException::class)
    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix =
        encode(contents, format, width, height, null)

    // QR code encoding with error correction level L
    @Throws(WriterException::class)
    override fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<com.google.zxing.EncodeHintType, *>?
    ): BitMatrix {
        // The checks run in this order, so empty contents are reported before a wrong format. A
        // width or height of 0 is accepted, and the scaling step then falls back to the matrix
        // size plus the quiet zone.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got $format")
        }
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Requested dimensions are too small: ${width}x$height")
        }
        // The error correction level is fixed at L for every call; it drives the capacity, the
        // block layout and the format information below.
        val level = ErrorCorrectionLevel.L
        // The cast exposes java.lang.String.getBytes(charsetName), which throws the checked
        // UnsupportedEncodingException that the BYTE branch turns into a WriterException.
        val javaContents = contents as java.lang.String

        val mode: Mode = run selectMode@{
            if ("Shift_JIS" == "ISO-8859-1") {
                var isKanji = false
                run checkKanji@{
                    val bytes = try {
                        javaContents.getBytes("Shift_JIS")
                    } catch (e: UnsupportedEncodingException) {
                        return@checkKanji
                    }
                    val length = bytes.size
                    if (length % 2 == 0) {
                        var index = 0
                        while (index < length) {
                            val value = bytes[index].toInt() and 0xff
                            if ((value < 129 || value > 159) && (value < 224 || value > 235)) {
                                return@checkKanji
                            }
                            index += 2
                        }
                        isKanji = true
                    }
                }
                if (isKanji) {
                    return@selectMode Mode.KANJI
                }
            }
            // Digits only set hasNumeric. Any other character is looked up through c.z, and a -1
            // result ends the scan at once with BYTE mode. One non-digit with a valid code makes
            // the whole text ALPHANUMERIC, so 0123 stays NUMERIC but mixed text does not.
            var hasAlphanumeric = false
            var hasNumeric = false
            for (char in contents) {
                if (char in '0'..'9') {
                    hasNumeric = true
                } else {
                    if (com.facebook.imagepipeline.nativecode.c.z(char.code) == -1) {
                        return@selectMode Mode.BYTE
                    }
                    hasAlphanumeric = true
                }
            }
            if (hasAlphanumeric) {
                Mode.ALPHANUMERIC
            } else if (hasNumeric) {
                Mode.NUMERIC
            } else {
                Mode.BYTE
            }
        }

        val headerBits = BitArray()
        // The 4-bit mode indicator goes into its own header array because the version selection
        // below needs the header and data lengths separately.
        headerBits.appendBits(mode.bits, 4)
        val dataBits = BitArray()
        when (mode) {
            // Digits are packed in groups of three into 10 bits, a trailing pair into 7 bits and a
            // trailing single digit into 4 bits. For 12345 the loop emits 123 in 10 bits, then 45
            // in 7 bits, and sets index to 5, which ends the loop.
            Mode.NUMERIC -> {
                val length = contents.length
                var index = 0
                while (index < length) {
                    val first = contents[index] - '0'
                    val thirdIndex = index + 2
                    if (thirdIndex < length) {
                        dataBits.appendBits((contents[index + 1] - '0') * 10 + first * 100 + (contents[thirdIndex] - '0'), 10)
                        index += 3
                        continue
                    }
                    index++
                    if (index < length) {
                        dataBits.appendBits(first * 10 + (contents[index] - '0'), 7)
                        index = thirdIndex
                        continue
                    }
                    dataBits.appendBits(first, 4)
                }
            }
            // Characters are packed in pairs as code * 45 + nextCode in 11 bits, and an odd last
            // character takes 6 bits. A -1 code throws WriterException, though mode selection has
            // already ruled that out for this branch.
            Mode.ALPHANUMERIC -> {
                val length = contents.length
                var index = 0
                while (index < length) {
                    val code = com.facebook.imagepipeline.nativecode.c.z(contents[index].code)
                    if (code == -1) {
                        throw WriterException()
                    }
                    val nextIndex = index + 1
                    if (nextIndex < length) {
                        val nextCode = com.facebook.imagepipeline.nativecode.c.z(contents[nextIndex].code)
                        if (nextCode == -1) {
                            throw WriterException()
                        }
                        dataBits.appendBits(code * 45 + nextCode, 11)
                        index += 2
                        continue
                    }
                    dataBits.appendBits(code, 6)
                    index = nextIndex
                }
            }
            Mode.BYTE -> {
                // Characters outside ISO-8859-1 are replaced by the charset's replacement byte
                // during getBytes, so such text is encoded but not byte-for-byte as given.
                val bytes = try {
                    javaContents.getBytes("ISO-8859-1")
                } catch (e: UnsupportedEncodingException) {
                    throw WriterException(e)
                }
                for (byte in bytes) {
                    dataBits.appendBits(byte.toInt(), 8)
                }
            }
            Mode.KANJI -> {
                val bytes = try {
                    javaContents.getBytes("Shift_JIS")
                } catch (e: UnsupportedEncodingException) {
                    throw WriterException(e)
                }
                val length = bytes.size
                var index = 0
                while (index < length) {
                    val high = bytes[index].toInt() and 0xff
                    val code = (bytes[index + 1].toInt() and 0xff) or (high shl 8)
                    val subtracted = if (code in 33088..40956) {
                        code - 33088
                    } else if (code < 57408 || code > 60351) {
                        -1
                    } else {
                        code - 49472
                    }
                    if (subtracted == -1) {
                        throw WriterException("Invalid byte sequence")
                    }
                    dataBits.appendBits((subtracted shr 8) * 192 + (subtracted and 0xff), 13)
                    index += 2
                }
            }
            else -> throw WriterException("Invalid mode: $mode")
        }

        // The version is chosen in two nested passes of c.d followed by c.f: the inner pass starts
        // from version 1, and its result is fed to the outer pass as the version argument, always
        // with the fixed level L.
        val version = com.facebook.imagepipeline.nativecode.c.f(
            com.facebook.imagepipeline.nativecode.c.d(
                mode, headerBits, dataBits,
                com.facebook.imagepipeline.nativecode.c.f(
                    com.facebook.imagepipeline.nativecode.c.d(
                        mode, headerBits, dataBits,
                        com.google.zxing.qrcode.decoder.Version.getVersionForNumber(1)
                    ), level
                )
            ), level
        )
        val bits = BitArray()
        bits.appendBitArray(headerBits)
        // The character count field holds bytes for BYTE mode and characters otherwise. Its width
        // depends on the version, so with 9 count bits the limit is 512 and 512 or more characters
        // throw.
        val numLetters = if (mode == Mode.BYTE) dataBits.sizeInBytes else contents.length
        val characterCountBits = mode.getCharacterCountBits(version)
        val limit = 1 shl characterCountBits
        if (numLetters >= limit) {
            throw WriterException("$numLetters is bigger than ${limit - 1}")
        }
        bits.appendBits(numLetters, characterCountBits)
        bits.appendBitArray(dataBits)

        // Terminator and padding up to the data capacity
        val ecBlocks = version.getECBlocksForLevel(level)
        // Capacity is the data codewords times 8; for example 26 total codewords with 7 for error
        // correction leave 19 data bytes, or 152 bits.
        val numDataBytes = version.totalCodewords - ecBlocks.totalECCodewords
        val capacity = numDataBytes shl 3
        if (bits.size > capacity) {
            throw WriterException("data bits cannot fit in the QR Code" + bits.size + " > " + capacity)
        }
        // Up to four zero bits end the data, but never past the capacity, so a message that nearly
        // fills the symbol gets a shorter terminator.
        var terminatorIndex = 0
        while (terminatorIndex < 4 && bits.size < capacity) {
            bits.appendBit(false)
            terminatorIndex++
        }
        // Zero bits fill up to the next byte boundary: a length of 67 bits has 67 and 7 = 3 bits
        // in its last byte, so five zeros bring it to 72.
        var partialBits = bits.size and 7
        if (partialBits > 0) {
            while (partialBits < 8) {
                bits.appendBit(false)
                partialBits++
            }
        }
        // The remaining data bytes alternate 236 and 17, starting with 236, so three missing bytes
        // become 236, 17, 236. The check that follows confirms the bit count now equals the
        // capacity exactly.
        val paddingBytes = numDataBytes - bits.sizeInBytes
        for (index in 0 until paddingBytes) {
            bits.appendBits(if (index and 1 == 0) 236 else 17, 8)
        }
        if (bits.size != capacity) {
            throw WriterException("Bits size does not equal capacity")
        }

        // Split into Reed-Solomon blocks and interleave data and error correction bytes
        val totalBytes = version.totalCodewords
        @Suppress("UNCHECKED_CAST")
        val blocks = ecBlocks.ecBlocks
        // The block count is summed over every EC block group of this version and level, and it
        // drives the group split computed in each loop pass.
        var numRsBlocks = 0
        for (block in blocks) {
            numRsBlocks += block.count
        }
        if (bits.sizeInBytes != numDataBytes) {
            throw WriterException("Number of bits and data bytes does not match")
        }
        val blockPairs = ArrayList<Pair<ByteArray, ByteArray>>(numRsBlocks)
        var dataBytesOffset = 0
        var maxNumDataBytes = 0
        var maxNumEcBytes = 0
        for (blockId in 0 until numRsBlocks) {
            val numDataBytesInBlock = IntArray(1)
            val numEcBytesInBlock = IntArray(1)
            if (blockId >= numRsBlocks) {
                throw WriterException("Block ID too large")
            }
            // Blocks split into two groups whose data lengths differ by one. Example: 134 total
            // bytes, 4 blocks and 86 data bytes give 2 blocks in group 2 and 2 in group 1, with 21
            // data bytes in group 1, 22 in group 2 and 12 EC bytes in each. The sum (22 + 12) * 2
            // + (21 + 12) * 2 = 134 passes the total check.
            val numRsBlocksInGroup2 = totalBytes % numRsBlocks
            val numRsBlocksInGroup1 = numRsBlocks - numRsBlocksInGroup2
            val numTotalBytesInGroup1 = totalBytes / numRsBlocks
            val numDataBytesInGroup1 = numDataBytes / numRsBlocks
            val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
            val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
            val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2
            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
                throw WriterException("EC bytes mismatch")
            }
            if (numRsBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
                throw WriterException("RS blocks mismatch")
            }
            if (totalBytes != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 +
                (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1
            ) {
                throw WriterException("Total bytes mismatch")
            }
            // Group 1 blocks come first, so the shorter blocks take the lowest block IDs and the
            // earliest data bytes.
            if (blockId < numRsBlocksInGroup1) {
                numDataBytesInBlock[0] = numDataBytesInGroup1
                numEcBytesInBlock[0] = numEcBytesInGroup1
            } else {
                numDataBytesInBlock[0] = numDataBytesInGroup2
                numEcBytesInBlock[0] = numEcBytesInGroup2
            }
            val size = numDataBytesInBlock[0]
            val dataBytes = ByteArray(size)
            // Data bytes are rebuilt from the bit array most significant bit first, starting at
            // this block's byte offset times 8.
            var bitOffset = dataBytesOffset shl 3
            for (byteIndex in 0 until size) {
                var value = 0
                for (bitIndex in 0 until 8) {
                    if (bits.get(bitOffset)) {
                        value = (1 shl (7 - bitIndex)) or value
                    }
                    bitOffset++
                }
                dataBytes[byteIndex] = value.toByte()
            }
            val numEcBytes = numEcBytesInBlock[0]
            // The array holds the data followed by zeroed room for the EC bytes, which
            // ReedSolomonEncoder writes in place into the last numEcBytes entries.
            val toEncode = IntArray(size + numEcBytes)
            for (index in 0 until size) {
                toEncode[index] = dataBytes[index].toInt() and 0xff
            }
            ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(toEncode, numEcBytes)
            val ecBytes = ByteArray(numEcBytes)
            for (index in 0 until numEcBytes) {
                ecBytes[index] = toEncode[size + index].toByte()
            }
            blockPairs.add(Pair(dataBytes, ecBytes))
            maxNumDataBytes = max(maxNumDataBytes, size)
            maxNumEcBytes = max(maxNumEcBytes, numEcBytes)
            // The running offset must end at numDataBytes, which the check after the loop
            // enforces, so every data byte is used by exactly one block.
            dataBytesOffset += numDataBytesInBlock[0]
        }
        if (numDataBytes != dataBytesOffset) {
            throw WriterException("Data bytes does not match offset")
        }
        // Interleaving takes byte 0 of every block, then byte 1, and so on, skipping blocks that
        // are already exhausted. With blocks of 21 and 22 data bytes, index 21 is taken only from
        // the longer blocks. All EC bytes then follow in the same column order.
        val finalBits = BitArray()
        for (index in 0 until maxNumDataBytes) {
            for (pair in blockPairs) {
                val pairDataBytes = pair.first
                if (index < pairDataBytes.size) {
                    finalBits.appendBits(pairDataBytes[index].toInt(), 8)
                }
            }
        }
        for (index in 0 until maxNumEcBytes) {
            for (pair in blockPairs) {
                val pairEcBytes = pair.second
                if (index < pairEcBytes.size) {
                    finalBits.appendBits(pairEcBytes[index].toInt(), 8)
                }
            }
        }
        if (totalBytes != finalBits.sizeInBytes) {
            throw WriterException("Interleaving error: " + totalBytes + " and " + finalBits.sizeInBytes + " differ.")
        }

        // Choose the mask pattern with the lowest penalty
        val dimension = version.dimensionForVersion
        val matrix = ByteMatrix(dimension, dimension)
        var minPenalty = Int.MAX_VALUE
        var bestMaskPattern = -1
        for (maskPattern in 0 until 8) {
            com.facebook.imagepipeline.systrace.a.b(finalBits, level, version, maskPattern, matrix)
            val horizontalPenalty = com.facebook.imagepipeline.systrace.a.a(matrix, true)
            // The first part of the penalty is the sum of a.a over the matrix with true and with
            // false.
            val runPenalty = com.facebook.imagepipeline.systrace.a.a(matrix, false) + horizontalPenalty

            val array = matrix.array
            val matrixWidth = matrix.width
            val matrixHeight = matrix.height

            // Each 2x2 square of equal cells adds 3, and squares overlap, so a uniform 3x3 area
            // counts 4 squares and adds 12.
            var blockCount = 0
            for (y in 0 until matrixHeight - 1) {
                val row = array[y]
                var x = 0
                while (x < matrixWidth - 1) {
                    val value = row[x]
                    val nextX = x + 1
                    if (value == row[nextX]) {
                        val nextY = y + 1
                        if (value == array[nextY][x] && value == array[nextY][nextX]) {
                            blockCount++
                        }
                    }
                    x = nextX
                }
            }
            val blockPenalty = blockCount * 3 + runPenalty

            // Each horizontal or vertical run of 1011101 adds 40 when the a.D or a.E check on the
            // four cells before or the four cells after it passes; patterns too close to the right
            // or bottom edge are skipped by the endX and endY bounds.
            var finderCount = 0
            for (y in 0 until matrixHeight) {
                for (x in 0 until matrixWidth) {
                    val row = array[y]
                    val endX = x + 6
                    if (endX < matrixWidth && (row[x].toInt() == 1 && row[x + 1].toInt() == 0 &&
                            row[x + 2].toInt() == 1 && row[x + 3].toInt() == 1 && row[x + 4].toInt() == 1 &&
                            row[x + 5].toInt() == 0 && row[endX].toInt() == 1 &&
                            (com.facebook.imagepipeline.systrace.a.D(row, x - 4, x) ||
                                com.facebook.imagepipeline.systrace.a.D(row, x + 7, x + 11)))
                    ) {
                        finderCount++
                    }
                    val endY = y + 6
                    if (endY < matrixHeight && array[y][x].toInt() == 1 && array[y + 1][x].toInt() == 0 &&
                        array[y + 2][x].toInt() == 1 && array[y + 3][x].toInt() == 1 &&
                        array[y + 4][x].toInt() == 1 && array[y + 5][x].toInt() == 0 &&
                        array[endY][x].toInt() == 1 &&
                        (com.facebook.imagepipeline.systrace.a.E(array, x, y - 4, y) ||
                            com.facebook.imagepipeline.systrace.a.E(array, x, y + 7, y + 11))
                    ) {
                        finderCount++
                    }
                }
            }
            val finderPenalty = finderCount * 40 + blockPenalty

            var darkCells = 0
            for (y in 0 until matrixHeight) {
                val row = array[y]
                for (x in 0 until matrixWidth) {
                    if (row[x].toInt() == 1) {
                        darkCells++
                    }
                }
            }
            val totalCells = matrix.height * matrix.width
            // The dark-ratio term uses integer steps: on 441 cells with 250 dark, abs(500 - 441) =
            // 59, and 59 * 10 / 441 = 1, so the term is 10. A perfect half-and-half matrix adds 0.
            val penalty = abs((darkCells shl 1) - totalCells) * 10 / totalCells * 10 + finderPenalty
            // The strict comparison keeps the first mask among equal lowest penalties, so on ties
            // lower pattern numbers win.
            if (penalty < minPenalty) {
                minPenalty = penalty
                bestMaskPattern = maskPattern
            }
        }
        // The matrix still holds the last candidate, mask 7, after the loop, so a.b is called once
        // more with the best mask before the matrix is scaled.
        com.facebook.imagepipeline.systrace.a.b(finalBits, level, version, bestMaskPattern, matrix)

        // Scale the matrix into the requested size with a quiet zone
        val inputWidth = matrix.width
        val inputHeight = matrix.height
        // Eight extra modules give a four-module quiet zone on each side. Example: a 21-module
        // matrix asked to fit 200 px gives qrWidth 29, multiple 200 / 29 = 6 and left padding (200
        // - 126) / 2 = 37. With a requested width of 0, the output is 29 px, the multiple is 1 and
        // the padding is 4.
        val qrWidth = inputWidth + 8
        val qrHeight = 8 + inputHeight
        val outputWidth = max(width, qrWidth)
        val outputHeight = max(height, qrHeight)
        val multiple = min(outputWidth / qrWidth, outputHeight / qrHeight)
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        var topPadding = (outputHeight - inputHeight * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputY = 0
        // Each dark module becomes a multiple-by-multiple square; topPadding doubles as the
        // current output row and moves down one module height per input row.
        while (inputY < inputHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < inputWidth) {
                if (matrix.get(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, topPadding, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            topPadding += multiple
        }
        return output
    }

    fun parseVersion(version: String): Version {
        val match = Regex(
            "(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:\\.)?(0|[1-9]\\d*)?(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?"
        ).matchEntire(version) ?: throw IllegalArgumentException("Invalid version string [$version]")
        return Version(
            if (match.groupValues[1].isEmpty()) 0 else match.groupValues[1].toInt(),
            if (match.groupValues[2].isEmpty()) 0 else match.groupValues[2].toInt(),
            if (match.groupValues[3].isEmpty()) 0 else match.groupValues[3].toInt(),
            if (match.groupValues[4].isEmpty()) null else match.groupValues[4],
            if (match.groupValues[5].isEmpty()) null else match.groupValues[5]
        )
    }

    /**
     * Suspends the caller until the attestation callback fires and resumes with the signature
     * string, or with null on failure. If the service never calls back, the coroutine stays
     * suspended, and a second callback would make resume throw IllegalStateException.
     */
    suspend fun requestAttestation(application: Application): Any? = suspendCoroutine { continuation ->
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

    // True when the digits are not all the same digit, checking from the given digit down to 0
    fun isNotRepeatedDigits(digits: String, digit: Int): Boolean {
        if (digit < 0) {
            return true
        }
        // CharArray(n) starts with n NUL characters, and replacing each one builds the digit
        // repeated n times: 11 characters and digit 7 give 77777777777.
        val repeated = String(CharArray(digits.length)).replace("\u0000", digit.toString())
        // The recursion tests the current digit and then every lower digit down to 0, so any
        // string made of a single repeated digit from 0 to 9 returns false, and 12345678909
        // returns true.
        return if (digits == repeated || !isNotRepeatedDigits(digits, digit - 1)) false else true
    }

    /**
     * Builds, attaches and positions one view for the asset's type and returns it, or returns null
     * for a null asset, a null type or an unknown type. Sizes and margins are resolved first and
     * are shared by every type. The figure overlay types place themselves by absolute coordinates,
     * while the other types go through addToContainer and applyLayoutParams. Both text types build
     * their view after the when block.
     */
    fun createAssetView(
        asset: Asset?,
        assetsContainer: RelativeLayout,
        viewId: Int,
        activity: Activity,
        doAnimation: Boolean
    ): View? {
        if (asset == null) return null

        val context = activity.applicationContext

        val minSide = DrawAssetUtils.Side.MIN
        val containerMinSide: Int
        // When the container reports 0 because it has not been laid out yet, the smaller side of
        // the display stands in, so percentage widths still resolve.
        if (measureSide(assetsContainer, minSide) == 0) {
            val point = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
            containerMinSide = when (minSide) {
                DrawAssetUtils.Side.X -> point.x
                DrawAssetUtils.Side.Y -> point.y
                else -> min(point.x, point.y)
            }
        } else {
            containerMinSide = measureSide(assetsContainer, minSide)
        }

        val ySide = DrawAssetUtils.Side.Y
        // The screen height always comes from the display, even when the container has a real
        // height. It is the base for a percentage top margin.
        val screenPoint = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
        val screenHeight = when (ySide) {
            DrawAssetUtils.Side.X -> screenPoint.x
            DrawAssetUtils.Side.Y -> screenPoint.y
            else -> min(screenPoint.x, screenPoint.y)
        }

        val width: Int
        // As with height, widths of -1 and -2 pass through as layout constants and anything lower
        // becomes 0. A width of 0 means use widthPercent of the container's smaller side, so 80
        // percent of 1080 gives 864.
        if (asset.getSizeConfiguration().getWidth() < 0) {
            width = if (asset.getSizeConfiguration().getWidth() >= -2) asset.getSizeConfiguration().getWidth() else 0
        } else {
            val widthPx: Float
            if (asset.getSizeConfiguration().getWidth() == 0) {
                widthPx = (asset.getSizeConfiguration().getWidthPercent() * containerMinSide / 100).toFloat()
            } else {
                val widthDp = asset.getSizeConfiguration().getWidth().toFloat()
                val applicationContext = activity.applicationContext
                widthPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    widthDp,
                    applicationContext.resources.displayMetrics
                )
            }
            width = widthPx.toInt()
        }
        val height = getCalculatedSize(asset, width, activity)
        // From here on, retryState.attempts is read wherever a width is needed and
        // retryState.maxAttempts wherever a height is.
        val retryState = RetryState(screenHeight, width, height)
        val margin = buildMargins(asset, context, screenHeight)

        // marginX and marginY are read only by the three figure overlay types; every other type
        // positions itself from margin through applyLayoutParams.
        var marginX = margin.left
        var marginY = margin.top

        if (asset.getAlignConfiguration().isCenterHorizontal()) {
            val point = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
            val screenWidth = when (DrawAssetUtils.Side.X) {
                DrawAssetUtils.Side.X -> point.x
                DrawAssetUtils.Side.Y -> point.y
                else -> min(point.x, point.y)
            }
            // Horizontal centering uses the full display width, not the container: a width of 600
            // on a 1080 px display gives marginX 240.
            marginX = (screenWidth - retryState.attempts) / 2
        }

        if (asset.getAlignConfiguration().isCenterVertical()) {
            val containerHeight: Int
            if (measureSide(assetsContainer, ySide) == 0) {
                val point = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
                containerHeight = when (ySide) {
                    DrawAssetUtils.Side.X -> point.x
                    DrawAssetUtils.Side.Y -> point.y
                    else -> min(point.x, point.y)
                }
            } else {
                containerHeight = measureSide(assetsContainer, ySide)
            }

            // With a positive heightPercent, the view is centered inside that share of the
            // container and offset by the top margin. For example, 50 percent of 2000 is 1000, so
            // a height of 400 and a top margin of 100 give (1000 - 400) / 2 + 100 = 400. Otherwise
            // it is centered in the whole container height.
            marginY = if (asset.getSizeConfiguration().getHeightPercent() > 0f) {
                val dynamicTopMargin =
                    (asset.getSizeConfiguration().getHeightPercent() * containerHeight / 100).toFloat()
                ((dynamicTopMargin - retryState.maxAttempts) / 2 + margin.top.toFloat()).toInt()
            } else {
                (containerHeight - retryState.maxAttempts) / 2
            }
        }

        val type = asset.getType() ?: return null

        when (type) {
            "scan_animation" -> {
                val scanView =
                    activity.layoutInflater.inflate(R.layout.iv_scan_animation_view, null) as RelativeLayout

                // The scan view's width excludes the left and right margins, and its height is
                // recomputed from that narrower width.
                val scanWidth = retryState.attempts - (margin.right + margin.left)
                val scanHeight = getCalculatedSize(asset, scanWidth, activity)
                val scanState = RetryState(screenHeight, scanWidth, scanHeight)

                var scanMargin = margin
                // With a non-zero top margin and vertical centering, the top margin is replaced so
                // that the narrower scan view sits centered inside the original height.
                if (margin.top != 0 && asset.getAlignConfiguration().isCenterVertical()) {
                    scanMargin = Rect(
                        margin.left,
                        (retryState.maxAttempts - scanHeight) / 2 + margin.top,
                        margin.right,
                        margin.bottom
                    )
                }

                // addView gives the inflated view default layout params, which it lacks when
                // inflated with a null root, so it must run before applyLayoutParams reads and
                // changes them.
                addToContainer(scanView, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(scanView, asset, scanState, scanMargin)

                // The slide offset is the height applyLayoutParams just set, which is why the
                // animation starts only after the layout params are applied.
                val totalHeight = scanView.layoutParams.height

                val scanLine = scanView.findViewById<View>(R.id.iv_scan_animation) as RelativeLayout

                animateSlideIn(scanLine, totalHeight, asset.getFigureConfiguration().getAnimationDuration())

                return scanView
            }
            "spinner" -> {
                // Only black and white select their own spinner layouts; any other value,
                // including null, uses the default layout.
                val viewToAdd = when (asset.getValue()) {
                    "black" -> {
                        activity.layoutInflater.inflate(
                            R.layout.iv_spinner_black_view,
                            null
                        ) as RelativeLayout
                    }
                    "white" -> {
                        activity.layoutInflater.inflate(
                            R.layout.iv_spinner_white_view,
                            null
                        ) as RelativeLayout
                    }
                    else -> {
                        activity.layoutInflater.inflate(
                            R.layout.iv_spinner_default_view,
                            null
                        ) as RelativeLayout
                    }
                }
                addToContainer(viewToAdd, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(viewToAdd, asset, retryState, margin)
                return viewToAdd
            }
            "circle_progress" -> {
                // calculate margins, borders and set the params for the CircleProgressView
                val circleWidth = retryState.attempts - (margin.right + margin.left)
                val circleHeight = getCalculatedSize(asset, circleWidth, activity)
                // With vertical centering the top edge is pushed down by half the difference
                // between the overall height and the circle's own height.
                val calculatedTopMargin = if (asset.getAlignConfiguration().isCenterVertical()) {
                    marginY + (retryState.maxAttempts - circleHeight) / 2
                } else {
                    marginY
                }
                // The left edge adds margin.left on top of marginX.
                val calculatedLeftMargin = marginX + margin.left

                val circleView = CircleProgressView(context)
                circleView.progress = asset.getProgressBarConfiguration().getProgressFrom().toFloat()

                val circleRect = RectF()
                val left = calculatedLeftMargin.toFloat()
                val top = calculatedTopMargin.toFloat()
                circleRect.set(left, top, circleWidth + left, circleHeight + top)

                val progressBarConfiguration = asset.getProgressBarConfiguration()
                val figureConfiguration = asset.getFigureConfiguration()

                circleView.figureRect = circleRect

                // The center is the middle of the figure rectangle and the radius is half its
                // shorter side: a 400x400 rectangle at left 40 and top 300 gives cx 240, cy 500
                // and radius 200.
                circleView.cx = (circleRect.right - circleRect.left) / 2 + circleRect.left
                circleView.cy = (circleRect.bottom - circleRect.top) / 2 + circleRect.top
                circleView.radius = min(
                    circleRect.right - circleRect.left,
                    circleRect.bottom - circleRect.top
                ) / 2
                circleView.progress = progressBarConfiguration.getProgressFrom().toFloat()
                // An empty progress background color falls back to the figure's stroke color.
                circleView.setBackgroundColor(
                    if (progressBarConfiguration.getBackgroundColor().isNullOrEmpty()) figureConfiguration.getStrokeColor() else progressBarConfiguration.getBackgroundColor()
                )
                circleView.setProgressColor(progressBarConfiguration.getProgressColor())

                circleView.setStrokeWidth(figureConfiguration.getStrokeWidth().toFloat())

                circleView.postInvalidate()

                if (asset.getProgressBarConfiguration().isDoAnimation()) {
                    val animation: Animation = OverlayProgressAnimation(
                        circleView,
                        asset.getProgressBarConfiguration().getProgressFrom().toFloat(),
                        asset.getProgressBarConfiguration().getProgressTo().toFloat()
                    )
                    // The progress animation runs from progressFrom to progressTo over
                    // delayBetweenAction milliseconds.
                    animation.duration = asset.getProgressBarConfiguration().getDelayBetweenAction().toLong()
                    circleView.startAnimation(animation)
                } else {
                    circleView.progress = asset.getProgressBarConfiguration().getProgressFrom().toFloat()
                }

                if (asset.getFigureConfiguration().isDoFadeInAnimation()) {
                    val animation: Animation = AlphaAnimation(0f, 1f)
                    animation.duration = 500L
                    circleView.startAnimation(animation)
                }

                // The overlay is added straight to assetsContainer, without addToContainer or
                // applyLayoutParams, so intoId, alignment and margin rules do not apply; its
                // position comes only from figureRect.
                assetsContainer.addView(circleView)

                // Only overlays whose figure configuration asks for it replace the shared
                // reference, so the field keeps the most recent such overlay across calls.
                if (asset.getFigureConfiguration().isSaveReference()) lastFigureOverlay = circleView

                return circleView
            }
            "button" -> {
                val button = Button(context)
                button.text = if (asset.getValue().isNullOrEmpty()) "" else asset.getValue()

                button.id = viewId
                addToContainer(button, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(button, asset, retryState, margin)
                return button
            }
            "dinamic_text", "text" -> {
                // Both text types are built below from the progress bar layout
            }
            "cropped_rectangle" -> {
                // calculate margins, borders and set the params for the OverlayWithRectHoleView
                val rectWidth = retryState.attempts - (margin.right + margin.left)
                val rectHeight = getCalculatedSize(asset, rectWidth, activity)
                val calculatedTopMargin = if (asset.getAlignConfiguration().isCenterVertical()) {
                    marginY + (retryState.maxAttempts - rectHeight) / 2
                } else {
                    marginY
                }

                val overlay = OverlayWithRectHoleView(context)

                val rectangleRect = RectF()
                // Unlike the circle types, the rectangle starts at marginX alone, without margin.left
                // added.
                val left = marginX.toFloat()
                val top = calculatedTopMargin.toFloat()
                rectangleRect.set(left, top, rectWidth + left, rectHeight + top)

                val overlayColor = asset.getColor()
                val progressBarConfiguration = asset.getProgressBarConfiguration()
                val figureConfiguration = asset.getFigureConfiguration()

                overlay.figureRect = rectangleRect
                overlay.invertOverlay = figureConfiguration.isInvertOverlay()
                overlay.progress = progressBarConfiguration.getProgressFrom().toFloat()

                // The corner radius is dp converted to pixels and truncated to a whole pixel
                // before it is stored as a float.
                overlay.cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, figureConfiguration.getRadius()
                        .toFloat(), overlay.context.resources.displayMetrics
                ).toInt().toFloat()

                val rWidth = overlay.figureRect.right - overlay.figureRect.left
                val rHeight = overlay.figureRect.bottom - overlay.figureRect.top
                // The progress path length is the rectangle's perimeter: a 400x250 figure gives 2
                // * 250 + 2 * 400 = 1300.
                overlay.progressLength = 2f * rHeight + 2f * rWidth

                // Each corner gets a square twice the corner radius on a side, anchored at that
                // corner of figureRect.
                overlay.leftTopRectF = RectF(
                    overlay.figureRect.left,
                    overlay.figureRect.top,
                    overlay.cornerRadius * 2f + overlay.figureRect.left,
                    overlay.cornerRadius * 2f + overlay.figureRect.top
                )

                overlay.rightTopRectF = RectF(
                    overlay.figureRect.right - overlay.cornerRadius * 2f,
                    overlay.figureRect.top,
                    overlay.figureRect.right,
                    overlay.cornerRadius * 2f + overlay.figureRect.top
                )

                overlay.leftBottomRectF = RectF(
                    overlay.figureRect.left,
                    overlay.figureRect.bottom - overlay.cornerRadius * 2f,
                    overlay.cornerRadius * 2f + overlay.figureRect.left,
                    overlay.figureRect.bottom
                )

                overlay.rightBottomRectF = RectF(
                    overlay.figureRect.right - overlay.cornerRadius * 2f,
                    overlay.figureRect.bottom - overlay.cornerRadius * 2f,
                    overlay.figureRect.right,
                    overlay.figureRect.bottom
                )

                val cornerRadius = overlay.cornerRadius.toFloat()
                // With a 400x250 figure and a radius of 16, horizontalEdgeLength is 184,
                // verticalEdgeLength is 109 and cornerArcLength is 32.
                overlay.horizontalEdgeLength = rWidth / 2f - cornerRadius
                overlay.verticalEdgeLength = rHeight / 2f - cornerRadius
                overlay.cornerArcLength = cornerRadius * 2.0f

                // topX takes the horizontal midpoint and bottomY the vertical midpoint of
                // figureRect, while leftX, rightX, topY and bottomEdgeY take its edges.
                overlay.leftX = overlay.figureRect.left
                overlay.topX =
                    (overlay.figureRect.right - overlay.figureRect.left) / 2f + overlay.figureRect.left
                overlay.rightX = overlay.figureRect.right
                overlay.topY = overlay.figureRect.top
                overlay.bottomY =
                    (overlay.figureRect.bottom - overlay.figureRect.top) / 2f + overlay.figureRect.top
                overlay.bottomEdgeY = overlay.figureRect.bottom

                overlay.setOverlayColor(overlayColor)

                overlay.setBackgroundColor(
                    if (progressBarConfiguration.getBackgroundColor().isNullOrEmpty()) figureConfiguration.getStrokeColor() else progressBarConfiguration.getBackgroundColor()
                )
                overlay.setProgressColor(progressBarConfiguration.getProgressColor())

                overlay.setStrokeWidth(figureConfiguration.getStrokeWidth().toFloat())

                overlay.postInvalidate()

                if (asset.getProgressBarConfiguration().isDoAnimation()) {
                    val animation: Animation = OverlayProgressAnimation(
                        overlay,
                        asset.getProgressBarConfiguration().getProgressFrom().toFloat(),
                        asset.getProgressBarConfiguration().getProgressTo().toFloat()
                    )
                    animation.duration = asset.getProgressBarConfiguration().getDelayBetweenAction().toLong()
                    overlay.startAnimation(animation)
                } else {
                    overlay.progress = asset.getProgressBarConfiguration().getProgressFrom().toFloat()
                }

                if (asset.getFigureConfiguration().isDoFadeInAnimation()) {
                    val animation: Animation = AlphaAnimation(0f, 1f)
                    animation.duration = 500L
                    overlay.startAnimation(animation)
                }

                assetsContainer.addView(overlay)

                if (asset.getFigureConfiguration().isSaveReference()) lastFigureOverlay = overlay

                return overlay
            }
            "linear_layout" -> {
                val viewToAdd = LinearLayout(activity)
                // A positive intoConfiguration.getId() overrides viewId, so later assets can find this
                // layout through intoId in addToContainer.
                viewToAdd.id = if (asset.getIntoConfiguration().getId() > 0) asset.getIntoConfiguration().getId() else viewId

                // Any orientation other than horizontal or vertical leaves LinearLayout's default
                // horizontal orientation in place.
                if (asset.getIntoConfiguration().getOrientation() == "horizontal") {
                    viewToAdd.orientation = LinearLayout.HORIZONTAL
                } else if (asset.getIntoConfiguration().getOrientation() == "vertical") {
                    viewToAdd.orientation = LinearLayout.VERTICAL
                }

                // Transparent background when no color is given
                if (!asset.getColor().isNullOrEmpty()) {
                    // A malformed color string makes Color.parseColor throw
                    // IllegalArgumentException; the same holds for every asset color parsed in
                    // this method.
                    viewToAdd.setBackgroundColor(Color.parseColor(asset.getColor()))
                } else {
                    viewToAdd.setBackgroundColor(
                        context.resources.getColor(R.color.andes_transparent)
                    )
                }
                addToContainer(viewToAdd, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(viewToAdd, asset, retryState, margin)
                return viewToAdd
            }
            "hint" -> {
                val hintView =
                    activity.layoutInflater.inflate(R.layout.iv_hint_item_view, null) as RelativeLayout
                // The success icon is tinted with SRC_IN using the hint color resource; when the
                // icon fails to load, the image view is given a null drawable.
                val iconStrategy = IconProvider(activity.applicationContext)
                val image: Drawable? = iconStrategy.loadIcon(
                    activity.resources.getString(R.string.iv_andes_ui_feedback_success_24)
                )

                image?.setColorFilter(
                    activity.resources.getColor(R.color.iv_hint_color),
                    PorterDuff.Mode.SRC_IN
                )
                val imageView = hintView.findViewById<View>(R.id.iv_hint_image) as SimpleDraweeView
                imageView.setImageDrawable(image)

                (hintView.findViewById<View>(R.id.iv_hint_text) as AndesTextView).text = asset.getValue()

                // The hint text color falls back to white when the asset has no color.
                val color = if (asset.getColor().isNullOrEmpty()) {
                    context.resources.getColor(R.color.andes_white)
                } else {
                    Color.parseColor(
                        asset.getColor()
                    )
                }
                (hintView.findViewById<View>(R.id.iv_hint_text) as AndesTextView).setTextColor(color)

                addToContainer(hintView, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(hintView, asset, retryState, margin)
                return hintView
            }
            "image" -> {
                val imageView = SimpleDraweeView(context)

                // The asset's value is the image URI, and FIT_CENTER keeps its aspect ratio inside
                // the bounds applyLayoutParams sets.
                imageView.setImageURI(asset.getValue())
                imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)

                imageView.id = viewId
                addToContainer(imageView, assetsContainer, asset.getIntoConfiguration())

                applyLayoutParams(imageView, asset, retryState, margin)

                return imageView
            }
            "relative_layout" -> {
                val viewToAdd = RelativeLayout(activity)
                // As with linear_layout, a positive intoConfiguration id takes the place of viewId
                // so later assets can be added into this layout.
                viewToAdd.id = if (asset.getIntoConfiguration().getId() > 0) asset.getIntoConfiguration().getId() else viewId

                // Transparent background when no color is given
                if (!asset.getColor().isNullOrEmpty()) {
                    viewToAdd.setBackgroundColor(Color.parseColor(asset.getColor()))
                } else {
                    viewToAdd.setBackgroundColor(
                        context.resources.getColor(R.color.andes_transparent)
                    )
                }
                addToContainer(viewToAdd, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(viewToAdd, asset, retryState, margin)
                return viewToAdd
            }
            "cropped_circle" -> {
                // calculate margins, borders and set the params for the OverlayWithCircleHoleView
                val circleWidth = retryState.attempts - (margin.right + margin.left)
                val circleHeight = getCalculatedSize(asset, circleWidth, activity)
                val calculatedTopMargin = if (asset.getAlignConfiguration().isCenterVertical()) {
                    marginY + (retryState.maxAttempts - circleHeight) / 2
                } else {
                    marginY
                }
                val calculatedLeftMargin = marginX + margin.left

                val overlay = OverlayWithCircleHoleView(context)

                val circleRect = RectF()
                val left = calculatedLeftMargin.toFloat()
                val top = calculatedTopMargin.toFloat()
                circleRect.set(left, top, circleWidth + left, circleHeight + top)

                val overlayColor = asset.getColor()
                val progressBarConfiguration = asset.getProgressBarConfiguration()
                val figureConfiguration = asset.getFigureConfiguration()

                overlay.figureRect = circleRect

                val rectWidth = circleRect.right - circleRect.left
                overlay.cx = rectWidth / 2f + circleRect.left
                val rectHeight = circleRect.bottom - circleRect.top
                overlay.cy = rectHeight / 2f + circleRect.top
                // The radius is half the shorter side, so a non-square rectangle produces a circle
                // inscribed in its narrower dimension.
                overlay.radius = min(rectWidth, rectHeight) / 2f

                overlay.invertOverlay = figureConfiguration.isInvertOverlay()
                overlay.progress = progressBarConfiguration.getProgressFrom().toFloat()

                overlay.setOverlayColor(overlayColor)

                overlay.setBackgroundColor(
                    if (progressBarConfiguration.getBackgroundColor().isNullOrEmpty()) figureConfiguration.getStrokeColor() else progressBarConfiguration.getBackgroundColor()
                )
                overlay.setProgressColor(progressBarConfiguration.getProgressColor())

                overlay.setStrokeWidth(figureConfiguration.getStrokeWidth().toFloat())

                overlay.postInvalidate()

                if (asset.getProgressBarConfiguration().isDoAnimation()) {
                    val animation: Animation = OverlayProgressAnimation(
                        overlay,
                        asset.getProgressBarConfiguration().getProgressFrom().toFloat(),
                        asset.getProgressBarConfiguration().getProgressTo().toFloat()
                    )
                    animation.duration = asset.getProgressBarConfiguration().getDelayBetweenAction().toLong()
                    overlay.startAnimation(animation)
                } else {
                    overlay.progress = asset.getProgressBarConfiguration().getProgressFrom().toFloat()
                }

                if (asset.getFigureConfiguration().isDoFadeInAnimation()) {
                    val animation: Animation = AlphaAnimation(0f, 1f)
                    animation.duration = 500L
                    overlay.startAnimation(animation)
                }

                assetsContainer.addView(overlay)

                if (asset.getFigureConfiguration().isSaveReference()) lastFigureOverlay = overlay

                return overlay
            }
            "lottie_animation" -> {
                val viewToAdd = LottieAnimationView(context)

                // The animation is loaded and started only when a value is present; otherwise an
                // empty animation view is still attached and sized. Images referenced by the
                // animation are looked up under lottieImages/.
                if (!asset.getValue().isNullOrEmpty()) {
                    viewToAdd.setAnimationFromUrl(asset.getValue())
                    viewToAdd.setImageAssetsFolder("lottieImages/")
                    viewToAdd.playAnimation()
                }

                addToContainer(viewToAdd, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(viewToAdd, asset, retryState, margin)
                return viewToAdd
            }
            "scroll_view" -> {
                val viewToAdd = ScrollView(activity)
                // A ScrollView's children get FrameLayout layout params, so assets added into it
                // take the FrameLayout branch of applyLayoutParams.
                viewToAdd.id = if (asset.getIntoConfiguration().getId() > 0) asset.getIntoConfiguration().getId() else viewId

                // Transparent background when no color is given
                if (!asset.getColor().isNullOrEmpty()) {
                    viewToAdd.setBackgroundColor(Color.parseColor(asset.getColor()))
                } else {
                    viewToAdd.setBackgroundColor(
                        context.resources.getColor(R.color.andes_transparent)
                    )
                }
                addToContainer(viewToAdd, assetsContainer, asset.getIntoConfiguration())
                applyLayoutParams(viewToAdd, asset, retryState, margin)
                return viewToAdd
            }
            else -> return null
        }

        // The progress bar layout is inflated for both text types; only dinamic_text goes on to
        // use its text view, bar and spinner.
        val animatableProgressBarView = activity.layoutInflater.inflate(
            R.layout.iv_progress_bar_view,
            null
        ) as RelativeLayout

        val firstProgressBarText: AndesTextView
        if ("text" == asset.getType()) {
            firstProgressBarText = AndesTextView(context)

            // Style names map to Andes text styles; an unknown or missing name leaves the text
            // view's default style.
            val style: com.quanerex.android.andesui.textview.style.AndesTextViewStyle? =
                when (asset.getTextConfiguration().getStyle()) {
                    "title_xl" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleXL
                    "title_xs" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleXS
                    "body_l" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyL
                    "body_m" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyM
                    "body_s" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyS
                    "title_l" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleL
                    "title_m" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleM
                    "title_s" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleTitleS
                    "body_xs" -> com.quanerex.android.andesui.textview.style.AndesTextViewStyleBodyXS
                    else -> null
                }
            if (style != null) {
                firstProgressBarText.setStyle(style)
            }

            val fontWeight: com.quanerex.android.andesui.textview.style.AndesTextViewFontWeight? =
                when (asset.getTextConfiguration().getFontWeight()) {
                    "semi_bold" -> com.quanerex.android.andesui.textview.style.AndesTextViewFontWeightSemiBold
                    "regular" -> com.quanerex.android.andesui.textview.style.AndesTextViewFontWeightRegular
                    else -> null
                }
            if (fontWeight != null) {
                firstProgressBarText.setFontWeight(fontWeight)
            }
        } else {
            firstProgressBarText = animatableProgressBarView.findViewById(R.id.iv_first_progress_bar_text)
        }

        // Both text paths take their content from the asset's value, with null shown as an empty
        // string.
        firstProgressBarText.text = if (asset.getValue().isNullOrEmpty()) "" else asset.getValue()

        // Text alignment defaults to centered for any value other than left or right.
        when (asset.getTextConfiguration().getTextAlign()) {
            "left" -> firstProgressBarText.gravity = Gravity.LEFT
            "right" -> firstProgressBarText.gravity = Gravity.RIGHT
            else -> firstProgressBarText.gravity = Gravity.CENTER
        }

        val localColor =
            if (asset.getColor().isNullOrEmpty()) context.resources.getColor(R.color.andes_white) else Color.parseColor(
                asset.getColor()
            )
        firstProgressBarText.setTextColor(localColor)

        if ("text" == asset.getType()) {
            // Unset or unbounded sizes wrap the text content
            val textWidth = if (retryState.attempts == 0) ViewGroup.LayoutParams.WRAP_CONTENT
            else retryState.attempts
            val textHeight =
                if (retryState.maxAttempts == 0 || retryState.maxAttempts == Int.MAX_VALUE) ViewGroup.LayoutParams.WRAP_CONTENT
                else retryState.maxAttempts

            // applyLayoutParams skips zero sizes, so turning 0 into WRAP_CONTENT makes it set both
            // dimensions explicitly. A height of Int.MAX_VALUE also becomes WRAP_CONTENT.
            retryState.attempts = textWidth
            retryState.maxAttempts = textHeight

            firstProgressBarText.id = viewId
            addToContainer(firstProgressBarText, assetsContainer, asset.getIntoConfiguration())

            applyLayoutParams(firstProgressBarText, asset, retryState, margin)

            return firstProgressBarText
        }

        // The progress drawable must be a LayerDrawable whose layer 0 is the track and layer 1 the
        // fill, or the cast and the indexed lookups fail.
        val progressBar = animatableProgressBarView.findViewById<View>(R.id.iv_progress_bar) as ProgressBar
        val progressDrawable = progressBar.progressDrawable as LayerDrawable
        val background = progressDrawable.getDrawable(0)
        val progress = progressDrawable.getDrawable(1)

        val secondProgressBarText =
            animatableProgressBarView.findViewById<View>(R.id.iv_second_progress_bar_text) as TextView

        secondProgressBarText.setTextColor(localColor)

        if (!asset.getProgressBarConfiguration().getBackgroundColor().isNullOrEmpty()) {
            background.setColorFilter(
                Color.parseColor(asset.getProgressBarConfiguration().getBackgroundColor()),
                PorterDuff.Mode.SRC
            )
        }

        if (!asset.getProgressBarConfiguration().getProgressColor().isNullOrEmpty()) {
            progress.setColorFilter(
                Color.parseColor(asset.getProgressBarConfiguration().getProgressColor()),
                PorterDuff.Mode.SRC
            )
        }

        // Wrapping the fill in a left-anchored horizontal ClipDrawable makes the drawable's level
        // clip it, so the bar fills from left to right as progress rises.
        progressDrawable.setDrawableByLayerId(
            progressDrawable.getId(1),
            ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        )
        progressBar.progressDrawable = progressDrawable

        val spinner: View =
            animatableProgressBarView.findViewById<View>(R.id.iv_first_progress_bar_spinner) as ProgressBar

        if (asset.getProgressBarConfiguration().isShowSpinner()) {
            spinner.visibility = View.VISIBLE
        } else {
            spinner.visibility = View.GONE
        }

        // Whether the bar animates depends on the doAnimation argument, which the four-argument
        // overload passes as false, not on the progress configuration's own animation flag.
        if (doAnimation) {
            val animation: Animation = ProgressBarAnimation(
                progressBar,
                asset.getProgressBarConfiguration().getProgressFrom().toFloat(),
                asset.getProgressBarConfiguration().getProgressTo().toFloat(),
                1
            )
            animation.duration = asset.getProgressBarConfiguration().getDelayBetweenAction().toLong()
            progressBar.startAnimation(animation)
        } else {
            progressBar.progress = asset.getProgressBarConfiguration().getProgressFrom()
        }

        // Without an explicit width, the sub-container is sized from the measured text, the text
        // margins and the spinner, when shown.
        if (retryState.attempts == 0) {
            animatableProgressBarView.findViewById<View>(
                R.id.iv_progress_bar_sub_container
            ).layoutParams.width = calculateWidthForProgressBarView(
                firstProgressBarText,
                asset.getProgressBarConfiguration().isShowSpinner(),
                activity
            )
        }

        animatableProgressBarView.id = viewId
        // The bar is added straight to assetsContainer, so intoId is not applied to this type.
        assetsContainer.addView(animatableProgressBarView)

        applyLayoutParams(
            animatableProgressBarView,
            asset,
            retryState,
            margin
        )
        return animatableProgressBarView
    }

    /**
     * A positive intoId adds the view inside the container's descendant with that id. That view
     * must already be attached and must be a ViewGroup, otherwise the cast throws, so container
     * assets must be created before the assets that target them.
     */
    fun addToContainer(view: View, container: ViewGroup, intoConfiguration: IntoConfigurationModel) {
        if (intoConfiguration.getIntoId() > 0) {
            (container.findViewById<View>(intoConfiguration.getIntoId()) as ViewGroup).addView(view)
        } else {
            container.addView(view)
        }
    }

    /**
     * Applies the resolved size and margins to a view that is already attached, since its layout
     * params are read and changed in place. Parent types other than RelativeLayout, LinearLayout
     * and FrameLayout get the size but no margins or alignment.
     */
    fun applyLayoutParams(
        view: View,
        asset: Asset,
        retryState: RetryState,
        margin: Rect
    ) {
        var lp = view.layoutParams

        // A 0 size leaves the existing layout param value in place, while -1 and -2 set
        // MATCH_PARENT and WRAP_CONTENT.
        if (retryState.attempts != 0) lp.width = retryState.attempts
        if (retryState.maxAttempts != 0) lp.height = retryState.maxAttempts

        if (lp is RelativeLayout.LayoutParams) {
            applyRelativeRules(lp, asset, margin)
        } else if (lp is LinearLayout.LayoutParams) {
            lp.setMargins(margin.left, margin.top, margin.right, margin.bottom)

            // Each true flag overwrites the gravity, so only the last one in the order left, top,
            // right, bottom, center horizontal, center vertical takes effect: align left together
            // with center vertical yields CENTER_VERTICAL alone.
            if (asset.getAlignConfiguration().isAlignLeft()) lp.gravity = Gravity.LEFT
            if (asset.getAlignConfiguration().isAlignTop()) lp.gravity = Gravity.TOP
            if (asset.getAlignConfiguration().isAlignRight()) lp.gravity = Gravity.RIGHT
            if (asset.getAlignConfiguration().isAlignBottom()) lp.gravity = Gravity.BOTTOM
            if (asset.getAlignConfiguration().isCenterHorizontal()) lp.gravity = Gravity.CENTER_HORIZONTAL
            if (asset.getAlignConfiguration().isCenterVertical()) lp.gravity = Gravity.CENTER_VERTICAL
        } else if (lp is FrameLayout.LayoutParams) {
            lp.setMargins(margin.left, margin.top, margin.right, margin.bottom)

            if (asset.getAlignConfiguration().isAlignLeft()) lp.gravity = Gravity.LEFT
            if (asset.getAlignConfiguration().isAlignTop()) lp.gravity = Gravity.TOP
            if (asset.getAlignConfiguration().isAlignRight()) lp.gravity = Gravity.RIGHT
            if (asset.getAlignConfiguration().isAlignBottom()) lp.gravity = Gravity.BOTTOM
            if (asset.getAlignConfiguration().isCenterHorizontal()) lp.gravity = Gravity.CENTER_HORIZONTAL
            if (asset.getAlignConfiguration().isCenterVertical()) lp.gravity = Gravity.CENTER_VERTICAL
        }

        view.layoutParams = lp
    }

    // Brazilian-style check of an 11-digit document number with two verifier digits
    override fun validate(document: String): Boolean {
        // Non-digit characters are removed first, so 111.444.777-35 becomes 11144477735 before the
        // length check.
        val digits = Regex("[^\\d]").replace(document, "")
        var valid = false
        if (digits.length == 11) {
            val matches: Boolean
            // A number made of one repeated digit is rejected before any checksum work, whatever
            // its verifier digits would compute to.
            if (isNotRepeatedDigits(digits, 9)) {
                val firstDigit = calculateVerifierDigit(getBaseDigits(digits))
                val secondDigit = calculateVerifierDigit(getBaseDigits(digits) + firstDigit)
                // The first verifier digit is computed from the 9 base digits and the second from
                // those 9 plus the first. For 11144477735 they come out as 3 and 5, so the rebuilt
                // string equals the input and the number is valid.
                matches = getBaseDigits(digits) + firstDigit + secondDigit == digits
            } else {
                matches = false
            }
            if (matches) {
                valid = true
            }
        }
        return valid
    }

    /**
     * Sets the margins and adds a parent-relative rule for each true alignment flag. Unlike the
     * gravity path in applyLayoutParams, the rules accumulate, so align top and center horizontal
     * both apply. It returns the same params object it was given.
     */
    fun applyRelativeRules(
        params: RelativeLayout.LayoutParams,
        asset: Asset,
        margin: Rect
    ): ViewGroup.LayoutParams {
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom)

        if (asset.getAlignConfiguration().isAlignBottom())
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        if (asset.getAlignConfiguration().isAlignTop())
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        if (asset.getAlignConfiguration().isAlignLeft())
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

        if (asset.getAlignConfiguration().isAlignRight())
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        if (asset.getAlignConfiguration().isCenterHorizontal())
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)

        if (asset.getAlignConfiguration().isCenterVertical())
            params.addRule(RelativeLayout.CENTER_VERTICAL)

        return params
    }

    /**
     * The view must already carry RelativeLayout layout params. Margins are built with a container
     * height of 0, so a percentage top margin resolves to 0 here.
     */
    fun styleImageButton(view: View, asset: Asset, context: Context) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        applyRelativeRules(params, asset, buildMargins(asset, context, 0))
        view.layoutParams = params
        if (view is ImageButton) {
            val provider = IconProvider(context)
            // Only close_button and back_button get an icon; any other type leaves the button's
            // current image. The loaded icon must be a BitmapDrawable, or the cast throws
            // ClassCastException.
            val drawable: Drawable? = when (asset.getType()) {
                "close_button" -> {
                    val iconName = context.resources.getString(R.string.iv_andes_ui_close_24)
                    provider.loadIcon(iconName) as BitmapDrawable?
                }
                "back_button" -> {
                    val iconName = context.resources.getString(R.string.iv_andes_ui_arrow_left_24)
                    provider.loadIcon(iconName) as BitmapDrawable?
                }
                else -> null
            }
            if (drawable != null) {
                // The icon is tinted with SRC_IN in the asset's color, or white when no color is
                // set.
                drawable.setColorFilter(
                    if (asset.getColor().isNullOrEmpty()) context.resources.getColor(R.color.andes_white)
                    else Color.parseColor(asset.getColor()),
                    PorterDuff.Mode.SRC_IN
                )
                view.setImageDrawable(drawable)
            }
        }
    }

    // Replaces "{0}text{1}" with "text" and attaches the span to it
    internal fun buildClickableText(text: String, span: ClickableFunctionSpan): SpannableStringBuilder {
        // The text must contain {0} and later {1} on the same line, or the non-null assertion
        // throws. Because the group is greedy, several pairs collapse into one span from the first
        // {0} to the last {1}. Example: Read {0}terms{1} now becomes Read terms now with the span
        // over indices 5 to 10.
        val match = Regex("\\{0\\}(.*)\\{1\\}").find(text)!!
        val fullMatch = match.groups[0]!!
        val innerText = match.groups[1]!!
        val start = fullMatch.range.first
        val end = innerText.value.length + start
        val replaced = text.replace(fullMatch.value, innerText.value)
        val builder = SpannableStringBuilder(replaced)
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * The view starts shifted down by the offset and animates to -offset, an absolute target, so
     * an offset of 400 moves it 800 px in total.
     */
    fun animateSlideIn(view: RelativeLayout, offset: Int, duration: Long) {
        val translation = offset.toFloat()
        view.translationY = translation
        view.visibility = View.VISIBLE
        val animator = view.animate()
        animator.translationY(-translation)
        animator.setDuration(duration)
        animator.setListener(SlideAnimationListener(view, offset, duration, 1))
        animator.start()
    }

    fun b(): Boolean {
        return true
    }

    fun c(context: Context?, color: AndesColor): BitmapDrawable? {
        return null
    }

    /**
     * Same as the five-argument version with doAnimation false, so progress bars show their
     * starting progress without animating.
     */
    fun createAssetView(
        asset: Asset?,
        assetsContainer: RelativeLayout,
        viewId: Int,
        activity: Activity
    ): View? {
        return createAssetView(asset, assetsContainer, viewId, activity, false)
    }

    /**
     * Returns the first nine characters; the input must be at least nine long, or substring
     * throws.
     */
    fun getBaseDigits(digits: String): String {
        return digits.substring(0, 9)
    }

    companion object {
        /**
         * Shared across every instance and call, and overwritten each time a figure overlay whose
         * configuration asks to save its reference is built.
         */
        @JvmField
        internal var lastFigureOverlay: OverlayWithFigureView? = null

        @JvmField
        val INSTANCE = RemediesViewUtils()

        @JvmField
        val DEFAULT = RemediesViewUtils()

        @JvmField
        val SHARED = RemediesViewUtils()

        @JvmField
        val MAIN = RemediesViewUtils()

        @JvmField
        val COMMON = RemediesViewUtils()

        @JvmField
        val GLOBAL = RemediesViewUtils()

        @JvmField
        val STANDARD = RemediesViewUtils()

        @JvmField
        val PRIMARY = RemediesViewUtils()

        /**
         * The four monitoring services start with these defaults and are mutable, so anything can
         * replace them for every user of the class.
         */
        @JvmField
        var logListener: LogListener = NoopLogger()

        @JvmField
        var trackingDataSource: TrackingDataSource = TrackingDataImpl()

        @JvmField
        var rumService: RumService = DefaultRumService()

        @JvmField
        var errorTracker: ErrorTracker = NoopErrorTracker()

        @JvmField
        val BASE = RemediesViewUtils()

        /**
         * Indexed by calculateVerifierDigit with 10 - length + index, so the last base digit
         * always meets the weight 2.
         */
        @JvmField
        val VERIFIER_WEIGHTS = intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)

        @JvmField
        val SINGLETON = RemediesViewUtils()
    }
}
