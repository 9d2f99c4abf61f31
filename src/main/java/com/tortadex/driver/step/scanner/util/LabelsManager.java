/*
 * Wraps one Android Context, passed in at construction and kept in a final field; the class has no
 * other behavior.
 */
package com.tortadex.driver.step.scanner.util;

import android.content.Context;

public class LabelsManager {

    public final Context context;

    public LabelsManager(final Context context) {
        this.context = context;
    }

}
