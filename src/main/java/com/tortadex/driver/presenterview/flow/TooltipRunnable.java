/*
 * Shows a tooltip for one component, meant to run later as a Runnable. Only when a view carrying
 * the tooltip's component id tag exists and ViewUtils reports it visible on screen does it ask the
 * activity's tooltipState to show the tooltip. The mode only picks the flag passed along: true for
 * 0, false otherwise. A missing or off-screen target means nothing is shown.
 */
package com.tortadex.driver.presenterview.flow;

import android.view.View;

import com.tortadex.driver.model.tooltip.TooltipDTO;
import com.tortadex.driver.util.ViewUtils;

public final class TooltipRunnable implements Runnable {

    // 0 shows the tooltip with the flag set, any other value without it
    public final int mode;
    public final MeliDriverFlowActivity activity;
    public final View view;
    public final TooltipDTO tooltip;

    public TooltipRunnable(MeliDriverFlowActivity activity, View view, TooltipDTO tooltip, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.tooltip = tooltip;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The search covers the given view itself and its descendants, matching the tag
                // set from the component id.
                View target = view.findViewWithTag(tooltip.getComponentId());
                if (target != null && ViewUtils.isViewVisibleInScreen(activity, target)) {
                    activity.tooltipState.showTooltip(activity, target, tooltip, true);
                }
                return;
            }
            default: {
                View target = view.findViewWithTag(tooltip.getComponentId());
                if (target != null && ViewUtils.isViewVisibleInScreen(activity, target)) {
                    activity.tooltipState.showTooltip(activity, target, tooltip, false);
                }
                return;
            }
        }
    }
}
