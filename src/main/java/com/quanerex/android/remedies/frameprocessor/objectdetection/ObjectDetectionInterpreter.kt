/*
 * Builds a TensorFlow Lite Interpreter from a model file and sizes the buffers that feed it and
 * receive its results. loadModel stores the file in the shared companion field and creates the
 * interpreter. It then derives the input buffer and pixel array from input tensor 0, and the four
 * output arrays from output tensors 0 to 3, before setting isModelLoaded. Until a load succeeds
 * the buffers stay unset or null, and isModelLoaded is the flag that marks them ready.
 * LoadModelFunction and MeliDownloadFailureFunction are the callback forms that start a load and
 * set isDownloadFailed.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionConfigurationModel
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap

class ObjectDetectionInterpreter(
    var activity: CustomCameraActivity?,
    val configuration: ObjectDetectionConfigurationModel,
    val tracker: ObjectDetectionTracker
) {
    /**
     * Direct buffer for one input's bytes, assigned only by allocateInputBuffers; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var inputBuffer: ByteBuffer
    var inputSize: Int = 0
    var pixels: IntArray? = null
    var boxes: Array<Array<FloatArray>>? = null
    var classes: Array<FloatArray>? = null
    var scores: Array<FloatArray>? = null
    var numDetections: FloatArray? = null
    var interpreter: Interpreter? = null
    /**
     * Taken from dimension 1 of the boxes output, and stays 0 until the output arrays are
     * allocated.
     */
    var maxDetections: Int = 0

    var isModelLoaded = false
    var isDownloadFailed = false

    fun allocateInputBuffers() {
        // Without an interpreter nothing is sized, and inputBuffer stays uninitialized.
        val interpreter = interpreter ?: return
        val inputShape: IntArray = interpreter.getInputTensor(0).shape()

        val batchSize = inputShape[0]
        // The shape is read as [batch, side, side, channels]; only index 1 supplies the side, so
        // the input is treated as square.
        inputSize = inputShape[1]
        val pixelSize = inputShape[3]

        val numBytesPerChannel = 1
        // Sized at one byte per channel value: for example, shape [1, 300, 300, 3] gives 1 × 300 ×
        // 300 × 3 = 270000 bytes, and pixels gets 90000 entries.
        val bufferSize = batchSize * inputSize * inputSize * pixelSize * numBytesPerChannel
        inputBuffer = ByteBuffer.allocateDirect(bufferSize).apply {
            order(ByteOrder.nativeOrder())
        }

        pixels = IntArray(inputSize * inputSize)
    }

    /**
     * Order matters: the interpreter must exist before both allocations, and isModelLoaded is set
     * only after they succeed. Only IllegalArgumentException and UnsatisfiedLinkError are caught.
     * They are reported and tracked, and isModelLoaded stays false.
     */
    fun loadModel(modelFile: File) {
        try {
            // Set before the Interpreter is built, so the shared field names this file even if the
            // load then throws.
            ObjectDetectionInterpreter.modelFile = modelFile
            interpreter = Interpreter(modelFile)
            allocateInputBuffers()
            allocateOutputArrays()
            isModelLoaded = true
            // The activity is told only when it is attached and resumed, and the runnable is
            // posted to its UI thread.
            activity?.run {
                if (resumed) {
                    runOnUiThread(CustomCameraActionRunnable(this, 15))
                }
            }
            tracker.trackEvent(tracker.modelCreated, HashMap())
        } catch (e: IllegalArgumentException) {
            CrashReporter.reportException(TrackableException("tensor_flow", e))
            tracker.trackError("tensor_flow", e.message)
        } catch (e: UnsatisfiedLinkError) {
            CrashReporter.reportException(TrackableException("tensor_flow", e))
            tracker.trackError("tensor_flow", e.message)
        }
    }

    fun allocateOutputArrays() {
        if (interpreter == null) {
            return
        }
        val outputBoxesShape = interpreter!!.getOutputTensor(0).shape()
        val outputClassesShape = interpreter!!.getOutputTensor(1).shape()
        val outputScoresShape = interpreter!!.getOutputTensor(2).shape()
        val numDetectionsShape = interpreter!!.getOutputTensor(3).shape()

        // Output 0 is read as [batch, maxDetections, coordinates]; for example, [1, 10, 4] gives
        // maxDetections 10 and boxes of 1 × 10 × 4, and classes and scores become 1 × 10 when
        // their shapes are [1, 10].
        maxDetections = outputBoxesShape[1]

        boxes = Array(outputBoxesShape[0]) {
            Array(outputBoxesShape[1]) {
                FloatArray(outputBoxesShape[2])
            }
        }
        classes = Array(outputClassesShape[0]) { FloatArray(outputClassesShape[1]) }
        scores = Array(outputScoresShape[0]) { FloatArray(outputScoresShape[1]) }
        // Only the first dimension of output 3 is used, so a shape of [1] gives a single count
        // slot.
        numDetections = FloatArray(numDetectionsShape[0])
    }

    companion object {
        /**
         * Companion field, so it is shared by every instance and overwritten on each loadModel
         * call.
         */
        var modelFile: File? = null
    }
}
