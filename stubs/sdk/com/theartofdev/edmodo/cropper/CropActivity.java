// Stand-in crop screen of the image cropper (see CropImage.java). It shows no editor: it crops the
// image at the intent's uri to the centred largest area of the requested aspect ratio, saves it as
// a PNG in the cache and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CropActivity extends Activity {

    static final String EXTRA_ASPECT_X = "CROP_IMAGE_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_ASPECT_Y";
    static final String EXTRA_FIXED_ASPECT = "CROP_IMAGE_FIXED_ASPECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Uri cropped = crop(getIntent().getData(),
                    getIntent().getIntExtra(EXTRA_ASPECT_X, 1),
                    getIntent().getIntExtra(EXTRA_ASPECT_Y, 1),
                    getIntent().getBooleanExtra(EXTRA_FIXED_ASPECT, false));
            result.putExtra(CropImage.EXTRA_RESULT, new g(cropped, null));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.EXTRA_RESULT, new g(null, e));
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    private Uri crop(Uri source, int aspectX, int aspectY, boolean fixedAspect) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspect) {
            // The largest centred area whose sides keep aspectX:aspectY.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        File out = File.createTempFile("cropped", ".png", getCacheDir());
        try (OutputStream os = new FileOutputStream(out)) {
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return Uri.fromFile(out);
    }
}
