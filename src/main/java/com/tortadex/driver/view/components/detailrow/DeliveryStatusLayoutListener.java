package com.tortadex.driver.view.components.detailrow;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tortadex.driver.util.ViewUtils;

/**
 * One-shot global layout listener that shows the delivery status text of a detail row.
 */
public final class DeliveryStatusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DetailRowComponentLayout layout;
    public final String status;

    public DeliveryStatusLayoutListener(final DetailRowComponentLayout layout, final String status) {
        this.layout = layout;
        this.status = status;
    }

    @Override
    public void onGlobalLayout() {
        final TextView deliveryStatus = DetailRowComponentLayout.accessDeliveryStatus(layout);
        // Removed first, so the visibility change below does not run this again.
        deliveryStatus.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewUtils.setHtmlText(deliveryStatus, status);
        deliveryStatus.setVisibility(View.VISIBLE);
    }
}
