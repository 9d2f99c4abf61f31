/*
 * A global-layout listener with two modes, chosen by the constructor used to build it. Each mode
 * unregisters the listener on its first callback, so it acts only once. In mode 0 it finds the
 * list row for the tooltip event's component id and passes that row, the event and the callback to
 * TooltipManager to show the tooltip. In mode 1 it checks whether the container's last child ends
 * within the screen height, and if so it clears the collapsing toolbar's scroll flags.
 */
package com.tortadex.android.components.util;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.android.components.ui.component.list.ListComponentLayout;
import com.tortadex.delta_components.model.event.step.ShowTooltipEvent;
import com.quanerex.android.action.bar.header.HeaderActionBarBehaviour;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class TooltipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout. The target and delegate fields hold different types
     * for each kind and are cast to match, so this value must agree with the constructor used.
     */
    public final int kind;
    public final ViewGroup container;
    public final Object target;
    public final Object delegate;

    public TooltipLayoutListener(HeaderActionBarBehaviour headerActionBarBehaviour, ViewGroup viewGroup, CollapsingToolbarLayout collapsingToolbarLayout) {
        kind = 1;
        this.delegate = headerActionBarBehaviour;
        this.container = viewGroup;
        this.target = collapsingToolbarLayout;
    }

    public TooltipLayoutListener(ListComponentLayout listComponentLayout, ShowTooltipEvent showTooltipEvent, Function1 function1) {
        kind = 0;
        this.container = listComponentLayout;
        this.target = showTooltipEvent;
        this.delegate = function1;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                View rowView = ((ListComponentLayout) container).getRowView(((ShowTooltipEvent) target).getComponentId());
                ((ListComponentLayout) container).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TooltipManager.INSTANCE.showTooltip(rowView, (ShowTooltipEvent) target, (Function1) delegate);
                return;
            default:
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HeaderActionBarBehaviour headerActionBarBehaviour = (HeaderActionBarBehaviour) delegate;
                ViewGroup viewGroup = container;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) target;
                Parcelable.Creator<HeaderActionBarBehaviour> creator = HeaderActionBarBehaviour.CREATOR;
                Objects.requireNonNull(headerActionBarBehaviour);
                // Math.max clamps the last-child index at 0 for a container with no children.
                final View childAt = viewGroup.getChildAt(Math.max(viewGroup.getChildCount() - 1, 0));
                DisplayMetrics displayMetrics = childAt.getResources().getDisplayMetrics();
                int[] location = new int[2];
                childAt.getLocationOnScreen(location);
                // For example, on a 2000-pixel-high screen, a child at top 1500 with height 400
                // ends at 1900 and fits, so the flags are cleared. With height 600 it ends at
                // 2100, and the method returns.
                int top = location[1];
                // Only when the last child fits on screen is the toolbar's layout param reset to 0.
                if ((childAt.getHeight() + top > displayMetrics.heightPixels ? 1 : 0) != 0) {
                    return;
                }
                com.google.android.material.appbar.AppBarLayout.LayoutParams layoutParams = (com.google.android.material.appbar.AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                // The flags are written only when they are not already 0, so a repeat pass does
                // not set the same layout params again.
                if (layoutParams.getScrollFlags() != 0) {
                    layoutParams.setScrollFlags(0);
                    collapsingToolbarLayout.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
