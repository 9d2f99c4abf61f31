/*
 * Decides whether a bitmap is blurry from the variance of its Laplacian. isBlurry converts every
 * pixel to a grayscale level and convolves the inner pixels with a 3×3 Laplacian kernel into
 * laplacianPixels. It then computes the integer variance of those values, stores it in
 * variance.a_2, and compares it with a threshold from the configuration read back from variance.b:
 * low variance, meaning little edge detail, counts as blurry. The working arrays are sized on the
 * first call, or on every call when doBlurryOnRecognition is set, and result is replaced on each
 * call. A blurry verdict sends a tracker validation event unless n.g already equals "blurry".
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.blurrydetection

import android.graphics.Bitmap
import com.google.android.datatransport.runtime.scheduling.persistence.MergedPipelineAction
import com.google.firebase.ml.modeldownloader.internal.n
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.blurrydetection.BlurryDetectionConfigurationModel
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import kotlin.math.max
import kotlin.math.min

@Suppress("MagicNumber")
internal class BlurryDetectionAnalyzer(
    blurryDetectionConfiguration: BlurryDetectionConfigurationModel,
    private val tracker: ObjectDetectionTracker
) {
    private lateinit var grayscalePixels: IntArray
    private var width = 0
    private var height = 0
    private lateinit var laplacianPixels: IntArray
    private var laplacianWidth = 0
    private var laplacianHeight = 0
    val configuration = blurryDetectionConfiguration
    var variance = MergedPipelineAction(blurryDetectionConfiguration)
    private var initialized = false

    /**
     * Computes four times the centre minus its four direct neighbours; diagonals weigh 0, so flat
     * areas give 0 and edges give large magnitudes.
     */
    private val laplacianKernel: Array<IntArray> = arrayOf(
        intArrayOf(0, -1, 0),
        intArrayOf(-1, 4, -1),
        intArrayOf(0, -1, 0)
    )

    var result = BlurryResult()
    var threshold = blurryDetectionConfiguration.blurryDetectionCountOut

    fun isBlurry(bitmap: Bitmap): Boolean {
        result = BlurryResult()
        val bitmapWidth: Int = bitmap.width
        val bitmapHeight: Int = bitmap.height
        // The sizes are fixed from the first bitmap; with doBlurryOnRecognition they are
        // recomputed on every call.
        if (!initialized || configuration.doBlurryOnRecognition) {
            initialized = true
            width = bitmapWidth
            height = bitmapHeight

            // We remove the outer pixels
            laplacianWidth = bitmapWidth - 2
            // The convolution skips the one-pixel border, so a 640×480 bitmap gives a 638×478
            // Laplacian.
            laplacianHeight = bitmapHeight - 2

            grayscalePixels = IntArray(bitmapWidth * bitmapHeight)
            laplacianPixels = IntArray(laplacianWidth * laplacianHeight)
        }

        // Create pixels array and apply gray scale function (from Luminance)
        val pixels = IntArray(bitmapWidth * bitmapHeight)
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
        for (y in 0 until bitmapHeight) {
            for (x in 0 until bitmapWidth) {
                val index = y * bitmapWidth + x
                val pixel = pixels[index]
                // Alpha is masked away. For example, 0xFF804020 has red 128, green 64 and blue 32,
                // giving 38.4 + 37.76 + 3.52 = 79.68, which truncates to 79.
                val red = (pixel and 0xFF0000) shr 16
                val green = (pixel and 0xFF00) shr 8
                val blue = pixel and 0xFF
                pixels[index] = (red.toDouble() * 0.3 + green.toDouble() * 0.59 + blue.toDouble() * 0.11).toInt()
            }
        }
        // getGrayscalePixel reads from this array using width as the row length.
        grayscalePixels = pixels

        // Apply laplacian kernel and saves it in laplacianPixels
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                var sum = 0
                sum += laplacianKernel[0][0] * getGrayscalePixel(x - 1, y - 1)
                sum += laplacianKernel[0][1] * getGrayscalePixel(x, y - 1)
                sum += laplacianKernel[0][2] * getGrayscalePixel(x + 1, y - 1)
                sum += laplacianKernel[1][0] * getGrayscalePixel(x - 1, y)
                sum += laplacianKernel[1][1] * getGrayscalePixel(x, y)
                sum += laplacianKernel[1][2] * getGrayscalePixel(x + 1, y)
                sum += laplacianKernel[2][0] * getGrayscalePixel(x - 1, y + 1)
                sum += laplacianKernel[2][1] * getGrayscalePixel(x, y + 1)
                sum += laplacianKernel[2][2] * getGrayscalePixel(x + 1, y + 1)

                // Clamped to 0..255, so negative responses become 0. For example, a centre of 100
                // with all four neighbours at 90 gives 400 − 360 = 40.
                sum = min(255, max(sum, 0))
                // Shifts x and y down by 1 so that inner pixel (1, 1) lands at index 0.
                laplacianPixels[(y - 1) * laplacianWidth + (x - 1)] = sum
            }
        }

        // Variance of the laplacian pixels
        var pixelSum = 0L
        for (pixel in laplacianPixels) {
            pixelSum += pixel.toLong()
        }
        val pixelCount = (laplacianWidth * laplacianHeight).toLong()
        // The integer division truncates the mean. For example, with values 0 and 40 the sum is 40
        // and the mean 20; the squared differences are 400 + 400 = 800, so the variance is 800 / 2
        // = 400.
        val mean = pixelSum / pixelCount
        var squaredDiffSum = 0L
        for (pixel in laplacianPixels) {
            val diff = pixel - mean
            squaredDiffSum += diff * diff
        }
        variance.a_2 = squaredDiffSum / pixelCount

        val configuration = variance.b as BlurryDetectionConfigurationModel
        // A variance at or below the chosen threshold is blurry, so sharper images, whose edge
        // responses spread more, pass.
        result.isBlurry = if (configuration.doBlurryOnRecognition) {
            variance.a_2 <= configuration.recognitionVarianceThreshold
        } else {
            variance.a_2 <= configuration.varianceThreshold
        }
        result.blurryValue = variance.a_2
        if (result.isBlurry) {
            val value = result.blurryValue.toString()
            // Only tracked when the previous tracked validation was not already a blurry one
            if ("blurry" != n.g) {
                n.g = "blurry"
                // The value is sent as the variance's decimal string.
                tracker.trackEvent(tracker.validation, hashMapOf<String, Any?>("validation" to "blurry", "value" to value))
            }
        }
        return result.isBlurry
    }

    fun getGrayscalePixel(x: Int, y: Int): Int {
        // Row-major lookup with no bounds check; the convolution loop passes only coordinates
        // inside the width × height grid.
        return grayscalePixels[y * width + x]
    }
}
