/*
 * Frame layout that inflates a map plus a separate clickable view, and sends click listeners to
 * that view instead of to itself. Every constructor inflates at once, so both fields are set
 * before any listener can be attached. Otherwise setOnClickListener would fail on a null
 * clickableView.
 */
package com.tortadex.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;
import com.tortadex.driver.R;

public class ClickableMapView extends FrameLayout {
    public MapView mapView;
    public View clickableView;

    public ClickableMapView(@NonNull final Context context) {
        super(context);
        initView(context);
    }

    public ClickableMapView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClickableMapView(@NonNull final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the returned view is this frame itself, so both lookups search
        // its new children. Calling initView again would add a second inflated copy.
        final View view = inflater.inflate(R.layout.melidriver_clickeable_map_view, this, true);
        this.mapView = view.findViewById(R.id.map);
        this.clickableView = view.findViewById(R.id.mapClickable);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        clickableView.setOnClickListener(l);
    }
}
