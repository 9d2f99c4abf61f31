package com.google.firebase.ml.modeldownloader.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Small classes of several modules, merged into one (R8 horizontal merging).
 * <ul>
 * <li>As a base class: the login loading screen's view callbacks (ViewFadeCallback,
 * BackgroundColorCallback) override {@link #d0(View)}, called when the loading view shows, and
 * {@link #u(View, boolean)}, called when it hides; and a font request's callback
 * (TypefaceCompat.ResourcesCallbackAdapter's font callback) gets the loaded typeface through {@link #M(Typeface)}. The base
 * hooks do nothing, so a callback overrides only the moments it cares about.</li>
 * <li>{@link #A(Uri)}: the fragment data a login screen's view track carries, from its deep link.</li>
 * <li>{@link #e(Source)}: a buffered source over a source, {@link #U(java.io.File)} a file's source (Okio).</li>
 * <li>{@link #r}: draws a marker's text on its map pin bitmap.</li>
 * <li>{@link #s(char, char, boolean)}: whether two characters are equal, optionally ignoring case.</li>
 * <li>As the base of app monitoring's event mappers: {@link #t(String)} rewrites a RUM event's view
 * url and {@link #J(String)} a resource's url or provider domain before the event is written.</li>
 * </ul>
 */
public class MergedBase {

    /** Hook: the loading view shows. */
    public void d0(View view) {
        // a hook: callbacks override it
    }

    /** Hook: the loading view hides, animated when animated is true. */
    public void u(View view, boolean animated) {
        // a hook: callbacks override it
    }

    /**
     * A view url as monitoring keeps it: without its query and fragment, which may carry personal
     * data or tokens ("https://h/p?token=1#x" gives "https://h/p"); null stays null.
     */
    public static String t(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** A resource's url or provider domain as monitoring keeps it, the same way as {@link #t(String)}. */
    public static String J(String url) {
        return t(url);
    }

    /** Hook: the requested font was loaded. */
    public void M(Typeface typeface) {
        // a hook: callbacks override it
    }

    /** The fragment of a deep link, which its screen's view track carries; null without one. */
    public static String A(Uri uri) {
        return uri == null ? null : uri.getFragment();
    }

    /** A buffered source over source. */
    public static BufferedSource e(Source source) {
        return Okio.buffer(source);
    }

    /** A source reading file. */
    public static Source U(java.io.File file) throws java.io.FileNotFoundException {
        return Okio.source(file);
    }

    /** Whether a and b are the same character; with ignoreCase, upper and lower case match. */
    public static boolean s(char a, char b, boolean ignoreCase) {
        return kotlin.text.CharsKt.equals(a, b, ignoreCase);
    }

    /**
     * Draws text in color at textSize pixels, bold, centred on the pin bitmap (which must be
     * mutable), moved by the offsets in dp (null is no offset).
     */
    public static void r(Context context, Bitmap bitmap, String text, int color, float textSize,
                         Integer verticalOffset, Integer horizontalOffset) {
        final float density = context.getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        final Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        final float x = (bitmap.getWidth() - bounds.width()) / 2f - bounds.left
                + (horizontalOffset == null ? 0 : horizontalOffset) * density;
        final float y = (bitmap.getHeight() + bounds.height()) / 2f - bounds.bottom
                + (verticalOffset == null ? 0 : verticalOffset) * density;
        new Canvas(bitmap).drawText(text, x, y, paint);
    }

    /**
     * Shows the tooltip that a camera step's button carries beside it, the way the liveness
     * screen does for its own buttons; a button without a tooltip configuration shows none.
     */
    public static void a(View view, android.app.Activity activity,
                         com.quanerex.android.remedies.models.dto.ButtonActionModel button) {
        final com.quanerex.android.liveness_detection.liveness.models.dto.ButtonActionModel shown =
                new com.quanerex.android.liveness_detection.liveness.models.dto.ButtonActionModel();
        shown.setTooltipConfiguration(button.getTooltipConfiguration());
        AppUiHelpers.showTooltip(view, activity, shown);
    }
}
