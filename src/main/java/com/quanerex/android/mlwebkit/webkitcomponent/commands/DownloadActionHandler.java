/*
 * Saves a requested image to pictures storage and reports the outcome through the result callback.
 * Once permissions are granted, the context and request data go to the g instance created with
 * this handler. handleBitmap writes the image as a JPEG and reports success, or reports error if
 * saving throws. A denied permission and a failed download also answer through the same callback,
 * each with its own error string.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import androidx.work.impl.utils.KindActionStrategy;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;

import de.greenrobot.event.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class DownloadActionHandler implements ActionHandler, PermissionsCallback {

    public final RequestActionData requestData;
    public final ResultCallback callback;
    public final g eventBus = new g(this);

    public DownloadActionHandler(final RequestActionData requestData, final ResultCallback callback) {
        this.requestData = requestData;
        this.callback = callback;
    }

    @Override
    public void onPermissionsGranted(final Context context) {
        eventBus.i(context, requestData);
    }

    @Override
    public void onPermissionsNotGranted(final Context context) {
        // The error string permission is distinct from the error string that download and save
        // failures use.
        callback.respond(null, "permission");
    }

    @Override
    public final void handleBitmap(final Bitmap bitmap, final Context context) {
        // A new helper is made for each call. Its value field is set to the output stream before
        // compressing, and finishPicture runs in the finally block, so it is reached on success
        // and on a caught failure alike.
        final KindActionStrategy saver = new KindActionStrategy(20);
        try {
            final File path = saver.picturesDirectory(context);
            // createTempFile with a random UUID prefix always makes a new file, so repeated
            // downloads do not overwrite one another.
            final File output = File.createTempFile(UUID.randomUUID().toString(), ".jpg", path);
            final FileOutputStream stream = new FileOutputStream(output);
            saver.value = stream;
            // JPEG quality 80 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            // Make the saved image visible to the media store.
            MediaScannerConnection.scanFile(context, new String[]{output.toString()}, null, null);
        } catch (final IOException | IllegalArgumentException exception) {
            CrashReporter.reportException(new TrackableException("There was an error saving image in storage: ", exception));
            callback.respond(null, "error");
            return;
        } finally {
            saver.finishPicture(bitmap);
        }
        // Reached only when no exception was thrown. The media scan is requested but not waited
        // for.
        callback.respond("success", null);
    }

    @Override
    public void imageDownloadFailed(final Context context) {
        callback.respond(null, "error");
    }
}
