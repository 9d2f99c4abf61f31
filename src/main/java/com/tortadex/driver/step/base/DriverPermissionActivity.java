/*
 * A generic abstract class with no members of its own that passes its view, presenter and
 * controller type parameters to DriverPermissionBaseActivity.
 */
package com.tortadex.driver.step.base;

import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.presenterview.flow.FlowViewController;

public abstract class DriverPermissionActivity<V extends FlowView, P extends AbstractFlowPresenter, Z extends FlowViewController> extends DriverPermissionBaseActivity<V, P, Z> {
}
