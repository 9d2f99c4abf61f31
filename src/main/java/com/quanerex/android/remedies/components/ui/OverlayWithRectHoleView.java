/*
 * Cuts a rounded-rectangle hole out of the darkened overlay and outlines it. Progress is drawn by
 * building the outline as a path, measuring its length and copying only the leading share of it.
 * The hole uses only the figure rect and corner radius, while the path also needs the four corner
 * boxes. The caller must place those boxes on the figure's corners for the progress to follow the
 * outline. The path is rebuilt on every draw that has progress.
 */
package com.quanerex.android.remedies.components.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

/**
 * An overlay whose figure is a rectangle with rounded corners. The caller sets the figure rect,
 * the corner radius and the four corner boxes (each two radii square); the progress runs
 * clockwise along the outline from the middle of the top edge.
 */
public class OverlayWithRectHoleView extends OverlayWithFigureView {

    /**
     * Radius of each corner in pixels, used for the rounded hole and for where the path's straight
     * edges meet its corner arcs.
     */
    private int cornerRadius;
    private float perimeter;
    /**
     * Corner boxes, each two cornerRadius wide and high, whose ovals give the path's
     * quarter-circle arcs; leftRect is the upper left one.
     */
    private RectF leftRect = new RectF();
    private RectF rightRect = new RectF();
    private RectF lowerLeftRect = new RectF();
    private RectF lowerRightRect = new RectF();
    private float leftOffset;
    private float topOffset;
    private float cornerSize;
    private float leftRegionStartX;
    private float topRegionStartX;
    private float rightRegionStartX;
    private float leftRegionStartY;
    private float topRegionStartY;
    private float regionStartY;

    public OverlayWithRectHoleView(Context context) {
        super(context);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        RectF figure = getFigureRect();
        // When inverted, only the rounded figure is filled with the overlay colour, with no hole,
        // outline or progress.
        if (getInvertOverlay()) {
            canvas.drawRoundRect(figure, cornerRadius, cornerRadius, overlayPaint);
            return;
        }
        // The fill must come before the CLEAR round rect, or it would paint over the hole.
        canvas.drawPaint(overlayPaint);
        canvas.drawRoundRect(figure, cornerRadius, cornerRadius, clearOverlayPaint);
        canvas.drawRoundRect(figure, cornerRadius, cornerRadius, backgroundPaint);
        // Zero or negative progress draws nothing past the outline.
        if (getProgress() > 0) {
            Path outline = outline(figure);
            PathMeasure measure = new PathMeasure(outline, false);
            Path drawn = new Path();
            // Progress above MAX is held at MAX, so the segment never runs past the path's end;
            // for example, with a 600 px outline, progress 25 copies the first 150 px from the top
            // middle.
            measure.getSegment(0f, measure.getLength() * Math.min(getProgress(), MAX) / MAX, drawn, true);
            canvas.drawPath(drawn, progressPaint);
        }
    }

    /** The outline, clockwise from the middle of the top edge, through the four corner boxes. */
    private Path outline(RectF figure) {
        Path path = new Path();
        float middle = (figure.left + figure.right) / 2f;
        // Starting at the top middle puts progress 0 there and makes it grow clockwise.
        path.moveTo(middle, figure.top);
        // rightRect.left plus cornerRadius is the box's horizontal centre, where its arc starts at
        // -90 degrees; a box from x 180 to 200 with radius 10 gives x 190.
        path.lineTo(rightRect.left + cornerRadius, figure.top);
        // Each arcTo sweeps 90 degrees clockwise over one corner box: -90 to 0 top right, 0 to 90
        // bottom right, 90 to 180 bottom left, and 180 to 270 top left.
        path.arcTo(rightRect, -90f, 90f);
        path.lineTo(figure.right, lowerRightRect.top + cornerRadius);
        path.arcTo(lowerRightRect, 0f, 90f);
        path.lineTo(lowerLeftRect.right - cornerRadius, figure.bottom);
        path.arcTo(lowerLeftRect, 90f, 90f);
        path.lineTo(figure.left, leftRect.bottom - cornerRadius);
        path.arcTo(leftRect, 180f, 90f);
        // Returning to the start point makes the path cover the whole outline, so progress 100
        // draws all of it.
        path.lineTo(middle, figure.top);
        return path;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public float getPerimeter() {
        return perimeter;
    }

    public void setPerimeter(float perimeter) {
        this.perimeter = perimeter;
    }

    public RectF getLeftRect() {
        return leftRect;
    }

    public void setLeftRect(RectF leftRect) {
        this.leftRect = leftRect;
    }

    public RectF getRightRect() {
        return rightRect;
    }

    public void setRightRect(RectF rightRect) {
        this.rightRect = rightRect;
    }

    public RectF getLowerLeftRect() {
        return lowerLeftRect;
    }

    public void setLowerLeftRect(RectF lowerLeftRect) {
        this.lowerLeftRect = lowerLeftRect;
    }

    public RectF getLowerRightRect() {
        return lowerRightRect;
    }

    public void setLowerRightRect(RectF lowerRightRect) {
        this.lowerRightRect = lowerRightRect;
    }

    public float getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(float leftOffset) {
        this.leftOffset = leftOffset;
    }

    public float getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(float topOffset) {
        this.topOffset = topOffset;
    }

    public float getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    public float getLeftRegionStartX() {
        return leftRegionStartX;
    }

    public void setLeftRegionStartX(float leftRegionStartX) {
        this.leftRegionStartX = leftRegionStartX;
    }

    public float getTopRegionStartX() {
        return topRegionStartX;
    }

    public void setTopRegionStartX(float topRegionStartX) {
        this.topRegionStartX = topRegionStartX;
    }

    public float getRightRegionStartX() {
        return rightRegionStartX;
    }

    public void setRightRegionStartX(float rightRegionStartX) {
        this.rightRegionStartX = rightRegionStartX;
    }

    public float getLeftRegionStartY() {
        return leftRegionStartY;
    }

    public void setLeftRegionStartY(float leftRegionStartY) {
        this.leftRegionStartY = leftRegionStartY;
    }

    public float getTopRegionStartY() {
        return topRegionStartY;
    }

    public void setTopRegionStartY(float topRegionStartY) {
        this.topRegionStartY = topRegionStartY;
    }

    public float getRegionStartY() {
        return regionStartY;
    }

    public void setRegionStartY(float regionStartY) {
        this.regionStartY = regionStartY;
    }
}
