/*
 * Turns a picture Uri into a JPEG, uploads it as a multipart request with form metadata and
 * headers, and reports the outcome. onHandleWork reads the intent extras, fills the metadata and
 * header maps, decodes and compresses the bitmap, then calls uploadDocumentation and waits for its
 * result. Both outcomes are tracked, then a KindRunnable carrying the result type is posted to the
 * main looper and stopSelf is called. Without a bitmap the upload is skipped and failure is
 * reported at once.
 */
package com.quanerex.android.remedies.services

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.room.KindRunnable
import com.google.android.gms.common.util.IOUtils
import com.quanerex.android.remedies.events.UploadEvent
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.remote.IdentityApi
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.IVUtils
import com.quanerex.android.remedies.utils.PictureUtils
import com.quanerex.android.restclient.RestClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.HashMap

/**
 * Image uploading service <p>
 *
 * <strong>Launch Intent arguments:</strong>
 * `imageFileLocation`: Image file Uri. <br/>
 * `model_id`: CustomCameraModel object <br/>
 * `x-attestation-token`: Attestation token, optional <br/>
 * `headers` Map of request headers <br/>
 */
class UploadService : JobIntentService() {

    /**
     * Read from the model_id extra in onHandleWork. It supplies the decode sizes, the tracker
     * paths and the identity, challenge and flow arguments of the upload, all of which become null
     * when the extra is absent.
     */
    private var cameraModel: CustomCameraModel? = null
    /**
     * Assigned in onHandleWork before the upload starts; both upload callbacks read it.
     */
    private lateinit var tracker: CustomCameraTracker

    private val remediesApi: IdentityApi =
        RestClient.newBuilder("https://frontend.example").build(IdentityApi::class.java)

    private fun notifyUploadFailure(e: Throwable) {
        // Shared by the no-bitmap path and the upload error callback. It posts FAIL with no
        // response and the given throwable to the main thread, then stops the service.
        Handler(Looper.getMainLooper()).post(KindRunnable(UploadEvent.Type.FAIL, null, e, 7))
        stopSelf()
    }

    /**
     * Decodes the picture given in the intent and uploads it together with its metadata,
     * posting the result on the main thread.
     */
    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    override fun onHandleWork(intent: Intent) {
        // Retrieve the path passed via intent
        val path = intent.getParcelableExtra<Uri>("imageFileLocation")
        val imageSource = intent.getStringExtra("image_source")
        val attestationToken = intent.getStringExtra("x-attestation-token")
        // The headers and custom_camera_metadata extras must be present, because an absent extra
        // makes these casts throw. Both maps are changed in place below, so the added entries
        // travel with the upload.
        val headers = intent.getSerializableExtra("headers") as HashMap<String, String>
        val customCameraMetadata =
            intent.getSerializableExtra("custom_camera_metadata") as HashMap<String, String>
        val challengeVanillaDocumentId = intent.getStringExtra("challenge_vanilla_document_id")
        // Null or empty ids are left out rather than sent as blank fields.
        if (!challengeVanillaDocumentId.isNullOrEmpty()) {
            customCameraMetadata["challenge_vanilla_document_id"] = challengeVanillaDocumentId
        }
        // Both flags are always sent as the strings true or false, and a missing extra becomes
        // false.
        customCameraMetadata["automatically_captured"] =
                intent.getBooleanExtra("automatically_captured", false).toString()
        customCameraMetadata["blurry_validation"] =
                intent.getBooleanExtra("blurry_validation", false).toString()
        cameraModel = intent.getParcelableExtra("model_id")
        tracker = CustomCameraTracker(
            cameraModel?.getTrackPath(),
            cameraModel?.getTrackInfo()
        )

        // The attestation header is added only for a non-empty token.
        if (!attestationToken.isNullOrEmpty()) {
            headers["x-attestation-token"] = attestationToken
        }

        val pictureUtils = PictureUtils
        val model = cameraModel
        // Decoding needs both a Uri and a model, because the model supplies the target sizes: the
        // longest allowed side as width and the shortest as height.
        val bitmap = if (path != null && model != null) {
            pictureUtils.decodeSampledBitmap(
                inputUri = path,
                context = this,
                reqWidth = model.cameraConfiguration.getMaxSideSize(),
                reqHeight = model.cameraConfiguration.getMinSideSize()
            )
        } else {
            null
        }

        if (bitmap != null) {
            val compressionTimeStart = System.currentTimeMillis()
            val baos = ByteArrayOutputStream()
            // The bitmap is recycled right after compressing, so it must not be used below this
            // point. compressionTime covers both compressing and copying out the bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            bitmap.recycle()
            val byteArray = baos.toByteArray()
            IOUtils.closeQuietly(baos)
            val compressionTime = System.currentTimeMillis() - compressionTimeStart

            val mediaType = "image/*".toMediaTypeOrNull()
            val requestBody =
                byteArray.toRequestBody(mediaType)

            val fileBody = MultipartBody.Part.createFormData("file", "name", requestBody)

            val metadataMap = HashMap<String, RequestBody>()
            // Each metadata entry becomes its own form part, keyed through
            // IVUtils.camelToSnakeCase, and null values are skipped.
            customCameraMetadata.keys.forEach { key ->
                customCameraMetadata[key]?.let {
                    metadataMap[IVUtils.camelToSnakeCase(key)] = it
                        .toRequestBody(MultipartBody.FORM)
                }
            }

            val uploadTimeStart = System.currentTimeMillis()
            // Blocks until the upload result has been handled, so the work is not finished while
            // the request is in flight; the callbacks run on this thread.
            remediesApi.uploadDocumentation(
                cameraModel?.getIdentityId(),
                cameraModel?.cameraConfiguration?.getChallengeType(),
                cameraModel?.getFlowId(),
                fileBody,
                metadataMap,
                headers
            )
                ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ?.blockingSubscribe({ uploadResponse ->
                    // Send upload tracking
                    tracker.trackImageUpload(
                        compressionTime,
                        System.currentTimeMillis() - uploadTimeStart,
                        imageSource,
                        true,
                        pictureUtils.parseBrightness(customCameraMetadata)
                    )

                    // Notify the upload result on the main thread
                    Handler(Looper.getMainLooper()).post(KindRunnable(UploadEvent.Type.SUCCESS, uploadResponse, null, 7))
                    // Success is tracked with true, then posted, then the service stops.
                    stopSelf()
                }) {
                    // Records the same timings with a false success flag before reporting the
                    // throwable.
                    tracker.trackImageUpload(
                        compressionTime,
                        System.currentTimeMillis() - uploadTimeStart,
                        imageSource,
                        false,
                        pictureUtils.parseBrightness(customCameraMetadata)
                    )
                    notifyUploadFailure(it)
                }
        } else {
            // Reached when the Uri or model is missing or decoding returns null. Nothing is
            // uploaded or tracked.
            notifyUploadFailure(Throwable("Error in getBitmapFromUri"))
        }
    }
}
