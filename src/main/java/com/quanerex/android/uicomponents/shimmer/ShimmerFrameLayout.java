/*
 * Draws the children into an offscreen layer and masks that layer with a horizontal linear
 * gradient, so children show only where the gradient is opaque. Once the layout has a non-zero
 * size, handleGlobalLayout records the band's bounds. When auto-start is on, it also starts a
 * 0-to-1 animator that repeats endlessly and hands each frame to an outside dispatcher. The mask
 * position follows maskOffsetX and maskOffsetY, and each redraws only when its value changes. The
 * animator is cancelled on detach, and with no animator the children draw unmasked.
 */
package com.quanerex.android.uicomponents.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tortadex.android.components.event.command.AnimatorUpdateDispatcher;

/**
 * A layout whose children show through a moving light band, the loading placeholder effect. The
 * band's gradient comes from {@link ShimmerGradient}; {@link #maskBounds} is the path it travels,
 * set once the layout has a size, and an animator moves it along that path.
 */
public class ShimmerFrameLayout extends FrameLayout {

    public ShimmerBounds maskBounds;
    public final ShimmerGradient gradient = new ShimmerGradient();

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private boolean autoStart = true;
    private int maskOffsetX;
    private int maskOffsetY;

    public ShimmerFrameLayout(final Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups do not draw themselves by default; this turns drawing on for the layout.
        setWillNotDraw(false);
        gradient.shape = 0;
        gradient.width = 0.3f;
        gradient.progress = 0.5f;
        // The animator reads the duration and repeat count only when it is built, so later changes
        // take effect at the next start.
        gradient.duration = 1200;
        gradient.repeatCount = ValueAnimator.INFINITE;
        // DST_IN keeps the children's pixels scaled by the paint's alpha, so transparent parts of
        // the gradient hide them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Sets the band's path from the laid-out size, and starts it when auto-start is on. */
    public static void handleGlobalLayout(final ShimmerFrameLayout layout) {
        final int width = layout.getWidth();
        final int height = layout.getHeight();
        // Before layout the size is 0. Returning leaves maskBounds null, so a later call is needed
        // before the animation can start.
        if (width == 0 || height == 0) {
            return;
        }
        final ShimmerBounds bounds = new ShimmerBounds();
        // The four values come only from the width; a 300 px wide view gives -300, 0, 300, 0.
        bounds.setBounds(-width, 0, width, 0);
        layout.maskBounds = bounds;
        if (layout.autoStart) {
            layout.startShimmerAnimation();
        }
    }

    public void setAutoStart(final boolean autoStart) {
        this.autoStart = autoStart;
        // Turning auto-start on after layout starts the animation at once; before layout,
        // handleGlobalLayout starts it later.
        if (autoStart && maskBounds != null) {
            startShimmerAnimation();
        }
    }

    public void startShimmerAnimation() {
        // A call while the animation runs is ignored, so the running animator is never replaced.
        if (animator != null && animator.isStarted()) {
            return;
        }
        if (maskBounds == null) {
            handleGlobalLayout(this);
            // handleGlobalLayout may itself start the animator when auto-start is on, so the
            // running check is repeated to avoid building a second one.
            if (maskBounds == null || (animator != null && animator.isStarted())) {
                return;
            }
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(gradient.duration);
        animator.setRepeatCount(gradient.repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 5));
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            // Clearing the field makes dispatchDraw draw children unmasked, and the next start
            // builds a new animator.
            animator.cancel();
            animator = null;
        }
    }

    public void setMaskOffsetX(final int offsetX) {
        if (maskOffsetX != offsetX) {
            maskOffsetX = offsetX;
            invalidate();
        }
    }

    public void setMaskOffsetY(final int offsetY) {
        if (maskOffsetY != offsetY) {
            maskOffsetY = offsetY;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator, so it does not keep running after the view leaves the
        // window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Without an animator, or at zero size, the children draw normally with no layer or mask.
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer confines DST_IN to the children's pixels; without it, the mask would
        // also erase whatever lies behind the view.
        final int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The gradient spans one view width starting at maskOffsetX. An offset of -100 on a 300 px
        // view runs it from -100 to 200, and CLAMP extends the end colours beyond.
        maskPaint.setShader(new LinearGradient(maskOffsetX, maskOffsetY, maskOffsetX + getWidth(), maskOffsetY,
            gradient.getGradientColors(), gradient.getGradientPositions(), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        canvas.restoreToCount(layer);
    }
}
