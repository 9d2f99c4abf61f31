/*
 * Reads the default display's size in pixels into a new Point through the window manager service.
 */
package com.quanerex.android.commons.utils.generics;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class BitmapUtils {

    public static Point getDisplaySize(final Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        // getSize fills the Point in place, with x as the width and y as the height.
        display.getSize(size);
        return size;
    }
}
