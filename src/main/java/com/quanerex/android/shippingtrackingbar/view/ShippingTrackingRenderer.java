package com.quanerex.android.shippingtrackingbar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingBarDto;
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingCircleDto;
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingDotDto;
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingSegmentDto;
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingVisitor;
import com.tortadex.driver.R;

/**
 * Draws a shipment's tracking bar into a horizontal layout, one segment at a time: a bar is a
 * line whose weight is its length, a circle a large round node, a dot a small one; each takes the
 * segment's colour (grey when it has none).
 */
public final class ShippingTrackingRenderer implements ShippingTrackingVisitor {

    private final LinearLayout container;

    public ShippingTrackingRenderer(final LinearLayout container) {
        this.container = container;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void visitBar(final ShippingTrackingBarDto bar) {
        final View line = new View(container.getContext());
        line.setBackgroundColor(colorOf(bar));
        final int length = bar.getLength() == null ? 1 : Math.max(1, bar.getLength());
        container.addView(line, new LinearLayout.LayoutParams(0, dp(4), length));
    }

    public void visitCircle(final ShippingTrackingCircleDto circle) {
        addNode(circle, 16);
    }

    public void visitDot(final ShippingTrackingDotDto dot) {
        addNode(dot, 8);
    }

    private void addNode(final ShippingTrackingSegmentDto segment, final int sizeDp) {
        final View node = new View(container.getContext());
        final GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(colorOf(segment));
        node.setBackground(shape);
        node.setContentDescription(segment.getLabel());
        container.addView(node, new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
    }

    private int colorOf(final ShippingTrackingSegmentDto segment) {
        final Context context = container.getContext();
        if (!TextUtils.isEmpty(segment.getColor())) {
            try {
                return Color.parseColor(segment.getColor());
            } catch (IllegalArgumentException e) {
                // An unknown colour name draws grey, like a segment with no colour.
            }
        }
        return ContextCompat.getColor(context, R.color.andes_gray_250_solid);
    }

    private int dp(final int value) {
        return (int) (value * container.getResources().getDisplayMetrics().density);
    }
}
