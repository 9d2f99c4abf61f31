/*
 * Toolbar that keeps a text size and color and reapplies them to its TextView children after each
 * layout. When it sits in a CollapsingToolbarLayout, a new background becomes that layout's
 * content scrim. Elevation goes to the app bar found by id in the root view rather than to the
 * toolbar itself.
 */
package com.quanerex.android.action.bar.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.driver.R;

public final class SupportToolbar extends Toolbar {

    /**
     * Pixel size from setTextSizeDimen; 0 means unset and leaves child text sizes alone.
     */
    public float textSize;
    /**
     * A resolved color, not a resource id; onLayout treats 0 as unset.
     */
    public int textColor;

    public SupportToolbar(final Context context) {
        super(context);
    }

    public SupportToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getElevation() {
        // Reports the parent's elevation, since setElevation never changes the toolbar's own
        // value.
        return ((View)getParent()).getElevation();
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout so TextViews created after the setters, such as a title view, also
        // get the size and color.
        for (int i = 0; i < getChildCount(); i++) {
            final View textView = getChildAt(i);

            if (textView instanceof TextView) {

                if (textSize != 0) {
                    ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (textColor != 0) {
                    ((TextView) textView).setTextColor(textColor);
                }
            }
        }
    }

    public void setTextSizeDimen(final int dimenSize) {
        textSize = getResources().getDimension(dimenSize);
    }

    public void setTextColor(final int textColor) {
        // Takes a color resource id and resolves it against the current theme; title and subtitle
        // colors change at once, other TextViews on the next layout.
        this.textColor = getResources().getColor(textColor,
                getContext().getTheme());
        setTitleTextColor(this.textColor);
        setSubtitleTextColor(this.textColor);
    }

    @Override
    public void setBackground(Drawable background) {
        int transparent;
        // Inside a collapsing layout the drawable becomes the collapsed scrim and the toolbar
        // itself turns transparent.
        if(getParent() != null && getParent() instanceof CollapsingToolbarLayout) {
            ((CollapsingToolbarLayout)getParent()).setContentScrim(background);
            transparent = getResources().getColor(R.color
                    .andes_transparent, getContext().getTheme());
            super.setBackground(new ColorDrawable(transparent));
        } else {
            super.setBackground(background);
        }

        // A ColorDrawable with alpha 0 gets the 0.1 minimum elevation; every other drawable,
        // including null, gets the shadow height in pixels.
        if(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0) {
            setElevation(0.1f);
        } else {
            setElevation(getResources().getDimensionPixelSize(R.dimen.ui_components_action_bar_shadow_height));
        }

    }

    @Override
    public void setElevation(float elevation) {

        // Example: 0 becomes 0.1 while 4.0 passes through unchanged; the toolbar's own elevation
        // is never touched.
        if(elevation < 0.1f){
            elevation = 0.1f;
        }

        // The elevation goes onto the app bar found from the root view. Nothing is done while that
        // id is not in the hierarchy.
        final AppBarLayout appBarLayout =
                getRootView().findViewById(R.id.ui_components_action_bar_appbar_layout);
        if (appBarLayout == null) {
            return;
        }

        // An empty state set matches every state, so the app bar keeps this elevation in all
        // states; it replaces any state list animator the app bar had.
        final StateListAnimator stateListAnimator = new StateListAnimator();
        ObjectAnimator oa = ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation);
        stateListAnimator.addState(new int[]{}, oa);

        appBarLayout.setStateListAnimator(stateListAnimator);
    }
}
