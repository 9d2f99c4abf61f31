/*
 * Answers whether photos can be taken by delegating to the camera availability check.
 */
package com.quanerex.android.commons.utils.camera;

import android.content.Context;

public class SimplePhotoShooter {

    public static boolean isAbleToTakePhotos(final Context context) {
        return CameraUtils.isCameraAvailable(context);
    }
}
