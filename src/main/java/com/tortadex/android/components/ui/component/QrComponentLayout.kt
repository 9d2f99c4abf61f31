/*
 * Draws a QR code bitmap from bound data, sized to the view's measured width. Two calls feed
 * drawQR: onBind stores the data, and the first onMeasure stores the width. Drawing starts only
 * once both are present, so either order works. Encoding and pixel filling run on
 * Dispatchers.Default, while view updates happen on Main within a scope that is cancelled on
 * lifecycle destroy.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.SerializationManager
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.QrComponentData
import com.tortadex.driver.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ComponentConfiguration(
        dataType = QrComponentData::class,
        uiType = "qr_component"
)
class QrComponentLayout(context: Context) :
        FrameLayout(context),
        ComponentRenderer<QrComponentData>,
        LifecycleObserver,
        CoroutineScope {

    /**
     * Lazy lookups that resolve into the layout inflated in init.
     */
    private val imageView: ImageView by lazyFindViewById(R.id.flux_components_qr_image)
    private val loading: View by lazyFindViewById(R.id.flux_components_qr_loading)
    /**
     * Last measured width in pixels. It stays null until the first onMeasure, and while null,
     * drawQR returns without drawing.
     */
    var qrWidth: Int? = null
    /**
     * Set on the first measure, so onMeasure starts a draw only once; later draws come from
     * onBind.
     */
    private var qrDrawn = false
    var data: QrComponentData? = null
    /**
     * With a SupervisorJob, one failed draw does not cancel the scope, while cancelling the job
     * stops any draw in progress.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        LayoutInflater.from(context).inflate(R.layout.components_component_qr, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun drawQR() {
        // Without data the spinner is hidden; without a width it stays visible until onMeasure
        // calls drawQR again.
        if (data == null || qrWidth == null) {
            if (data == null) loading.hide()
            return
        }
        launch {
            val spacingX = context.resources.getDimension(
                    com.google.firebase.ml.modeldownloader.internal.n.l(data?.style?.spacing?.left)
            )
            val spacingY = context.resources.getDimension(
                    com.google.firebase.ml.modeldownloader.internal.n.l(data?.style?.spacing?.right)
            )
            // Side length is the width minus both spacings. For example, 600px with 16px and 24px
            // gives 560px, and the float sum is truncated before subtracting.
            val qrSide = qrWidth!! - (spacingX + spacingY).toInt()
            // Snapshot, so the background work encodes one value even if a later bind replaces
            // data.
            val qrData = data

            val bitmap = withContext(Dispatchers.Default) {
                // Prefers the values serialized to JSON, then rawValue, then an empty string.
                val stringToEncode = qrData?.values?.let { SerializationManager.getInstance().toJson(it) } ?: qrData?.rawValue
                ?: ""
                val writer = com.google.zxing.qrcode.QRCodeWriter()
                val bitMatrix: BitMatrix =
                        writer.encode(stringToEncode, BarcodeFormat.QR_CODE, qrSide, qrSide, null)
                val width = bitMatrix.width
                val height = bitMatrix.height
                val pixels = IntArray(width * height)
                for (y in 0 until height) {
                    val offset = y * width
                    for (x in 0 until width) {
                        // Row-major fill: -0x1000000 is opaque black (0xFF000000) for set modules,
                        // and -0x1 is opaque white for the rest.
                        pixels[offset + x] = if (bitMatrix.get(x, y)) -0x1000000 else -0x1
                    }
                }
                val mutableBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                )
                mutableBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                mutableBitmap

            }
            // withContext has returned to Main here, so the views can be updated.
            imageView.setImageBitmap(bitmap)
            imageView.show()
            loading.hide()
        }
    }

    override fun onBind(
            id: String,
            data: QrComponentData,
            triggerListener: ActionTrigger
    ) {
        // The spinner stays visible until a bitmap is set, or until drawQR finds no data.
        loading.show()

        this.data = data

        drawQR()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Updated on every measure, so later binds encode at the current width.
        qrWidth = measuredWidth
        if (!qrDrawn) {
            qrDrawn = true
            drawQR()
        }
    }

    /**
     * Runs only while this view is registered as an observer of a lifecycle. It cancels pending
     * draws, and any exception is reported with the bound values or raw value in the message.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            job.cancel()
        } catch (ex: Exception) {
            CrashReporter.reportException(
                    TrackableException(
                            "on destroy fail QrComponentLayout " +
                                    "with values = ${data?.values ?: data?.rawValue}", ex
                    )
            )
        }
    }

    override fun getType(): Class<QrComponentData> = QrComponentData::class.java
}
