/*
 * Image view clipped to a circle on a gray background. onSizeChanged builds a path covering
 * everything outside the largest centered circle, and onDraw erases that area after the image is
 * drawn.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tortadex.driver.R;

public class RoundedImageView extends AppCompatImageView {

    public final Paint paint;

    public Path path;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A software layer draws the view into its own bitmap, which the CLEAR paint in onDraw
        // then erases to transparent.
        ViewCompat.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(context.getResources().getColor(android.R.color.white));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            path = new Path();
            // Integer halves before conversion: for w=101, h=80 the center is (50, 40) and the
            // radius is min(50, 40) = 40.
            float centerX = w / 2;
            float centerY = h / 2;
            float radius = Math.min(centerX, centerY);
            path.addCircle(centerX, centerY, radius, Path.Direction.CW);
            // Inverse winding makes the path cover the area outside the circle, which is the area
            // that gets erased.
            path.setFillType(Path.FillType.INVERSE_WINDING);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(),R.color.andes_gray_040));
        super.onDraw(canvas);
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
