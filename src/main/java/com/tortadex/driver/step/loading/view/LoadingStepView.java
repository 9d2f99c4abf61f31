/*
 * Marker view interface for the loading step, adding nothing to FlowView.
 */
package com.tortadex.driver.step.loading.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface LoadingStepView extends FlowView {
}
