package com.google.firebase;

import android.view.View;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.tortadex.driver.R;

import java.util.Date;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Static helpers of several modules, merged into one holder:
 * <ul>
 * <li>{@link #reportError(String)}: account recovery reports an error message as a non-fatal
 * exception.</li>
 * <li>{@link #FACE_SCANNER_CLASS_NAMES}: the class names that mark a RuntimeException as the face
 * scanner's own.</li>
 * <li>{@link #CIRCLE_PROGRESS_ATTRS} and {@link #ML_IMAGE_VIEW_ATTRS}: the attribute arrays
 * MeliCircleProgressBar and MLImageView read by index; {@link #roundPx(float)} rounds a pixel size.</li>
 * <li>{@link #daysBetween(Date, Date)}: days between two dates; {@link #setShown(View, boolean)} shows
 * or hides a view; {@link #newScope(CoroutineContext)} and {@link #runInScope(Function2, Continuation)}
 * are coroutine scopes.</li>
 * </ul>
 */
public final class MergedHelpers {

    private MergedHelpers() {
    }

    /** Class names whose presence in a RuntimeException's message marks it as the face scanner's. */
    public static final String[] FACE_SCANNER_CLASS_NAMES = {"facetec", "FaceTecSDK", "FaceTecSessionActivity"};

    /** MeliCircleProgressBar: finish time, max progress time, text, text delay, text fade-in duration. */
    public static final int[] CIRCLE_PROGRESS_ATTRS = {R.attr.circleProgressFinishAnimTime, R.attr.circleProgressMaxTime,
            R.attr.circleProgressText, R.attr.circleProgressTextDelay, R.attr.circleProgressTextFadeInDuration};

    /** MLImageView: its tint (0), the drawee's own attributes (1 to 3) and the half-screen height flag (4). */
    public static final int[] ML_IMAGE_VIEW_ATTRS = {R.attr.mlImageTint, R.attr.actualImageScaleType, R.attr.fadeDuration,
            R.attr.placeholderImage, R.attr.mlImageHalfScreenHeight};

    /** Reports message as a non-fatal exception. */
    public static void reportError(String message) {
        CrashReporter.reportException(new TrackableException(message));
    }

    /** The days from start to end, with fractions. */
    public static double daysBetween(Date start, Date end) {
        return (end.getTime() - start.getTime()) / (24d * 60 * 60 * 1000);
    }

    /** A size in pixels, rounded to the nearest whole pixel. */
    public static int roundPx(float size) {
        return Math.round(size);
    }

    /** Shows the view when visible, else hides it (GONE). */
    public static void setShown(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A coroutine scope on context. */
    public static CoroutineScope newScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Runs block in a new coroutine scope, resuming continuation with its result. */
    public static Object runInScope(Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                           Continuation<Object> continuation) {
        return CoroutineScopeKt.coroutineScope(block, continuation);
    }
}
