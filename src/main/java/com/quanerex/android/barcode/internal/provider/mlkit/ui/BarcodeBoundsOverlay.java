/*
 * Overlay graphic that outlines one ML Kit barcode and labels it with its raw value. It uses a
 * white stroked box and black text on a white strip above it.
 */
package com.quanerex.android.barcode.internal.provider.mlkit.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quanerex.android.scanner.base.ui.Graphic;

public final class BarcodeBoundsOverlay extends Graphic {
    public final com.google.mlkit.vision.barcode.common.Barcode barcode;
    public final Paint boxPaint;
    public final Paint textPaint;
    public final Paint backgroundPaint;

    public BarcodeBoundsOverlay(
        final com.google.mlkit.vision.barcode.common.Barcode barcode
    ) {
        this.barcode = barcode;
        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0f);
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(54.0f);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (barcode != null) {
            final RectF rect = new RectF(barcode.getBoundingBox());
            // Image coordinates become overlay coordinates by multiplying by scaleFactor and
            // subtracting the offset; e.g. left 10, right 50, scale 2 and offsetX 30 give -10 and
            // 70.
            float left = rect.left * getOverlay().scaleFactor - getOverlay().offsetX;
            final float right = rect.right * getOverlay().scaleFactor - getOverlay().offsetX;
            // min and max keep left at or below right even when the mapping reverses x; top and
            // bottom are not reordered.
            rect.left = Math.min(left, right);
            rect.right = Math.max(left, right);
            rect.top = rect.top * getOverlay().scaleFactor - getOverlay().offsetY;
            rect.bottom = rect.bottom * getOverlay().scaleFactor - getOverlay().offsetY;
            if (canvas != null) {
                canvas.drawRect(rect, boxPaint);
            }
            final float textWidth = textPaint.measureText(barcode.getRawValue());
            if (canvas != null) {
                // The label strip reaches 62 px above the box top and runs from 4 px left of the
                // box to 8 px past the text width.
                canvas.drawRect(rect.left - 4.0f, rect.top - 62.0f, rect.left + textWidth + 8.0f, rect.top, backgroundPaint);
            }
            if (canvas != null) {
                String rawValue = barcode.getRawValue();
                if (rawValue == null) {
                    rawValue = "";
                }
                // The baseline sits 4 px above the box top, so the text lands inside the strip.
                canvas.drawText(rawValue, rect.left, rect.top - 4.0f, textPaint);
            }
        }
    }
}
