/*
 * Supplies event names for the custom camera flow and reports image uploads. It extends the
 * permission tracker, so it also carries the permission and executed-action event names, and it
 * sends uploads through the inherited trackExecutedAction.
 */
package com.quanerex.android.remedies.tracking;

import java.util.HashMap;
import java.util.Map;

public final class CustomCameraTracker extends PermissionTracker {
    public final String landingState;
    public final String permissionState;
    public final String errorState;
    public final String cameraState;
    public final String previewState;
    public final String uploadingState;
    public final String resultState;
    public final String stepTime;
    public final String challengeTime;
    public final String challengeCompleted;
    public final String voiceGuidanceStatus;
    /**
     * Field initializers run after the superclass constructor returns, so this concatenation sees
     * basePath as that constructor left it.
     */
    public final String cameraInitState = this.basePath + "activity/custom_camera/camera_init_state";

    public CustomCameraTracker(String basePath, Map tags) {
        super(basePath, tags);
        // The seven state paths and voiceGuidanceStatus are fixed strings without basePath, while
        // stepTime, challengeTime and challengeCompleted are prefixed with it.
        permissionState = "activity/custom_camera/permission";
        errorState = "activity/custom_camera/error";
        landingState = "activity/custom_camera/landing";
        cameraState = "activity/custom_camera/camera";
        previewState = "activity/custom_camera/preview";
        uploadingState = "activity/custom_camera/uploading";
        resultState = "activity/custom_camera/result";
        stepTime = this.basePath + "step_time";
        challengeTime = this.basePath + "challenge_time";
        challengeCompleted = this.basePath + "challenge_completed";
        voiceGuidanceStatus = "voice_guidance_status";
    }

    /**
     * Converts each number and the flag with String.valueOf, e.g. compressionTime 120, success
     * true and brightnessValue 0.5f become "120", "true" and "0.5"; source goes in unchanged, even
     * when null.
     */
    public final void trackImageUpload(long compressionTime, long uploadTime, String source,
                                       boolean success, float brightnessValue) {
        Map<String, String> params = new HashMap<>();
        params.put("compression_time", String.valueOf(compressionTime));
        params.put("upload_time", String.valueOf(uploadTime));
        params.put("success", String.valueOf(success));
        params.put("source", source);
        params.put("brightness_value", String.valueOf(brightnessValue));

        trackExecutedAction("image_upload", params);
    }
}
