/*
 * Deletes one file per intent on an IntentService worker thread. The path comes from the FILE_PATH
 * string extra and is URL-decoded as UTF-8, and the file is deleted only if it exists. Each
 * failure case goes to the Logger2 error helpers. The success case runs only when DEBUG is
 * loggable.
 */
package com.quanerex.android.commons.utils.file;

import static com.quanerex.android.commons.utils.logging.Logger2.formatMessage;
import static com.quanerex.android.commons.utils.logging.Logger2.getTag;
import static com.quanerex.android.commons.utils.logging.Logger2.isLoggable;
import static com.quanerex.android.commons.utils.logging.Logger2.logError;
import static com.quanerex.android.commons.utils.logging.Logger2.logErrorWithArgs;

import android.app.IntentService;
import android.content.Intent;

import com.quanerex.android.commons.logging.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FileDeletionService extends IntentService {

    /**
     * The name passed to super labels the worker thread that runs onHandleIntent.
     */
    public FileDeletionService() {
        super("FileDeletionService");
    }

    @Override
    public final void onHandleIntent(final Intent intent) {
        final String filePath = intent.getStringExtra("FILE_PATH");

        // A missing extra ends the request after an error log, and no file is touched.
        if (filePath == null) {
            logError(this);
            return;
        }

        try {
            // The extra is expected URL-encoded, so a%20b.jpg becomes a b.jpg. Log messages show
            // the undecoded value.
            final File file = new File(URLDecoder.decode(filePath, "UTF-8"));

            if (file.exists()) {
                // delete returns false rather than throwing when the file exists but cannot be
                // removed, which leads to the second error message.
                if (file.delete()) {
                    final Object[] args = {filePath};
                    if (isLoggable(Log.LogLevel.DEBUG)) {
                        getTag(this);
                        formatMessage("File deleted: %s", args);
                    }
                } else {
                    logErrorWithArgs(this, "Can't delete file: file exists but cannot be deleted: %s", filePath);
                }

            } else {
                logErrorWithArgs(this, "Can't delete file: file is missing?: %s", filePath);
            }

        } catch (final UnsupportedEncodingException e) {
            // Raised only if the charset name is unsupported, and UTF-8 is a standard charset on
            // every Java platform.
            logErrorWithArgs(this, "Can't delete file: %s", e.getMessage());
        }
    }
}
