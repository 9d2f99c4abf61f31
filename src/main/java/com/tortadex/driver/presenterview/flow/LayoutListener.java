/*
 * Runs one of two jobs on a global layout pass and then unregisters itself; the constructor used
 * decides which. Mode 0, built from a flow activity and its decor view, reads the stored next step
 * and, when it is non-empty, asks the activity's presenter to start location tracking with false
 * and that step id. Mode 1, built from a detail row layout and a string, writes the string as HTML
 * into the row's delivery status view and makes that view visible.
 */
package com.tortadex.driver.presenterview.flow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tortadex.driver.mvp.view.MvpAbstractMeliDriverActivity;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.detailrow.DetailRowComponentLayout;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // 0 resumes the pending next step, 1 fills the detail row status text
    public final int mode;
    /**
     * Holds the flow activity in mode 0 and the status text in mode 1; onGlobalLayout casts it
     * back to match.
     */
    public final Object target;
    public final ViewGroup container;

    public LayoutListener(DetailRowComponentLayout layout, String value) {
        this.mode = 1;
        this.container = layout;
        this.target = value;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0: {
                // Removing the listener first keeps later layout passes from starting tracking
                // again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String nextStep = DriverSharedPreferences.getNextStep((MeliDriverFlowActivity) target);
                if (!TextUtils.isEmpty(nextStep)) {
                    MvpAbstractMeliDriverActivity activity = (MeliDriverFlowActivity) target;
                    ((AbstractFlowPresenter) activity.presenterHolder.presenter).startLocationTracking(false, nextStep);
                }
                return;
            }
            default:
                DetailRowComponentLayout.accessDeliveryStatus((DetailRowComponentLayout) container).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewUtils.setHtmlText(DetailRowComponentLayout.accessDeliveryStatus((DetailRowComponentLayout) container), (String) target);
                DetailRowComponentLayout.accessDeliveryStatus((DetailRowComponentLayout) container).setVisibility(View.VISIBLE);
                return;
        }
    }

    public LayoutListener(MeliDriverFlowActivity activity, ViewGroup decorView) {
        this.mode = 0;
        this.target = activity;
        this.container = decorView;
    }
}
