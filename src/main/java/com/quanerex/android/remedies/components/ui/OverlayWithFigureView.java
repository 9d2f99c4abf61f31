package com.quanerex.android.remedies.components.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

/**
 * A camera overlay that darkens the screen except for a figure (the hole the document or face goes
 * in), outlines the figure and draws a progress along the outline. The subclasses give the figure
 * its shape. Progress is a share of {@link #MAX}, so 50 draws half the outline.
 */
public abstract class OverlayWithFigureView extends View {

    public static final float MAX = 100f;

    protected final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint clearOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF figureRect = new RectF();
    private boolean invertOverlay;
    private float progress;
    private String progressColor;
    private int strokeWidth;
    private boolean destroyed;

    public OverlayWithFigureView(Context context) {
        super(context);
        // Drawn into its own layer, so CLEAR leaves transparent pixels and the hole shows the
        // camera behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        overlayPaint.setStyle(Paint.Style.FILL);
        clearOverlayPaint.setStyle(Paint.Style.FILL);
        clearOverlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /** Draws the overlay and the figure; runs only while the view is not destroyed. */
    protected abstract void drawOverlay(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        if (destroyed) {
            return;
        }
        super.onDraw(canvas);
        drawOverlay(canvas);
    }

    public RectF getFigureRect() {
        return figureRect;
    }

    public void setFigureRect(RectF figureRect) {
        this.figureRect = figureRect;
    }

    /** When set, only the figure is filled, and neither outline nor progress is drawn. */
    public boolean getInvertOverlay() {
        return invertOverlay;
    }

    public void setInvertOverlay(boolean invertOverlay) {
        this.invertOverlay = invertOverlay;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressColor() {
        return progressColor;
    }

    /** A color string Color.parseColor reads; null or empty draws no progress. */
    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(parse(progressColor));
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** The width, in pixels, of both the outline and the progress. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /** The outline's color; null or empty leaves the outline transparent. */
    public void setBackgroundColor(String color) {
        backgroundPaint.setColor(parse(color));
    }

    /** The color of the darkened part around the figure; null or empty leaves it transparent. */
    public void setOverlayColor(String color) {
        overlayPaint.setColor(parse(color));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** A destroyed overlay draws nothing more. */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    private static int parse(String color) {
        return TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color);
    }
}
