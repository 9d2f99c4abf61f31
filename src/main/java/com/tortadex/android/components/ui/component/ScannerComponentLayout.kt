/*
 * Renders a camera barcode scanner as a component. The constructor inflates the layout and
 * registers barcodeCallback for continuous decoding. onBind then picks the formats, starts the
 * camera, and stores the event ids, output key and scan checks taken from ScannerComponentData.
 * Each decode first goes through handleScanResult, which may post an invalid-QR or invalid-barcode
 * event and stop there. Otherwise handleDecodedText, once bound is set, flashes the hint, keeps
 * the text in lastScannedValue and posts the ON_SCAN event. Lifecycle callbacks and
 * ScanStatusEvent pause and resume the camera, getOutput hands the last value out under outputKey,
 * and isValid runs the parsed validations.
 */
package com.tortadex.android.components.ui.component

import com.tortadex.delta_components.model.component.validations.ComponentValidation
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quanerex.android.commons.serialization.SerializationManager
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.delta_components.model.component.ScannerComponentData
import com.tortadex.delta_components.model.component.ScannerFormats
import com.tortadex.delta_components.model.component.ValidateScan
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.ScanStatusEvent
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.AndesSnackbar
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType

@ComponentConfiguration(
    dataType = ScannerComponentData::class,
    uiType = "camera_scanner_component"
)
class ScannerComponentLayout(context: Context) : ConstraintLayout(context), ComponentRenderer<ComponentDataProtocol>,
    LifecycleObserver, OutputProvider, Validatable {

    /**
     * Set from data.output in onBind and returned as the first half of getOutput.
     */
    private var outputKey: String? = null
    /**
     * These three ids come from postableEvents in onBind, and a null id means that event is never
     * posted.
     */
    private var onScanEventId: String? = null
    private var onQrInvalidEventId: String? = null
    private var onBarcodeInvalidEventId: String? = null

    /**
     * False until onBind has stored every field the callback reads, and handleDecodedText ignores
     * decodes while it is false.
     */
    private var bound = false
    private var componentId: String? = null

    /**
     * Holds the text of the last scan that was not reported as invalid, and stays null until such
     * a scan arrives.
     */
    var lastScannedValue: String? = null
    private val hintViewLazy = lazyFindViewById<View>(R.id.flux_components_scanner_hint)
    private val hintView: View
        get() = hintViewLazy.value

    private val barcodeViewLazy =
        lazyFindViewById<BarcodeView>(R.id.flux_components_scanner_barcodeView)
    private val barcodeView: BarcodeView
        get() = barcodeViewLazy.value

    private var validatorsManager: ValidationManager? = null

    /**
     * Must be called before onBind, because onBind parses validations through this manager and
     * leaves them null without it, in which case isValid always passes.
     */
    override fun setValidatorsManager(validatorsManager: ValidationManager?) {
        this.validatorsManager = validatorsManager
    }
    private var validations: ArrayList<ComponentValidation>? = null
    private var validateScans: List<ValidateScan>? = null
    private var triggerListener: ActionTrigger? = null

    /**
     * Every path into handleScanResult and handleDecodedText goes through this one object, the
     * camera's and the companion helpers' alike, so all of them share this layout's bound flag and
     * event ids.
     */
    private val barcodeCallback = object : BarcodeCallback {

        override fun barcodeResult(result: BarcodeResult) {
            // An invalid scan is reported through its own event; anything else counts as a scan
            if (!handleScanResult(result)) {
                // handleScanResult also returns false when a scan fails its check but no invalid
                // event id is configured, so such a scan still ends up here as an accepted scan.
                handleDecodedText(result.text)
            }
        }

        // Candidate points are ignored, and only completed decodes reach barcodeResult.
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }

        // Switches the hint to its selected background and vibrates for 60 ms when a vibrator
        // service exists, using VibrationEffect on API 26+ and the millisecond overload below
        // that. It then schedules resetHint 60 ms later, so the flash lasts about as long as the
        // buzz.
        fun highlightHint() {
            hintView.setBackgroundResource(R.drawable.components_qr_hint_selected)
            val vibrator =
                hintView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(60)
                }
            }
            hintView.postDelayed(Runnable { resetHint() }, 60L)
        }

        fun resetHint() {
            hintView.setBackgroundResource(R.drawable.components_qr_hint)
        }

        fun handleDecodedText(text: String) {
            // Decodes arriving before onBind are dropped, so nothing is recorded or posted before
            // the event ids are set.
            if (!bound) return

            // Posted with zero delay, so the flash runs from the hint's message queue after this
            // callback returns rather than inside it.
            hintView.postDelayed(Runnable { highlightHint() }, 0L)
            lastScannedValue = text

            // Without an ON_SCAN id the value is still kept for getOutput. The SCAN_DATA extra
            // carries the raw text, and a missing componentId is sent as an empty string.
            onScanEventId?.let { eventId ->
                triggerListener?.trigger(
                    EventTrigger(
                        componentId = componentId ?: "",
                        eventId = eventId,
                        extras = mapOf("SCAN_DATA" to text)
                    )
                )
            }
        }

        // Returns true only when a scan fails its configured check and the matching invalid event
        // id is set. The event is then posted if a trigger listener exists, and the caller skips
        // normal handling.
        fun handleScanResult(result: BarcodeResult): Boolean {
            return when (result.barcodeFormat) {
                BarcodeFormat.QR_CODE -> {
                    // Only the first QR_TYPE entry counts, and if it is not a ValidateScanQR no
                    // check runs at all.
                    val validateScan = validateScans?.firstOrNull {
                        it.type == "QR_TYPE"
                    }

                    // Text that is not valid JSON becomes null here, and so fails once a QR check
                    // is configured.
                    val map: Map<String, Any>? = try {
                        val type = object : TypeToken<Map<String, Any>>() {}.type
                        SerializationManager.getParser().deserialize<Map<String, Any>>(result.text, type)
                    } catch (ex: JsonSyntaxException) {
                        null
                    }

                    if (validateScan is ValidateScan.ValidateScanQR) {
                        val necessaryQrKeys = validateScan.necessaryQrKeys
                        // A scan passes when at least one group in necessaryQrKeys has all of its
                        // keys in the JSON object. For example, groups [[a,b],[c]] accept {"c":1}
                        // but reject {"a":1}. An empty necessaryQrKeys makes none() true, so every
                        // QR fails.
                        return if (map == null || map.isEmpty() || necessaryQrKeys.none {
                                map.keys.containsAll(
                                    it
                                )
                            }) {
                            return onQrInvalidEventId?.let { eventId ->
                                triggerListener?.trigger(
                                    EventTrigger(
                                        componentId = componentId ?: "",
                                        eventId = eventId,
                                        extras = mapOf("SCAN_DATA" to result.text)
                                    )
                                )
                                // The block yields true even when triggerListener is null, because
                                // only the presence of the event id decides the result.
                                true
                            } ?: return false
                        } else false
                    }
                    return false
                }

                // EAN_13, PDF_417 and UPC_A are not listed here, so scans in those formats fall to
                // else and are never checked.
                BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39,
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.DATA_MATRIX -> {
                    // Only the first BARCODE_TYPE entry counts, and text shorter than minLong
                    // fails. For example, minLong 8 rejects the 7-character "1234567", while 8
                    // characters pass.
                    val validateScan = validateScans?.firstOrNull {
                        it.type == "BARCODE_TYPE"
                    }

                    return if (validateScan is ValidateScan.ValidateScanBarcode
                        && (result.text.length < validateScan.minLong)
                    ) {
                        onBarcodeInvalidEventId?.let { eventId ->
                            triggerListener?.trigger(
                                EventTrigger(
                                    componentId = componentId ?: "",
                                    eventId = eventId,
                                    extras = mapOf("SCAN_DATA" to result.text)
                                )
                            )
                            true
                        } ?: false
                    } else {
                        false
                    }
                }

                else -> false
            }
        }
    }

    init {
        // The layout is inflated straight into this view, so the lazy lookups below find their
        // children.
        LayoutInflater.from(context).inflate(R.layout.components_scanner, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The callback is registered at construction, but decoding only runs once resume is
        // called, first from onBind.
        barcodeView.decodeContinuous(barcodeCallback)
    }

    //region Validations

    override fun isValid(): Boolean {
        // With no parsed validations the component is always valid.
        val validations = this.validations ?: return true
        val errorMessage = validatorsManager?.getErrorMessage(this, validations)
        // A null validatorsManager gives a null message, so the component passes. A non-empty
        // message is shown as a short error snackbar on this view and fails the check.
        return if (!errorMessage.isNullOrEmpty()) {
            AndesSnackbar(
                context,
                this,
                AndesSnackbarType.ERROR,
                errorMessage,
                AndesSnackbarDuration.SHORT
            ).show()
            false
        } else {
            true
        }
    }

    //endregion

    //region ComponentProvider

    override fun applyData(
        id: String,
        view: View,
        args: Map<String, Any?>,
        triggerListener: ActionTrigger?
    ): ComponentDataProtocol {
        // Delegates unchanged to the ComponentRenderer default.
        return super.applyData(id, view, args, triggerListener)
    }

    //endregion

    //region OutputProvider
    override fun getOutput(): Pair<String?, String?> {
        // The value is null until a scan is accepted, and scans reported as invalid never change
        // it.
        return outputKey to lastScannedValue
    }
    //endregion

    //region ComponentRenderer

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        data as ScannerComponentData
        this.triggerListener = triggerListener

        // configure barcode view
        val barcodeFormats = data.decodeFormat
        // A null or empty format list falls back to QR only. Otherwise each ScannerFormats value
        // adds the ZXing format of the same kind, and duplicates are kept.
        val formats = if (barcodeFormats == null || barcodeFormats.isEmpty()) {
            listOf(BarcodeFormat.QR_CODE)
        } else {
            mutableListOf<BarcodeFormat>().apply {
                for (format in barcodeFormats) {
                    when(format) {
                        ScannerFormats.FORMAT_AZTEC -> add(BarcodeFormat.AZTEC)
                        ScannerFormats.FORMAT_CODABAR -> add(BarcodeFormat.CODABAR)
                        ScannerFormats.FORMAT_CODE_128 -> add(BarcodeFormat.CODE_128)
                        ScannerFormats.FORMAT_CODE_39 -> add(BarcodeFormat.CODE_39)
                        ScannerFormats.FORMAT_DATAMATRIX -> add(BarcodeFormat.DATA_MATRIX)
                        ScannerFormats.FORMAT_EAN_13 -> add(BarcodeFormat.EAN_13)
                        ScannerFormats.FORMAT_PDF_417 -> add(BarcodeFormat.PDF_417)
                        ScannerFormats.FORMAT_QR_CODE -> add(BarcodeFormat.QR_CODE)
                        ScannerFormats.FORMAT_UPC_A -> add(BarcodeFormat.UPC_A)
                    }
                }
            }
        }
        // The decoder factory is set before resume, so the camera starts decoding with the chosen
        // formats.
        barcodeView.setDecoderFactory(DefaultDecoderFactory(formats))
        barcodeView.resume()

        outputKey = data.output
        // Each id stays null when postableEvents or its key is missing, which switches that event
        // off.
        onScanEventId = data.postableEvents?.get("ON_SCAN")
        onQrInvalidEventId = data.postableEvents?.get("ON_SCAN_QR_INVALID")
        onBarcodeInvalidEventId = data.postableEvents?.get("ON_SCAN_BARCODE_INVALID")
        validateScans = data.validateScan
        // Parsed only when validatorsManager has already been set; otherwise validations stays
        // null.
        validations = validatorsManager?.parseValidations(data.validations) as ArrayList<ComponentValidation>?
        this.componentId = id
        // Set last, after all fields read by the callback have been stored.
        bound = true
    }

    override fun onEventPosted(
        view: View,
        event: ComponentEvent?,
        args: Map<String, Any?>?
    ) {
        // The event is forwarded to the renderer default with args dropped. Only a ScanStatusEvent
        // also pauses or resumes the camera.
        super.onEventPosted(view, event, null)

        if (event is ScanStatusEvent) {
            if (event.isEnabled) {
                barcodeView.resume()
            } else {
                barcodeView.pause()
            }
        }
    }

    override fun getType() = ScannerComponentData::class.java

    //endregion

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // pauseAndWait blocks until the camera has closed, unlike the plain pause used for
        // ON_PAUSE.
        barcodeView.pauseAndWait()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        barcodeView.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resumes on every ON_RESUME, regardless of the last ScanStatusEvent.
        barcodeView.resume()
    }

    /**
     * Static entry points that run the callback's steps on a given layout, with the same bound
     * check and event ids as a real scan.
     */
    companion object {
        /** Runs the layout's own configured check on a scan; true when it was reported as invalid. */
        @JvmStatic
        fun handleScanResult(layout: ScannerComponentLayout, result: BarcodeResult): Boolean =
            layout.barcodeCallback.handleScanResult(result)

        /** Records the scanned text and posts the layout's ON_SCAN event. */
        @JvmStatic
        fun handleDecodedText(layout: ScannerComponentLayout, text: String) =
            layout.barcodeCallback.handleDecodedText(text)

        /** Flashes the layout's hint (and vibrates), as a scan does. */
        @JvmStatic
        fun highlightHint(layout: ScannerComponentLayout) = layout.barcodeCallback.highlightHint()

        /** Puts the layout's hint back to its normal background. */
        @JvmStatic
        fun resetHint(layout: ScannerComponentLayout) = layout.barcodeCallback.resetHint()
    }
}
