package com.tortadex.driver.step.firststep.view;

import com.tortadex.driver.presenterview.flow.FlowView;

/**
 * Interface for the first step flow view.
 */
public interface FirstStepView extends FlowView {
}
