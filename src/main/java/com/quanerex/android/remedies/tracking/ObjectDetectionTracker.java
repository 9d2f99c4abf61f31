/*
 * Names the events of the object detection model lifecycle, from download to validation, and
 * reports errors with dot-joined digit groups masked before sending.
 */
package com.quanerex.android.remedies.tracking;

import java.util.HashMap;
import java.util.Map;

public final class ObjectDetectionTracker extends EventTracker {
    /**
     * These initializers run after the superclass constructor, so each name includes basePath.
     */
    public final String modelStartDownload = this.basePath + "object_detection/model_start_download";
    public final String modelAlreadyDownloaded = this.basePath + "object_detection/model_already_downloaded";
    public final String modelDownload = this.basePath + "object_detection/model_download";
    public final String modelSave = this.basePath + "object_detection/model_save";
    public final String modelCreated = this.basePath + "object_detection/model_created";
    public final String validation = this.basePath + "object_detection/validation";
    public final String blurryFallback = this.basePath + "object_detection/blurryfallback";
    public final String error = this.basePath + "object_detection/error";

    public ObjectDetectionTracker(String basePath, Map tags) {
        super(basePath, tags);
    }

    public final void trackError(String type, String errMessage) {
        HashMap params = new HashMap<>();
        params.put("type", type);
        String modifiedError = null;
        if (errMessage != null) {
            // Masks IPv4-like addresses in the error message
            modifiedError = errMessage.replaceAll("([0-9]+)\\.([0-9]+)\\.([0-9]+)\\.([0-9]+)",
                    "***.***.***.***");
        }

        params.put("error", modifiedError);

        trackEvent(error, params);
    }
}
