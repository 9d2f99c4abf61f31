/*
 * Handles the outcome of one model download request for ModelDownloader. It records the request
 * time on every outcome, then retries, reports an error, or hands a successful body to the
 * downloader's executor.
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.modeldownloader

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModelDownloadCallback(
    val downloader: ModelDownloader,
    val modelName: String?,
    val retryCount: Int,
    val callback: Function1<*, *>,
    val errorCallback: Function0<*>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        downloader.trackRequestTime(false, modelName)
        downloader.tracker.trackError(
            "download_model",
            "Download failed, RetryCount $retryCount : ${t.message}"
        )
        // Each failure retries with one fewer attempt left, so a starting count of 2 allows up to
        // three attempts before the error callback runs.
        if (retryCount > 0) {
            downloader.downloadModel(modelName, retryCount - 1, callback, errorCallback)
        } else {
            // Invokes the downloader's stored error callback, which is the one from the most
            // recent downloadModel call, not this instance's errorCallback field.
            downloader.errorCallbackFunction()
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        downloader.trackRequestTime(true, modelName)
        if (response.isSuccessful) {
            // Work on the successful body runs on the downloader's single-thread executor rather
            // than on the callback thread.
            downloader.executor.execute(androidx.room.KindRunnable(downloader, modelName, response, 6))
        } else {
            downloader.errorCallbackFunction()
            downloader.tracker.trackError(
                "download_model",
                "Download is not successful: $modelName"
            )
        }
    }
}
