// Stand-in for the image cropper com.theartofdev.edmodo:android-image-cropper, which no registry
// serves. It keeps the names its callers use (CropImage.ActivityBuilder, options j, results k and g)
// and crops with a small activity of its own (CropActivity), written from those callers.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /** The extra under which the crop screen hands back its result, a {@link g}. */
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /** Builds the intent that opens the crop screen on one image. */
    public static final class ActivityBuilder {

        private final Uri source;
        /** The crop options; set them before {@link #getIntent(Context)}. */
        public final j b = new j();

        public ActivityBuilder(Uri source) {
            this.source = source;
        }

        public Intent getIntent(Context context) {
            b.a();
            Intent intent = new Intent(context, CropActivity.class);
            intent.setData(source);
            intent.putExtra(CropActivity.EXTRA_ASPECT_X, b.m);
            intent.putExtra(CropActivity.EXTRA_ASPECT_Y, b.n);
            intent.putExtra(CropActivity.EXTRA_FIXED_ASPECT, b.l);
            return intent;
        }
    }
}
