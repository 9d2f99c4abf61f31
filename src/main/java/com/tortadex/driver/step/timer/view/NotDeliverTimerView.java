package com.tortadex.driver.step.timer.view;

import com.tortadex.driver.presenterview.flow.FlowView;

/**
 * The not-deliver wait screen: a flow step that waits for the buyer's answer.
 */
public interface NotDeliverTimerView extends FlowView {
}
