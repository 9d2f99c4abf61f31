/*
 * Delivery list view contract; it adds nothing to FlowView.
 */
package com.tortadex.driver.step.deliverylist.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface DeliveryListView extends FlowView {
}
