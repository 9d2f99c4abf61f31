/*
 * Image view built on Fresco's SimpleDraweeView that adds a state-dependent colour tint and an
 * optional fixed height tied to screen size. The constructor reads both settings from styled
 * attributes, applies the tint, and hands any scale type to setImageScaleType, which maps it onto
 * the Drawee hierarchy. drawableStateChanged re-applies the tint whenever the view's state
 * changes. onMeasure overrides the height when halfScreenHeight is set.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;


import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanerex.android.ui.legacy.utils.BitmapUtils;

/**
 * @deprecated Do not use for new code. This component is deprecated.
 */
@Deprecated
public class MLImageView extends SimpleDraweeView {

    /**
     * Null means no tint; setTint and setTintColor replace it and apply it at once.
     */
    public ColorStateList tint;
    public boolean halfScreenHeight = false;

    public MLImageView(Context context) {
        this(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.google.firebase.MergedHelpers.ML_IMAGE_VIEW_ATTRS);
        // Indices 4 and 0 are positions in the attribute array passed to obtainStyledAttributes
        // above.
        halfScreenHeight = attributes.getBoolean(4,false);
        tint = attributes.getColorStateList(0);
        applyTint();
        attributes.recycle();
        // Routes the ImageView scale type through the Drawee hierarchy so it takes effect on the
        // loaded image.
        ScaleType scaleType = getScaleType();
        if (scaleType != null) {
            setImageScaleType(scaleType);
        }
    }

    public final void applyTint() {
        if (tint != null) {
            // SRC_IN keeps the image's alpha and replaces its colours with the tint colour for the
            // current state. A state with no colour gives 0, which is fully transparent.
            setColorFilter(tint.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        if (tint != null) {
            // Keeps the pressed, focused or other state colours in step with the view's state.
            applyTint();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (halfScreenHeight) {
            Point screenPoint = BitmapUtils.getDisplaySize(getContext());
            // On a portrait display the height is about three quarters of the width. Otherwise it
            // is half the screen height, so a 1920 by 1080 landscape screen gives 540.
            int height = (int) (( screenPoint.y > screenPoint.x ) ? screenPoint.x/1.3333334f : screenPoint.y*0.5f);
            // EXACTLY forces this height on the superclass measure, while the width spec passes
            // through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setImageScaleType(final ScaleType scaleType) {
        ScalingUtils.ScaleType scaleTypeDrawable;
        switch (scaleType) {
            case CENTER:
                scaleTypeDrawable = ScalingUtils.ScaleType.CENTER;
                break;
            case CENTER_CROP:
                scaleTypeDrawable = ScalingUtils.ScaleType.CENTER_CROP;
                break;
            case CENTER_INSIDE:
                scaleTypeDrawable = ScalingUtils.ScaleType.CENTER_INSIDE;
                break;
            case FIT_CENTER:
                scaleTypeDrawable = ScalingUtils.ScaleType.FIT_CENTER;
                break;
            case FIT_END:
                scaleTypeDrawable = ScalingUtils.ScaleType.FIT_END;
                break;
            case FIT_START:
                scaleTypeDrawable = ScalingUtils.ScaleType.FIT_START;
                break;
            case FIT_XY:
                scaleTypeDrawable = ScalingUtils.ScaleType.FIT_XY;
                break;
            // MATRIX, and any other value without a Fresco match, falls back to the plain
            // ImageView scale type.
            default:
                scaleTypeDrawable = null;
        }
        if (scaleTypeDrawable == null) {
            setScaleType(scaleType);
        } else {
            // Builds a new hierarchy when the current one can't take the scale type
            try {
                getHierarchy().setActualImageScaleType(scaleTypeDrawable);
            } catch (NullPointerException e) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                builder.setActualImageScaleType(scaleTypeDrawable);
                setHierarchy(builder.build());
            }
        }
    }

    public void setTint(ColorStateList tint) {
        this.tint = tint;
        applyTint();
    }

    public void setTintColor(int color) {
        // A single-colour list gives the same tint in every state.
        tint = ColorStateList.valueOf(color);
        applyTint();
    }
}
