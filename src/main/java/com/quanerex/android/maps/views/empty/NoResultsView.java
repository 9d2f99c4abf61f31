/*
 * Full-size vertical panel for an empty search result. Both constructors run init, which inflates
 * the view's layout into itself and applies padding and a background colour.
 */
package com.quanerex.android.maps.views.empty;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

public class NoResultsView extends LinearLayout {

    public NoResultsView(final Context context) {
        super(context);
        init();
    }

    public NoResultsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        final Resources res = getResources();
        final int padding = res.getDimensionPixelSize(R.dimen.maps_search_result_padding);
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout.
        inflate(getContext(), R.layout.maps_no_results_view, this);
        // Fills the parent in both directions; the same dimension is used for all four sides of
        // the padding.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.maps_light_grey_background));
    }
}
