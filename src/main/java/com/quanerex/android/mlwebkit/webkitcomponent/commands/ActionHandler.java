/*
 * Receives the outcome of an image fetch: either the bitmap with a context, or a failure.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.commands;

import android.content.Context;
import android.graphics.Bitmap;

public interface ActionHandler {

    void handleBitmap(final Bitmap image, final Context context);

    void imageDownloadFailed(final Context context);
}
