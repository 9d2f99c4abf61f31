package com.tortadex.driver.util.gpsdialog;

import android.content.Context;

/**
 * Asks the user to turn GPS on from the given context.
 */
public interface GpsDialog {

    void showGpsTurnOnDialog(Context context);

}
