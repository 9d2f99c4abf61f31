/*
 * Routes scanner events to the scan-list screen. Each result is stored with a timestamp in
 * scannerBehaviour.scannedCode, may stop scanning, has its first decoded code sent to the
 * delegate's scanner view, and is then expired. Progress and torch events toggle the presenter's
 * scanning flag and the torch feedback kept in its scanState, and every torch event is also sent
 * as a tracking event. The listener and host are cast to MLScanListActivity and the presenter to
 * ScannerPresenter, so any other type throws ClassCastException.
 */
package com.quanerex.android.scanner.base.behaviour

import com.google.zxing.BarcodeFormat
import com.tortadex.driver.model.tracks.TrackContextData
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.step.scanner.presenter.ScannerPresenter
import com.tortadex.driver.step.scanner.util.QRTracker
import com.tortadex.driver.step.scanner.view.MLScanListActivity
import com.tortadex.driver.step.scanner.view.ScanListDelegate
import com.tortadex.driver.step.scanner.view.ScanListView
import com.tortadex.driver.tracking.PageEventTracker
import com.quanerex.android.scanner.base.internal.exception.ScannerException
import com.quanerex.android.scanner.base.ui.DynamicMessage
import com.quanerex.android.scanner.base.ui.ScannerListener
import com.quanerex.android.scanner.base.ui.ScannerResult
import java.util.Locale
import java.util.Objects

class TorchAndScanCallbacks(private val scannerBehaviour: ScannerBehaviour): ScannerListener {

    override fun onCancel() {
        if (scannerBehaviour.hasListener()) {
            Objects.requireNonNull(scannerBehaviour.listener)
        }
    }

    /**
     * onProgress checks for this stored message before acting, so progress events are ignored
     * until a message has arrived.
     */
    override fun onMessage(scanner: DynamicMessage) {
        if (scannerBehaviour.hasListener()) {
            val scannerBehaviourListener = scannerBehaviour.listener as MLScanListActivity
            (scannerBehaviourListener.presenterHolder.presenter as ScannerPresenter).scanner =
                scanner
        }
    }

    override fun onResult(scanner: ScannerResult) {
        scannerBehaviour.scannedCode.setData(scanner, System.currentTimeMillis())
        // Scanning stops only when stopOnPause is set and there is either no barcode behaviour or
        // its scaleFactor is "SINGLE". Any other value keeps scanning after a result.
        if (scannerBehaviour.stopOnPause) {
            val behaviour = scannerBehaviour.barcodeBehaviour
            if (behaviour == null || "SINGLE" == behaviour.scaleFactor) {
                scannerBehaviour.stopScanning()
            }
        }

        if (scannerBehaviour.hasHost()) {
            val args: Any = scannerBehaviour.host
            val activity = args as MLScanListActivity
            // Reads back the result stored at the top of this method; result!! throws if the
            // stored data is null.
            val result = scannerBehaviour.scannedCode.data as ScannerResult
            val data = result!!.dataResult
            if (!data.isEmpty()) {
                activity.updateFrameMargin(true)
                val delegate = activity.presenter as ScanListDelegate?
                if (delegate != null) {
                    val view = delegate.scannerView
                    if (view != null) {
                        // Only the first code is forwarded. The second argument is 0 for QR_CODE
                        // and 1 for any other pattern, e.g. "EAN_13" gives 1.
                        view.onCodeScanned(data[0].value, if (BarcodeFormat.QR_CODE.name != data[0].pattern) 1 else 0)
                    }
                }
            }
        }

        // Runs after every result, whether or not a host was present.
        scannerBehaviour.scannedCode.expire()
    }

    /**
     * Below 5, the presenter starts scanning when torch and scanning are both off, and stops
     * scanning while the torch is on. At 5 or above with the torch off, it hides the feedback and
     * stops scanning. Nothing happens until onMessage has set a scanner, or while the view is
     * detached.
     */
    override fun onProgress(progress: Int) {
        if (scannerBehaviour.hasListener()) {
            val listener = scannerBehaviour.listener as MLScanListActivity
            if ((listener.presenterHolder.presenter as ScannerPresenter).scanner != null) {
                if (progress < 5) {
                    if ((listener.presenterHolder.presenter as ScannerPresenter).isViewAttached) {
                        // For example, progress 3 with the torch off and no scan running calls
                        // setScanning(true) and onTorchStateChanged(true). The feedbackShown flag
                        // keeps that feedback from repeating until a later progress of 8 reverses
                        // both.
                        if (!(listener.presenterHolder.presenter as ScannerPresenter).scanState.torchOn && !(listener.presenterHolder.presenter as ScannerPresenter).scanState.scanning) {
                            (listener.presenterHolder.presenter as ScannerPresenter).setScanning(
                                true
                            )
                            if (!(listener.presenterHolder.presenter as ScannerPresenter).scanState.feedbackShown) {
                                (listener.presenterHolder.presenter as ScannerPresenter).scanState.feedbackShown =
                                    true
                                ((listener.presenterHolder.presenter as ScannerPresenter).view as MLScanListActivity).onTorchStateChanged(
                                    true
                                )
                            }
                        }
                        // Not reached right after the branch above starts scanning, because that
                        // branch requires the torch to be off.
                        if ((listener.presenterHolder.presenter as ScannerPresenter).scanState.torchOn && (listener.presenterHolder.presenter as ScannerPresenter).scanState.scanning) {
                            (listener.presenterHolder.presenter as ScannerPresenter).setScanning(
                                false
                            )
                        }
                    }
                } else if ((listener.presenterHolder.presenter as ScannerPresenter).isViewAttached && !(listener.presenterHolder.presenter as ScannerPresenter).scanState.torchOn) {
                    if ((listener.presenterHolder.presenter as ScannerPresenter).scanState.feedbackShown) {
                        (listener.presenterHolder.presenter as ScannerPresenter).scanState.feedbackShown =
                            false
                        ((listener.presenterHolder.presenter as ScannerPresenter).view as MLScanListActivity).onTorchStateChanged(
                            false
                        )
                    }
                    if ((listener.presenterHolder.presenter as ScannerPresenter).scanState.scanning) {
                        (listener.presenterHolder.presenter as ScannerPresenter).setScanning(false)
                    }
                }
            }
        }
    }

    override fun onTorchChanged(state: Boolean) {
        if (scannerBehaviour.hasListener()) {
            val listenerActivity = scannerBehaviour.listener as MLScanListActivity
            val listener = listenerActivity.presenterHolder.presenter as ScannerPresenter
            // State is written only when it differs and the view is attached; scanning then
            // follows the torch state.
            if (state != listener.scanState.torchOn && listener.isViewAttached) {
                listener.scanState.torchOn = state
                listener.setScanning(state)
            }
            // The tracking event is sent on every call, even when the state did not change or the
            // view is detached.
            val trackerFactory = QRTracker.getInstance()
            val trackEventName = listenerActivity.getTorchStatus(state)
            val trackingContextDatas: MutableList<TrackContextData?> = ArrayList()
            val trackContextData = TrackContextData()
            trackContextData.setName("torch_state")
            // Locale.ENGLISH keeps the lowercased value the same on devices with other default
            // locales, such as Turkish with its dotted and dotless i.
            trackContextData.setValue(trackEventName.lowercase(Locale.ENGLISH))
            trackingContextDatas.add(trackContextData)
            val trackDTO = TrackDTO.newEventTrack(
                "TORCH_CHANGED",
                "torch_state",
                trackingContextDatas,
                trackerFactory.basePath + "torch_changed",
                null,
                trackerFactory.expiryKey
            )
            val tracker = PageEventTracker()
            tracker.startEventTracking(listenerActivity, trackDTO)
        }
    }

    override fun onError(error: ScannerException) {
        scannerBehaviour.notifyError(error)
    }
}
