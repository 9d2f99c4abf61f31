package com.quanerex.android.ui.legacy.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class BitmapUtils {

    /**
    * Obtains the current screen size from the default display of the
    * <class>WindowManager</class>.
    */
    public static Point getDisplaySize(Context context) {
        // Needs a context that provides the window service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display is queried on every call; nothing is cached.
        final Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }
}
