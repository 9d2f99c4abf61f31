/*
 * Hosts a ScannerView and acts as its ScannerListener: scanned codes become ScannedEvent objects
 * posted on the default EventBus, with beep and vibration feedback, and helper messages are shown
 * over the scanner. bind must run before the messages appear, since it builds the ScannerLabels
 * that onScannerReady and onScannerFocusChanged read; until then those callbacks do nothing. The
 * enabledScan flag, reset to true by bind and set by setEnable, decides whether codes are posted.
 */
package com.tortadex.driver.view.components.scanner

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO
import com.tortadex.driver.model.components.scanner.MLScannerComponentDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.step.scanner.model.ScannedEvent
import com.tortadex.driver.step.scanner.util.ScannerItem
import com.tortadex.driver.step.scanner.util.ScannerLabels
import com.tortadex.driver.util.SoundManager
import com.tortadex.driver.view.components.ComponentBinder
import com.quanerex.android.scanner.base.ui.ScannerView
import de.greenrobot.event.EventBus
import java.util.Collections

class MLScannerComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ComponentBinder,
    ScannerListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_ml_scanner, this)
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    internal var eventToPost: ComponentPostedEventDTO? = null
    internal lateinit var soundManager: SoundManager
    internal var messageFactory: ScannerLabels? = null
    internal var enabledScan: Boolean = false
    internal var scannerView: ScannerView? = null

    /**
     * This block runs after the property initializers above, which set the fields to null or
     * false, so the real values must be assigned here rather than in the first init.
     */
    init {
        soundManager = SoundManager(context)
        enabledScan = true
        scannerView = findViewById(R.id.melidriver_ml_scanner_barcodeView)
    }

    override fun onScannerReady() {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val messageFactory = messageFactory
        if (messageFactory != null) {
            scannerView?.run {
                setDynamicMessages(Collections.unmodifiableList(messageFactory.createItems()))
            }
        }
    }

    override fun onScannerVisibilityChanged(visible: Boolean) {
        scannerView?.run {
            if (visible) {
                frameView?.chipView?.let { chipView ->
                    val torchView = chipView.torchView
                    if (torchView != null && !chipView.animating) {
                        torchView.visibility
                    }
                }
                // The torch toggle is shown while the scanner is visible and hidden otherwise.
                frameView?.setTorchVisibility(true)
            } else {
                frameView?.setTorchVisibility(false)
            }
        }
    }

    override fun onScannerFocusChanged(focused: Boolean) {
        val labels = messageFactory ?: return
        scannerView?.run {
            if (focused) {
                val allMessages = ArrayList(labels.createItems())
                // When focused, the first helper message is replaced by the torch label;
                // createItems must return at least one item or index 0 throws.
                allMessages[0] = ScannerItem(labels.torchLabel, labels.torchAccessibilityLabel)
                setDynamicMessages(Collections.unmodifiableList(allMessages))
            } else {
                val allMessages = ArrayList(labels.createItems())
                // When focus is lost, the first message is dismissed instead of replaced.
                allMessages[0].dismiss()
                setDynamicMessages(Collections.unmodifiableList(allMessages))
            }
        }
    }

    override fun playScanFeedback() {
        soundManager.run {
            val priority = 0
            val defaultVolume = 1f
            val defaultRate = 1f
            val leftVolume = 1f
            // Plays the beep once (loop 0) at full volume and normal rate, and a 60 ms vibration
            // follows.
            this.soundPool.play(this.beepSoundId, leftVolume, defaultVolume, priority, 0, defaultRate)
        }
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(60)
    }

    override fun onCodeScanned(value: String, symbology: Int) {
        if (enabledScan) {
            val scannedEvent = ScannedEvent(value, symbology)
            eventToPost?.run {
                // Only an event of type on_scan attaches its value to the scanned event; with any
                // other type the code is posted alone.
                if (this.type == "on_scan") {
                    scannedEvent.eventValue = this.value
                }
            }
            EventBus.getDefault().post(scannedEvent)
        }
    }

    override fun bind(dto: ComponentDTO<*>) {
        val scannerDTO = dto as MLScannerComponentDTO
        val data = scannerDTO.data
        this.eventToPost = data?.eventToPost
        this.enabledScan = true
        // A null helper message leaves any ScannerLabels from an earlier bind in place.
        data?.helperMessage?.run {
            messageFactory = ScannerLabels(this)
        }
    }

    override fun setEnable(enabled: Boolean) {
        enabledScan = enabled
    }
}
