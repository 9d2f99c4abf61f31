/*
 * Checks whether the device can take a photo. It requires both an activity that handles the
 * image-capture intent and a system camera feature.
 */
package com.quanerex.android.commons.utils.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import java.util.List;

public final class CameraUtils {

    public static boolean isCameraAvailable(final Context context) {
        final Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final List<ResolveInfo> resolveInfoList = context.getPackageManager()
            .queryIntentActivities(intentCamera, PackageManager.MATCH_DEFAULT_ONLY);

        // The activity query runs first. Either an empty match list or a missing camera feature
        // yields false.
        return !resolveInfoList.isEmpty() && context.getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
