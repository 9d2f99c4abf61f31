/*
 * Runs a continuous QR scanning screen that keeps a bottom-sheet list of scanned labels.
 * createPresenter builds a ScannerPresenter holding ScannerFlags, and createPresenter2 builds the
 * ScanListDelegate reached through scanDelegate. Scanning is gated by two flags: paused, set while
 * the label sheet is expanded, and stopped, set by refresh and cleared by reset; both must be
 * false for scanning to be re-enabled. Scan outcomes arrive through onLabelRegistered,
 * onDuplicateLabel, onInvalidLabel and onLabelScanned, which update ScannedLabelsView and send
 * QRTracker events. ScannerFlags survive recreation in the instance state under
 * "ml_scanner_state".
 */
package com.tortadex.driver.step.scanner.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortadex.driver.R
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.model.tracks.TrackContextData
import com.tortadex.driver.presenterview.BasePresenter
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO
import com.tortadex.driver.step.scanner.model.ScannerFlags
import com.tortadex.driver.step.scanner.presenter.ScannerPresenter
import com.tortadex.driver.step.scanner.util.QRTracker
import com.tortadex.driver.step.scanner.widget.ScannedLabelsListener
import com.tortadex.driver.step.scanner.widget.ScannedLabelsView
import com.tortadex.driver.mvp.view.MvpView
import com.tortadex.driver.tracking.PageEventTracker
import com.quanerex.android.barcode.behaviour.BarcodeConfig
import com.quanerex.android.barcode.behaviour.BarcodeModes
import com.quanerex.android.barcode.behaviour.BarcodeScanBehaviour
import com.quanerex.android.barcode.behaviour.BarcodeScannerBehaviour
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.scanner.base.behaviour.ScanCallback
import com.quanerex.android.scanner.base.behaviour.ScanHost
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviour
import com.quanerex.android.scanner.base.ui.ScannerOptions
import java.util.Locale
import com.tortadex.driver.model.tracks.TrackDTO

class MLScanListActivity : QRScannerBaseActivity<ScanListView, ScannerPresenter, ScanListDelegate>(),
    ScanListView, ScannedLabelsListener, ScanHost, ScanCallback {

    /**
     * The cast is unchecked because of generic erasure, so callers must pass only QRLabelDataDTO
     * elements or the failure appears later, when the list is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showLabels(labels: List<*>) {
        scannedLabelsView!!.let {
            it.setLabels(labels as List<QRLabelDataDTO>)
    }
    }

    /** The flow view controller this activity creates (createPresenter2) is its scan list delegate. */
    private val scanDelegate: ScanListDelegate?
        get() = presenter as ScanListDelegate?

    var paused = false
    /**
     * Set by refresh and cleared by reset and onCreate; while true, collapsing the sheet or
     * calling reset does not turn scanning back on.
     */
    var stopped = false
    private var scannedLabelsView: ScannedLabelsView? = null

    val scannerBehaviour
        get() = getBehaviour(ScannerBehaviour::class.java)

    /**
     * Clears the refresh stop, but re-enables the scanner only if the label sheet is not also
     * expanded.
     */
    override fun reset() {
        super.reset()
        stopped = false
        if (isScanAllowed()) {
            scanDelegate!!.setScannerEnabled(true)
        }
    }

    override fun createPresenter(): BasePresenter {
        return ScannerPresenter(this, apiProxyKey, ScannerFlags())
    }

    /**
     * Registers one barcode behaviour in endless QR mode, with this activity as both listener and
     * callback, tied to this activity's lifecycle.
     */
    override fun initBehaviours(behaviourManager: BehaviourRegistry) {
        val scanBehaviour = BarcodeScanBehaviour().apply {
            scanMode = R.id.melidriver_ml_scanner_barcodeView
            listener = this@MLScanListActivity
            callback = this@MLScanListActivity
            config = BarcodeConfig(BarcodeModes("qr").apply {
                beepOnScan = true
                hasTorch = false
                hasBarcodeFormats = false
                mode = "ENDLESS"
                autoZoom = true

                overlay = ScannerOptions(ScannerOptions().apply {
                    showTorch = true
                    showBottomViews = false
                })
            })

            autoFocus = false
            beepEnabled = false
            lifecycleOwner = this@MLScanListActivity

            lastResult = "MLScanListActivity"
        }

        (behaviourManager as BehaviourManager).register(BarcodeScannerBehaviour(scanBehaviour))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after super.onPostCreate so the presenter already exists; the key must match the
        // one written in onSaveInstanceState.
        savedInstanceState?.getParcelable<ScannerFlags>("ml_scanner_state")?.let {
            (presenterHolder.presenter as ScannerPresenter).scanState = it
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // The flags are stored before the superclass saves its own state.
        bundle.putParcelable("ml_scanner_state", (presenterHolder.presenter as ScannerPresenter).scanState)
        super.onSaveInstanceState(bundle)
    }

    /**
     * Plays scan feedback only when the scanner view exists and neither the sheet nor a refresh
     * blocks scanning.
     */
    override fun resumeScanner() {
        scanDelegate!!.scannerView?.apply {
            if (isScanAllowed()) {
                playScanFeedback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // The labels view must be found here, because onStart dereferences it with !! to register
        // the sheet listener.
        scannedLabelsView =
            presenter!!.activity.findViewById(R.id.melidriver_scanner_labels_view)
        paused = false
        stopped = false
    }

    override fun createPresenter2(): FlowViewController = ScanListDelegate(this)

    public override fun onResume() {
        super.onResume()
        // Order matters: the behaviour starts, the scanner view is marked ready, then scanning
        // begins; all of it is skipped without a current step, a scanner view or the needed
        // permissions.
        if (isScannerReady()) {
            scannerBehaviour?.apply { onStart() }
            scanDelegate?.scannerView?.onScannerReady()
            scannerBehaviour?.apply { startScanning() }
        }
    }

    public override fun onPause() {
        super.onPause()

        // Uses the same readiness check as onResume, so scanning is stopped only when it could
        // have been started.
        if (isScannerReady()) {
            scannerBehaviour?.stopScanning()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registering here routes sheet expand and collapse events to onExpanded and onCollapsed.
        scannedLabelsView!!.setListener(this)

        (presenterHolder.presenter as ScannerPresenter).let {
            (it.view as MLScanListActivity).onTorchStateChanged(it.scanState.scanning)

            // Replays the saved scan flags after a restart: when feedback was shown but the torch
            // is off, setTorchEnabled is called; otherwise the screen is treated as synced and the
            // scanner view is marked ready.
            if (it.scanState.feedbackShown && !it.scanState.torchOn) {
                (it.view as MLScanListActivity).setTorchEnabled(true)
            } else {
                (it.view as ScanListView).onSyncDone()
            }
        }

        // Sets the frame margin without animation from the labels view's current visibility.
        updateFrameMargin(false)
    }

    override fun updateStep(step: StepDTO?) {
        // The step is applied only once the delegate's scanner view exists.
        if (scanDelegate?.scannerView != null) {
            super.updateStep(step)
        }
    }

    override fun refresh() {
        super.refresh()
        // Keeps isScanAllowed false until reset clears the flag.
        stopped = true
        scanDelegate!!.setScannerEnabled(false)
    }

    /** As in ScanListActivity, the scanner and sync states change nothing on this screen. */
    override fun onScannerStateChanged(active: Boolean) {
    }

    override fun onSyncStateChanged(active: Boolean) {
    }

    /**
     * Marks the scanner view ready once syncing finishes.
     */
    override fun onSyncDone() {
        this.scanDelegate?.scannerView?.onScannerReady()
    }

    /**
     * Does nothing when there is no scanner view; otherwise it changes the view's visibility and
     * tracks a LIGHT_SENSOR_CHANGED event whose "torch" value is "visible" or "hidden".
     */
    fun onTorchStateChanged(enabled: Boolean) {
        scanDelegate?.scannerView?.let {
            it.onScannerVisibilityChanged(enabled)

            val tracker = QRTracker.getInstance()
            val torchState = if (enabled) "visible" else "hidden"
            val contextData = ArrayList<TrackContextData>()
            contextData.add(TrackContextData().apply {
                name = "torch"
                value = torchState.lowercase(Locale.ENGLISH)
            })
            // The event path is the tracker's basePath followed by "light_sensor_changed".
            val track = TrackDTO.newEventTrack("LIGHT_SENSOR_CHANGED", "light_sensor", contextData,
                tracker.basePath + "light_sensor_changed", null, tracker.expiryKey)
            PageEventTracker().startEventTracking(this, track)
        }
    }

    fun setTorchEnabled(enabled: Boolean) {
        scanDelegate?.scannerView?.onScannerFocusChanged(enabled)
    }

    override fun getMvpView(): MvpView {
        return this
    }

    /**
     * When the label sheet is expanded, Back collapses it and returns early, and the activity
     * stays open.
     */
    override fun onBackPressed() {
        scannedLabelsView?.let { labelsView ->
            labelsView.sheetBehavior?.let {
                if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                    labelsView.toggleList()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Scanning pauses while the expanded list covers the scanner.
     */
    override fun onExpanded() {
        paused = true
        scanDelegate!!.setScannerEnabled(false)
    }

    /**
     * Collapsing resumes scanning only if no refresh has stopped it.
     */
    override fun onCollapsed() {
        paused = false
        if (isScanAllowed()) {
            scanDelegate!!.setScannerEnabled(true)
        }
    }

    /**
     * Removes the given label from the list and tracks it as a deleted package.
     */
    override fun onLabelScanned(labelDTO: QRLabelDataDTO) {
        scannedLabelsView!!.let {
            it.removeLabel(labelDTO)
            QRTracker.getInstance().trackPackageDeleted(labelDTO, this)
        }
    }

    /**
     * Adds the label to the list and tracks an "ok" scan, with the torch reported as "on" or
     * "off".
     */
    override fun onLabelRegistered(labelHashCode: QRLabelDataDTO, torchOn: Boolean) {
        scannedLabelsView!!.let {
            it.addLabel(labelHashCode)
            QRTracker.getInstance().trackQrScan("ok", getTorchStatus(torchOn), this)
        }
    }

    /**
     * Shows the invalid-QR message and tracks an "invalid_format" event.
     */
    override fun onInvalidLabel(torchOn: Boolean){
        scannedLabelsView!!.let {
            it.showError(it.resources.getString(R.string.melidriver_label_scanned_invalid_QR))

            val tracker = QRTracker.getInstance()
            tracker.trackEvent(this, tracker.buildContextData("invalid_format", null), "invalid_format")
        }
    }

    /**
     * Shows the duplicate message and tracks the scan as "already_registered".
     */
    override fun onDuplicateLabel(torchOn: Boolean){
        scannedLabelsView!!.let {
            it.showError(it.resources.getString(R.string.melidriver_label_scanned_duplicated))

            QRTracker.getInstance().trackQrScan("already_registered", getTorchStatus(torchOn), this)
        }
    }

    fun getTorchStatus(enabled: Boolean): String {
        return if (enabled) "on" else "off"
    }

    /**
     * Scanning is allowed only while the sheet is collapsed and no refresh is pending.
     */
    private fun isScanAllowed(): Boolean {
        return !paused && !stopped
    }

    /**
     * Ready means a current step is set, the delegate has a scanner view and
     * shouldFilterGrantedPermissions returns false.
     */
    private fun isScannerReady(): Boolean {
        val scannerView = scanDelegate!!.scannerView
        return currentStep != null &&
                scannerView != null &&
                !shouldFilterGrantedPermissions()
    }

    /**
     * Sets the frame bottom margin to 120 when animated is true or the labels view is visible,
     * otherwise to 0, then requests a layout of the barcode view so the change takes effect.
     */
    fun updateFrameMargin(animated: Boolean) {
        val labels = findViewById<View>(R.id.melidriver_scanner_labels_view)
        val scanView = findViewById<View>(R.id.melidriver_ml_scanner_barcodeView)

        if (animated || (labels != null && labels.visibility == View.VISIBLE))
            scannerBehaviour?.apply {
                scannerView?.setFrameBottomMargin(120)
            }
        else {
            scannerBehaviour?.apply {
                scannerView?.setFrameBottomMargin(0)
            }
        }
        scanView?.requestLayout()
    }
}
