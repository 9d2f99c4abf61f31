/*
 * Shows a downloaded file in a Fresco DraweeView after checking that the file is a readable image.
 * render validates the file, turns it into a file Uri, updates the builder and creates a
 * FrescoImageController for the view. It then reports success to the callback. An IOException
 * raised during validation goes to onFailure instead.
 */
package com.quanerex.android.on.demand.resources.core;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imageformat.ImageFormatChecker;
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;
import com.quanerex.android.on.demand.resources.internal.renderer.Renderer;
import com.quanerex.android.ui.utils.facebook.fresco.FrescoImageController;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;

public final class FrescoImageRenderer implements Renderer {

    /**
     * The same builder is reused across render calls. Each render sets mUri and noDiskCache on it
     * and reads its rotationOptions.
     */
    public FrescoImageController.Builder builder;

    public FrescoImageRenderer() {
        this.builder = new FrescoImageController.Builder();
    }

    public void validateFile(File file) throws IOException {
        // Rejects a missing file, an unreadable file, or a path that is not a regular file, such
        // as a directory, before any stream is opened.
        if (!file.exists() || !file.canRead() || !file.isFile()) {
            throw new FileNotFoundException(new StringBuilder("File '")
                    .append(file.getPath())
                    .append("' can't be read.")
                    .toString());
        }

        // Try-with-resources closes the stream even when the format check throws.
        try (InputStream inputStream = new FileInputStream(file)) {
            // ImageFormatChecker reads the leading bytes of the stream. UNKNOWN leads to an
            // InvalidObjectException, which is an IOException and so reaches onFailure.
            if (ImageFormatChecker.getImageFormat(inputStream) == com.facebook.imageformat.ImageFormat.UNKNOWN) {
                throw new InvalidObjectException(file.getPath() + "' isn't an image.");
            }
        }
    }

    @Override
    public void render(String key, View view, File result, ImageLoadCallback callback) {
        // The cast happens before the try block, so a view that is not a DraweeView throws
        // ClassCastException to the caller instead of calling onFailure.
        DraweeView draweeView = (DraweeView) view;
        try {
            validateFile(result);
            Uri uri = Uri.fromFile(result);
            this.builder.mUri = uri;
            this.builder.noDiskCache = false;
            if (uri == null) {
                throw new IllegalStateException("Creating controller for drawee with no address to retrieve image from. Forgot to call setUri/setUrl ??");
            }
            new FrescoImageController(uri, draweeView, true, this.builder.rotationOptions);
            callback.onSuccess();
        } catch (IOException e) {
            // Only IOException is caught. The IllegalStateException above propagates to the
            // caller.
            callback.onFailure(e);
        }
    }
}
