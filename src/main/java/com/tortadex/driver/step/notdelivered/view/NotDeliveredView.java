/*
 * Marker view interface for the not-delivered step, adding nothing to FlowView.
 */
package com.tortadex.driver.step.notdelivered.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface NotDeliveredView extends FlowView {
}
