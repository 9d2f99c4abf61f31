/*
 * Starts a metrics trace for a scanner flow, named from the flow and the configured barcode
 * formats. The returned trace is tagged with a resolution attribute and then with each key of a
 * map built from the scanner configuration. The method casts the trace to DefaultTrace, so the
 * factory must return that type.
 */
package com.quanerex.android.scanner.base.metrics

import android.content.res.Resources
import com.quanerex.android.barcode.behaviour.BarcodeConfig
import com.quanerex.android.metrics.MetricsFactory
import com.quanerex.android.metrics.Trace2
import com.quanerex.android.metrics.trace.DefaultTrace
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the metrics traces used to track scanner flows.
 */
class ScannerMetrics {

    /**
     * System-wide resources, not the app's.
     */
    private val resources = Resources.getSystem()

    fun createFluxMetrics(flowName: String?, scannerConfig: BarcodeConfig): Trace2 {

        val formats = scannerConfig.formats
        val stringBuilder = StringBuilder()
        // Each format is followed by an underscore, so formats printing as A and B give "A_B_".
        formats.forEach { stringBuilder.append(it).append("_") }

        val modeFormats = stringBuilder.toString()

        // For flow "pay", no formats gives "ml_scanner_pay_ALL_flux_metrics", and "A_B_" gives
        // "ml_scanner_pay_A_B__flux_metrics".
        return MetricsFactory.startTrace(
            String.format(
                METRICS_BASE_NAME_TEMPLATE,
                flowName,
                if (modeFormats.isEmpty()) ALL else modeFormats
            )
        ).apply {
            val displayMetrics = resources?.displayMetrics
            val resolution = "${displayMetrics?.widthPixels}x${displayMetrics?.heightPixels}"

            // Throws ClassCastException if the factory returns any other Trace2 type.
            with(this as DefaultTrace) {
                delegate.tag(ATTRIBUTE_RESOLUTION)
                ConcurrentHashMap(
                    mapOf(
                        "scannerModes" to formats.toString(),
                        "cameraMode" to scannerConfig.mode,
                        "cameraPreview" to scannerConfig.modeLabel,
                        "decodeMode" to scannerConfig.scaleFactor,
                        "LightSensorEnabled" to scannerConfig.flashEnabled.toString(),
                        "cameraFocusEnabled" to false.toString(),
                        "isReadLine" to false.toString(),
                        "isDebugMode" to scannerConfig.beepOnScan.toString(),
                        "isLegacyMode" to scannerConfig.scaleFactor
                    )
                ).entries.forEach {
                    // Only each map key is passed to tag.
                    delegate.tag(it.key)
                }
            }
        }
    }

    private companion object {
        const val ALL = "ALL"
        const val METRICS_BASE_NAME_TEMPLATE = "ml_scanner_%s_%s_flux_metrics"
        const val ATTRIBUTE_RESOLUTION = "camera_resolution"
    }

}
