/*
 * Requests a model file through a Retrofit service and records how long each request and each
 * validation take. downloadModel stores the callbacks, stamps the start time and enqueues a
 * ModelDownloadCallback. That callback calls back into trackRequestTime, the executor and the
 * stored error callback, and it calls downloadModel again to retry. The callbacks and the start
 * time are single fields, so a new download or a retry replaces the values left by earlier calls.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader

import android.content.Context
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ModelDownloader(
    val context: Context?,
    val queryParams: Map<String, String>?,
    val tracker: ObjectDetectionTracker
) {

    /**
     * Replaced on each downloadModel call; reading either field before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var successCallback: Function1<*, *>
    lateinit var errorCallbackFunction: Function0<*>
    val service: ModelDownloadApi =
        RestClient.newBuilder("https://api.example").create(
            ModelDownloadApi::class.java
        )
    var requestStartTime: Long = 0
    var validationStartTime: Long = 0

    fun downloadModel(
        modelName: String?,
        retryCount: Int,
        callback: Function1<*, *>,
        errorCallback: Function0<*>
    ) {
        this.successCallback = callback
        this.errorCallbackFunction = errorCallback

        // Reset on every attempt, so the timing of a retry counts only from the latest enqueue.
        requestStartTime = System.currentTimeMillis()
        // If the service returns null, no request is enqueued and neither callback runs.
        service.downloadModel(modelName, queryParams)?.enqueue(
            ModelDownloadCallback(
                this,
                modelName,
                retryCount,
                callback,
                errorCallback
            )
        )
    }

    /**
     * A single worker thread runs submitted tasks one at a time, in the order they were submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun trackRequestTime(
        success: Boolean,
        modelName: String?
    ) {
        // Example: a start of 1000 and a completion at 1350 record 350 milliseconds.
        val timeValue = System.currentTimeMillis() - requestStartTime
        val values = hashMapOf<String, Any?>(
            "success" to success,
            "model_name" to modelName,
            "time" to timeValue
        )
        tracker.trackEvent(tracker.modelDownload, values)
    }

    fun trackValidationTime(
        success: Boolean,
        modelName: String?
    ) {
        // Measured from whatever value validationStartTime holds when this is called.
        val timeValue = System.currentTimeMillis() - validationStartTime
        val values = hashMapOf<String, Any?>(
            "success" to success,
            "model_name" to modelName,
            "time" to timeValue
        )
        tracker.trackEvent(tracker.modelSave, values)
    }
}
