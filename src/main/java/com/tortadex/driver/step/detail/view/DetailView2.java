/*
 * Detail view contract; it adds nothing to FlowView.
 */
package com.tortadex.driver.step.detail.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface DetailView2 extends FlowView {
}
