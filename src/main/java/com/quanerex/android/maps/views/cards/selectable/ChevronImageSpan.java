/*
 * Inline down-chevron image for text. At draw time it is centred vertically on the font's
 * ascent-to-descent box, whatever its bottom alignment.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.tortadex.driver.R;

public final class ChevronImageSpan extends ImageSpan {

    public ChevronImageSpan(final Context context) {
        super(context, R.drawable.maps_chevron_down, ALIGN_BOTTOM);

    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text,
        final int start, final int end, final float x, final int top, final int y, final int bottom, @NonNull
		final Paint paint) {
        final Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: ascent -20, descent 6 and drawable height 16 give (26 - 16) / 2 = 5. The
        // drawable then spans y - 15 to y + 1, centred like the text box y - 20 to y + 6.
        final int transY = ((fm.descent - fm.ascent - drawable.getBounds().height()) / 2);
        canvas.translate(x, y + fm.ascent + transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
