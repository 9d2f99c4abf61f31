/*
 * Graphic that writes the stored image width and height as one line of large white text with a
 * black shadow.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quanerex.android.scanner.base.ui.Graphic;

import java.math.BigDecimal;

/**
 * Graphic that draws the input image size as text.
 */
public final class InputSizeOverlay extends Graphic {

    public final int width;
    public final int height;
    public final Paint textPaint;

    public InputSizeOverlay(
        final int width,
        final int height
    ) {
        this.width = width;
        this.height = height;
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(60.0f);
        // The shadow has radius 5 and zero x and y offset, so it rings the text evenly.
        textPaint.setShadowLayer(5.0f, BigDecimal.ZERO.floatValue(), BigDecimal.ZERO.floatValue(), Color.BLACK);
    }

    @Override
    public final synchronized void draw(final Canvas canvas) {
        if (canvas != null) {
            // Drawn at x 30 with its baseline at y 90; with a null canvas nothing is drawn.
            canvas.drawText("InputImage size: " + width + "x" + height, 30.0f, 90.0f, textPaint);
        }
    }
}
