/*
 * Marker view type for the congrats step, adding nothing to FlowView.
 */
package com.tortadex.driver.step.congrats.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface CongratsView extends FlowView {
}
