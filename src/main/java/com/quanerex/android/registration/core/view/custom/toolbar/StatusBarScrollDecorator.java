/*
 * Drives the status bar color from scroll progress. Each hook becomes a fraction that
 * ArgbEvaluator uses to blend baseColor toward contentScrim, and the blended color goes to the
 * StatusBarDecorator, which darkens and applies it. Expanded maps to fraction 0 (baseColor),
 * collapsed maps to 1 (contentScrim), and progress passes its own fraction through.
 */
package com.quanerex.android.registration.core.view.custom.toolbar;

import android.animation.ArgbEvaluator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class StatusBarScrollDecorator extends ScrollDecorator {

    public final int contentScrim;

    public final int baseColor;

    public final ArgbEvaluator argbEvaluator;

    public final StatusBarDecorator statusBarDecorator;

    public StatusBarScrollDecorator(@NonNull final Toolbar toolbar,
                                    final float scrollLimit,
                                    @ColorInt final int baseColor,
                                    @ColorInt final int contentScrim,
                                    @NonNull final StatusBarDecorator statusBarDecorator) {
        super(toolbar, scrollLimit);

        this.baseColor = baseColor;
        this.contentScrim = contentScrim;
        argbEvaluator = new ArgbEvaluator();
        this.statusBarDecorator = statusBarDecorator;
    }

    public final void applyColorFraction(final float fraction) {
        // ArgbEvaluator interpolates each ARGB channel linearly; for example, fraction 0.5 between
        // channel values 0 and 200 yields 100. The boxed result is unboxed when it is passed on.
        final Integer color = (Integer) argbEvaluator.evaluate(fraction, baseColor, contentScrim);
        statusBarDecorator.applyStatusBarColor(color);
    }

    @Override
    public final String toString() {
        return "StatusBarScrollDecorator{" +
            "contentScrim=" + contentScrim +
            ", baseColor=" + baseColor +
            ", argbEvaluator=" + argbEvaluator +
            ", statusBarDecorator=" + statusBarDecorator +
            '}';
    }

    @Override
    public final void applyExpandedState() {
        applyColorFraction(0.0f);
    }

    @Override
    public final void applyProgress(final float fraction) {
        applyColorFraction(fraction);
    }

    @Override
    public final void applyCollapsedState() {
        applyColorFraction(1.0f);
    }
}
