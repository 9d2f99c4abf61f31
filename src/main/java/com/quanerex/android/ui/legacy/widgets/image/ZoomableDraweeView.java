package com.quanerex.android.ui.legacy.widgets.image;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.quanerex.notificationcenter.mvp.view.MLImageView;

/**
 * An image that zooms: pinch and drag through its {@link #zoomableController}, double tap to zoom
 * in or back out; it draws its image through the controller's transform.
 */
@Deprecated
class ZoomableDraweeView extends MLImageView {

    public final DoubleTapZoomableController zoomableController;

    ZoomableDraweeView(final Context context) {
        super(context);
        zoomableController = DoubleTapZoomableController.newInstance(context);
        zoomableController.onTransformChanged = this::invalidate;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int saved = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        zoomableController.gestureDetector.onTouchEvent(event);
        zoomableController.onTouchEvent(event);
        return true;
    }
}
