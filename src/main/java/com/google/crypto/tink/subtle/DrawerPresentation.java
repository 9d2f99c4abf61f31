package com.google.crypto.tink.subtle;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

/**
 * The drawer's presentation holder (a project class that minification renamed into this
 * package): it keeps the activity the drawer is built in, held weakly so that a drawer
 * behaviour outliving its activity does not keep it alive, and the drawer's width.
 * DrawerBehaviour reads the activity back (stopping when it is gone) and sizes the drawer with the width.
 */
public final class DrawerPresentation {
    /** Navigation drawers leave this much of the screen (the app bar's height) uncovered. */
    private static final int UNCOVERED_DP = 56;
    /** and are at most this wide, so on tablets the drawer does not span the whole screen. */
    private static final int MAX_WIDTH_DP = 320;

    public final int width;
    public final WeakReference<Activity> activity;

    public DrawerPresentation(Activity activity) {
        this.activity = new WeakReference<>(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.width = Math.min(metrics.widthPixels - Math.round(UNCOVERED_DP * metrics.density),
                Math.round(MAX_WIDTH_DP * metrics.density));
    }
}
