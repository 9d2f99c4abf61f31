/*
 * Draws a fixed piece of text as a Drawable, in the registration dark grey at the medium font
 * size. The text is laid out once, in the constructor, as a StaticLayout exactly as wide as its
 * widest line. textBounds starts as that layout's size and supplies the intrinsic size. Later
 * bounds changes overwrite textBounds, while draw always paints the same layout at the bounds'
 * top-left corner.
 */
package com.quanerex.android.registration.core.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

public final class TextDrawable extends Drawable {

    @NonNull
    public final Rect textBounds = new Rect();
    @NonNull
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    public StaticLayout layout;

    public TextDrawable(@NonNull final Context context, @NonNull final CharSequence text) {
        final Resources resources = context.getResources();
        textPaint.density = resources.getDisplayMetrics().density;
        textPaint.setDither(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.registration_custom_dark_grey));
        textPaint.setTextSize(resources.getDimension(R.dimen.ui_fontsize_medium));

        // Rounded up so the layout is never narrower than the text; a desired width of 120.3
        // becomes 121, so lines don't wrap.
        final int desiredWidth = (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint));

        // Spacing multiplier 1 and extra 0 keep normal line height, and includepad false leaves
        // out extra font padding.
        layout = new StaticLayout(text, textPaint, desiredWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        textBounds.set(0, 0, layout.getWidth(), layout.getHeight());
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Rect bounds = getBounds();
        final int saveCount = canvas.save();
        // Translating moves the layout's origin to the bounds' corner; restoring to saveCount
        // undoes it, so later drawing on the canvas isn't shifted.
        canvas.translate(bounds.left, bounds.top);
        layout.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    @IntRange(from = -1, to = Integer.MAX_VALUE)
    public int getIntrinsicHeight() {
        // -1 is the Drawable convention for no intrinsic size, returned when textBounds has no
        // width or height.
        return textBounds.isEmpty() ? -1 : textBounds.bottom - textBounds.top;
    }

    @Override
    @IntRange(from = -1, to = Integer.MAX_VALUE)
    public int getIntrinsicWidth() {
        return textBounds.isEmpty() ? -1 : textBounds.right - textBounds.left;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) final int alpha) {
        if (textPaint.getAlpha() != alpha) {
            textPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        if (textPaint.getColorFilter() != colorFilter) {
            textPaint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(@NonNull final Rect bounds) {
        // After setBounds the intrinsic size reports the bounds instead of the text; the layout is
        // not rebuilt, so the text keeps its first wrapping.
        textBounds.set(bounds);
    }
}
