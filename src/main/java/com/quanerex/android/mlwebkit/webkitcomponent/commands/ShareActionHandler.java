/*
 * Shares an image through the system chooser. The bitmap is written as a PNG into the app's
 * external pictures folder under the requested file name or a default one, exposed through a
 * FileProvider URI, and attached to an ACTION_SEND intent. A save failure goes to the crash
 * tracker without stopping the share. The callback gets success whenever the chooser is launched,
 * and error only when the download itself failed.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.work.impl.utils.KindActionStrategy;

import com.tortadex.driver.R;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;

import de.greenrobot.event.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActionHandler implements ActionHandler {

    /**
     * One helper per handler; its value field is overwritten with each new output stream.
     */
    public final KindActionStrategy imageHelper;
    public final RequestActionData requestData;
    public final ResultCallback callback;
    public final g eventBus;

    public ShareActionHandler(final ResultCallback callback, final RequestActionData requestData) {
        this.requestData = requestData;
        this.callback = callback;
        this.imageHelper = new KindActionStrategy(20);
        this.eventBus = new g(this);
    }

    @Override
    public final void handleBitmap(final Bitmap bitmap, final Context context) {
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        final String defaultFileName = "QR_Example_Shop.jpg";
        String fileName = this.requestData.getFilename();
        if (fileName == null) {
            fileName = defaultFileName;
        }
        // Shared without an image when there is no bitmap or saving it failed.
        Uri uriToImage = null;
        if (bitmap != null) {
            try {
                final File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                final File file = new File(directory, fileName);
                // Rejects names that resolve outside the pictures folder. For example, with folder
                // /d/Pictures the name ../x.png resolves to /d/x.png, which fails the prefix check
                // and throws, so nothing is written.
                if (!isInsideDirectory(directory, file)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                final FileOutputStream stream = new FileOutputStream(file);
                imageHelper.value = stream;
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // The authority is the package name plus .provider, and it must match a
                // FileProvider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                uriToImage = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } catch (final IOException exception) {
                CrashReporter.reportException(new TrackableException("There was an error sharing the image: ", exception));
            } finally {
                imageHelper.finishPicture(bitmap);
            }
        }
        // EXTRA_STREAM is null when nothing was saved.
        final Intent shareIntent = Intent.createChooser(sendIntent.putExtra(Intent.EXTRA_STREAM, uriToImage), context.getResources().getText(R.string.webkit_component_sent_to));
        // NEW_TASK lets the chooser start from a context that is not an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
        callback.respond("success", null);
    }

    @Override
    public void imageDownloadFailed(final Context context) {
        callback.respond(null, "error");
    }

    private static boolean isInsideDirectory(final File directory, final File file) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable. A null directory
        // is replaced by the canonical path of the current working directory.
        final String base = (directory != null ? directory : new File("")).getCanonicalPath();
        final String target = file.getCanonicalPath();
        // The trailing separator keeps a sibling such as /d/Pictures2/a.png from matching the base
        // /d/Pictures.
        final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
