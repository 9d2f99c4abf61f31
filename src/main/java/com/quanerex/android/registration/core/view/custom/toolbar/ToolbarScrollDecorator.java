/*
 * Fades a toolbar from a transparent expanded look to an opaque collapsed look as content scrolls.
 * The constructor captures the navigation icon drawable, makes sure a title view exists and
 * applies the expanded state. The hooks then tint that icon, set the background alpha from
 * contentScrim and show the title only when collapsed. One AccelerateDecelerateInterpolator shapes
 * both the background and icon alpha curves.
 */
package com.quanerex.android.registration.core.view.custom.toolbar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

public final class ToolbarScrollDecorator extends ScrollDecorator {

    public final CharSequence title;

    public final int contentScrim;

    public final AccelerateDecelerateInterpolator interpolator;

    public final Drawable navigationIcon;

    public final int expandedColor;

    public final int collapsedColor;

    @ColorInt public final int fontColor;

    public final Context context;

    public ToolbarScrollDecorator(@NonNull final Context context,
                                  @NonNull final Toolbar toolbar,
                                  @NonNull final CharSequence title,
                                  final float scrollLimit,
                                  @ColorInt final int contentScrim,
                                  @ColorInt final int fontColor) {
        super(toolbar, scrollLimit);
        this.title = title;
        this.contentScrim = contentScrim;
        this.fontColor = fontColor;
        this.context = context;

        expandedColor = ContextCompat.getColor(context, R.color.registration_toolbar_expanded_views_color);
        collapsedColor = ContextCompat.getColor(context, R.color.registration_toolbar_collapsed_views_color);
        // The drawable of the first ImageButton child serves as the navigation icon; with no such
        // child it stays null and tinting is skipped.
        Drawable navigationIcon = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                navigationIcon = ((ImageButton) child).getDrawable();
                break;
            }
        }
        this.navigationIcon = navigationIcon;
        interpolator = new AccelerateDecelerateInterpolator();

        TextView fade = toolbar.findViewById(R.id.registration_toolbar_title);
        if (fade == null) {
            // No title view in the toolbar yet: create one and animate its visibility changes
            fade = com.facebook.imagepipeline.systrace.a.x(toolbar, this.fontColor);

            toolbar.addView(fade);

            // A title view created here gets a layout transition with no start delay and the
            // platform's short animation time, so its showing and hiding animate.
            final LayoutTransition transition = new LayoutTransition();

            transition.setStartDelay(LayoutTransition.APPEARING, 0);
            transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);

            transition.setDuration(toolbar.getResources().getInteger(android.R.integer.config_shortAnimTime));
            toolbar.setLayoutTransition(transition);
        }

        fade.setText(this.title, TextView.BufferType.SPANNABLE);

        // This must come before the next call, because updateForScroll reaches applyExpandedState,
        // which dereferences titleView.
        titleView = fade;

        // A zero offset can never exceed a non-negative scrollLimit, so this sets the expanded
        // look as the starting state.
        updateForScroll(0, 0);
    }

    @Override
    public final void applyExpandedState() {
        tintNavigationIcon(expandedColor);
        toolbar.setBackgroundColor(computeBackgroundColor(0.0f));
        titleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void applyProgress(final float fraction) {
        // When both icon colors are equal, the icon tint is left as it is during progress.
        if (expandedColor != collapsedColor) {
            // Example: fraction 0.5 interpolates to 0.5, giving alpha 127; at fraction 1 the
            // interpolated value is 0, and the floor of 70 keeps the icon partly visible.
            int alpha = (int) (interpolator.getInterpolation(1.0f - fraction) * 255);
            alpha = alpha < 70 ? 70 : alpha;

            //It tints the icon for a smooth transition.
            final int colorToApply = Color.argb(alpha,
                Color.red(expandedColor),
                Color.green(expandedColor),
                Color.blue(expandedColor));

            tintNavigationIcon(colorToApply);
        }

        toolbar.setBackgroundColor(computeBackgroundColor(fraction));
        titleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Calculates the current color with interpolation fraction.
     */
    public final int computeBackgroundColor(final float fraction) {
        // Example: fraction 0 gives alpha 0 (transparent), 0.5 gives 127 and 1 gives 255; the
        // alpha of contentScrim itself is ignored here.
        final float alphaInterpolation = interpolator.getInterpolation(fraction);

        final int alpha = (int) (alphaInterpolation * 0xFF);
        final int red = Color.red(contentScrim);
        final int green = Color.green(contentScrim);
        final int blue = Color.blue(contentScrim);

        return Color.argb(alpha,red, green, blue);
    }

    @Override
    public final void applyCollapsedState() {
        tintNavigationIcon(collapsedColor);
        // Unlike computeBackgroundColor, this uses contentScrim unchanged, including its alpha.
        toolbar.setBackgroundColor(contentScrim);
        titleView.setVisibility(View.VISIBLE);
    }

    public final void tintNavigationIcon(@ColorInt final int colorToApply) {
        if (navigationIcon != null) {
            navigationIcon.setTint(colorToApply);
        }
    }

    @Override
    public final String toString() {
        return "ToolbarScrollDecorator{" +
            "title=" + title +
            ", contentScrim=" + contentScrim +
            ", fontColor=" + fontColor +
            ", interpolator=" + interpolator +
            '}';
    }
}
