/*
 * Each onBind stores the ids of the events to post, builds the barcode modes, sets up the scanner
 * view once the context is a LifecycleOwner, and starts scanning. startScanning and stopScanning
 * move a small string state between scanning and stopped, guarded by ready, so repeated calls from
 * bind, resume, pause and ScanStatusEvent do nothing extra. The companion functions take the
 * layout as an argument and read or change its private fields, which gives the listener, runnable
 * and callback objects the layout creates access to them.
 */
package com.tortadex.android.components.ui.component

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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quanerex.android.barcode.behaviour.BarcodeConfig
import com.quanerex.android.barcode.behaviour.BarcodeModes
import com.quanerex.android.barcode.internal.provider.mlkit.MLKitScannerProvider
import com.quanerex.android.scanner.base.internal.Expiratable
import com.quanerex.android.scanner.base.internal.exception.ScannerException
import com.quanerex.android.scanner.base.internal.resolve.ExpiratableData
import com.quanerex.android.scanner.base.ui.DataResult
import com.quanerex.android.scanner.base.ui.ScannerOptions
import com.quanerex.android.scanner.base.ui.ScannerResult
import com.quanerex.android.scanner.base.ui.ScannerView
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.component.MLScannerComponentData
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.list.ScanStatusEvent
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R

/**
 * Renders "ml_scanner_component": an ML Kit camera scanner. Each accepted read is posted as the
 * ON_SCAN event with the value under SCAN_DATA, and is the component's output under its output
 * key. The light level and torch state are reported through their own events, once per change.
 */
@ComponentConfiguration(
    dataType = MLScannerComponentData::class,
    uiType = "ml_scanner_component"
)
class MLScannerComponentLayout(context: Context) : ConstraintLayout(context),
    ComponentRenderer<ComponentDataProtocol>, LifecycleObserver, OutputProvider {

    /**
     * The four combinations of light level and torch state, one for each of the four light events
     * read in onBind.
     */
    enum class LightMode {
        LOW_WITH_TORCH_ON, LOW_WITH_TORCH_OFF, NORMAL_WITH_TORCH_ON, NORMAL_WITH_TORCH_OFF
    }

    /** The scanner's state name, as reported with its errors. */
    class ScannerState {
        /**
         * Any state other than STATE_SCANNING, failed included, lets startScanning run again.
         */
        var currentState: String = STATE_IDLE
    }

    private val hintView: View
    private val scannerView: ScannerView

    private var componentId: String? = null
    private var outputKey: String? = null
    private var onScanEvent: String? = null
    private var onErrorEvent: String? = null
    private var triggerListener: ActionTrigger? = null
    /**
     * Last accepted read; getOutput pairs it with outputKey, and it is null until the first scan.
     */
    private var lastValue: String? = null
    /**
     * Null until the first light report, so the first mode reported always posts its event.
     */
    private var lightMode: LightMode? = null
    /**
     * Becomes true once the scanner view is set up; until then start and stop return at once.
     */
    private var ready = false

    /**
     * Overwritten from the data on every onBind.
     */
    var autoStop = true
    var scannerConfig: BarcodeModes? = null
    var onLowLightWithTorchOnEvent: String? = null
    var onLowLightWithTorchOffEvent: String? = null
    var onNormalLightWithTorchOnEvent: String? = null
    var onNormalLightWithTorchOffEvent: String? = null

    /** The last read, kept while it is being handled so that a new read does not replace it. */
    val pendingScanData: Expiratable<ScannerResult> = ExpiratableData(PENDING_SCAN_MILLIS)
    val scannerState = ScannerState()

    init {
        // Inflates into this layout itself, so both views can be looked up right after.
        LayoutInflater.from(context).inflate(R.layout.components_ml_scanner, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        hintView = findViewById(R.id.flux_components_ml_scanner_hint)
        scannerView = findViewById(R.id.flux_components_ml_scanner_view)
    }

    //region OutputProvider
    override fun getOutput(): Pair<String?, String?> = outputKey to lastValue
    //endregion

    //region ComponentRenderer
    override fun getType() = MLScannerComponentData::class.java

    override fun onBind(id: String, data: ComponentDataProtocol, listener: ActionTrigger) {
        // Throws ClassCastException for any other data type.
        data as MLScannerComponentData
        componentId = id
        triggerListener = listener
        outputKey = data.output
        autoStop = data.autoStop
        // A missing postableEvents map or key leaves the event null, which triggerEvent then
        // skips.
        onScanEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_SCAN)
        onErrorEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_SCANNER_ERROR)
        onLowLightWithTorchOnEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_LOW_LIGHT_TORCH_ON)
        onLowLightWithTorchOffEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_LOW_LIGHT_TORCH_OFF)
        onNormalLightWithTorchOnEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_NORMAL_LIGHT_TORCH_ON)
        onNormalLightWithTorchOffEvent = data.postableEvents?.get(MLScannerComponentData.EVENT_ON_NORMAL_LIGHT_TORCH_OFF)
        // A missing or empty format list reads QR codes only.
        val formats = data.decodeFormat?.takeIf { it.isNotEmpty() }?.map { it.value } ?: listOf("QR_CODE")
        // The torch is offered and shown in the overlay whatever the data asks.
        val modes = BarcodeModes(*formats.toTypedArray()).apply {
            mode = data.mode
            hasTorch = true
            overlay = ScannerOptions().apply { showTorch = true }
        }
        scannerConfig = modes
        // Only an explicit false hides the hint; a missing style or flag keeps it visible.
        hintView.visibility = if (data.style?.enableHint == false) View.GONE else View.VISIBLE
        val owner = context as? LifecycleOwner
        // Setup runs at most once per layout, and only with a LifecycleOwner context; otherwise
        // ready stays false and scanning never starts.
        if (!ready && owner != null) {
            scannerView.setup(BarcodeConfig(modes), owner, MLKitScannerProvider())
            ready = true
        }
        // Runs on every bind; a bind while already scanning returns early.
        startScanning()
        // A missing chip-click event is passed as an empty string rather than null.
        scannerView.frameView?.chipView?.setActionableListener(
            ScannerCallback(this, data.postableEvents?.get(MLScannerComponentData.EVENT_ON_CHIP_CLICKED) ?: "")
        )
    }

    override fun onEventPosted(view: View, event: ComponentEvent?, args: Map<String, Any?>?) {
        super.onEventPosted(view, event, null)
        // Other events get only the default handling.
        if (event is ScanStatusEvent) {
            // Enabling again also releases the pending read, so the next code is taken.
            if (event.isEnabled) {
                pendingScanData.expire()
                startScanning()
            } else {
                stopScanning()
            }
        }
    }
    //endregion

    fun startScanning() {
        // The state check keeps repeated starts, such as onResume after onBind, from attaching a
        // second listener.
        if (!ready || scannerState.currentState == STATE_SCANNING) return
        scannerState.currentState = STATE_SCANNING
        // A new listener is attached on each start, because stopScanning detaches it.
        scannerView.attachListener(ScannerEventListener(this))
        scannerView.presenter.start()
    }

    fun stopScanning() {
        // Only a scanning scanner is stopped; idle and failed states are left as they are.
        if (!ready || scannerState.currentState != STATE_SCANNING) return
        scannerState.currentState = STATE_STOPPED
        scannerView.detachListener()
    }

    /** Posts the event with this component's id; a null or empty id posts nothing. */
    fun triggerEvent(eventId: String?, extras: Map<String, Any>?) {
        if (eventId.isNullOrEmpty()) return
        // A missing component id is sent as an empty string; with no listener bound nothing is
        // posted.
        triggerListener?.trigger(EventTrigger(componentId ?: "", eventId, extras))
    }

    fun reportScannerError(exception: ScannerException) {
        // The ERROR extra carries the exception message, or an empty string when it has none.
        scannerState.currentState = STATE_FAILED
        triggerEvent(onErrorEvent, mapOf("ERROR" to (exception.message ?: "")))
    }

    /**
     * Resume and pause run only once the layout is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startScanning()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopScanning()
    }

    companion object {
        @JvmField
        val DEFAULT_ZERO = 0
        /**
         * Milliseconds a stored read stays pending before it expires.
         */
        private const val PENDING_SCAN_MILLIS = 2000
        /**
         * Milliseconds of both the vibration and the hint highlight.
         */
        private const val FEEDBACK_MILLIS = 60L
        private const val STATE_IDLE = "idle"
        private const val STATE_SCANNING = "scanning"
        private const val STATE_STOPPED = "stopped"
        private const val STATE_FAILED = "failed"

        @JvmStatic
        fun toggleTorch(layout: MLScannerComponentLayout) {
            // Flips the view's current torch state and keeps the frame's torch button in step.
            val on = !layout.scannerView.torchOn
            layout.scannerView.setTorchEnabled(on)
            layout.scannerView.frameView?.setTorchSelected(on)
        }

        /** Flashes the hint and vibrates; the hint goes back to normal after the same time. */
        @JvmStatic
        fun highlightHint(layout: MLScannerComponentLayout) {
            layout.hintView.setBackgroundResource(R.drawable.components_qr_hint_selected)
            val vibrator = layout.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                // VibrationEffect exists from API 26; older versions use the duration-only call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(FEEDBACK_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(FEEDBACK_MILLIS)
                }
            }
            layout.hintView.postDelayed(ScannerLayoutRunnable2(layout, 1), FEEDBACK_MILLIS)
        }

        @JvmStatic
        fun resetHintBackground(layout: MLScannerComponentLayout) {
            layout.hintView.setBackgroundResource(R.drawable.components_qr_hint)
        }

        @JvmStatic
        fun readHasPendingScannedData(layout: MLScannerComponentLayout): Boolean =
            layout.pendingScanData.data != null && !layout.pendingScanData.isExpired(readCurrentTime(layout))

        @JvmStatic
        fun readCurrentTime(layout: MLScannerComponentLayout): Long = System.currentTimeMillis()

        @JvmStatic
        fun readScannerView(layout: MLScannerComponentLayout): ScannerView = layout.scannerView

        /** Keeps the value as output, gives feedback and posts ON_SCAN with SCAN_DATA. */
        @JvmStatic
        fun handleScanResult(layout: MLScannerComponentLayout, result: DataResult) {
            // lastValue is set before the event is posted, so getOutput already returns the new
            // read by then.
            layout.lastValue = result.value
            // Posted to the hint view so the feedback runs on its UI thread.
            layout.hintView.post(ScannerLayoutRunnable2(layout, 0))
            layout.triggerEvent(layout.onScanEvent, mapOf("SCAN_DATA" to result.value))
        }

        /** Posts the event of a light mode only when the mode changes. */
        @JvmStatic
        fun updateLightMode(layout: MLScannerComponentLayout, eventId: String?, mode: LightMode) {
            // For example, two low-light reports with the torch off post that event once; turning
            // the torch on then posts the torch-on event.
            if (layout.lightMode == mode) return
            layout.lightMode = mode
            layout.triggerEvent(eventId, null)
        }
    }
}
