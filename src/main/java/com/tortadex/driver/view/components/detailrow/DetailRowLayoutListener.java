/*
 * Fills in and shows one of a detail row's two action views once layout has run. The mode picks
 * the target: 0 sets up the call action, and any other value sets up the message action, both
 * reached through static accessors on DetailRowComponentLayout. Each pass detaches the listener
 * first, sets an icon if one is given, wires the click from the action data and then makes the
 * view visible.
 */
package com.tortadex.driver.view.components.detailrow;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;

public final class DetailRowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DetailRowComponentLayout layout;
    public final ActionComponentDataDTO actionData;
    public final int mode;

    public DetailRowLayoutListener(final DetailRowComponentLayout layout, final ActionComponentDataDTO actionData, final int mode) {
        this.mode = mode;
        this.layout = layout;
        this.actionData = actionData;

    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                // Removing itself first makes the listener run once; it must have been added to
                // this same view's observer for the removal to take effect.
                DetailRowComponentLayout.accessCallAction(layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // actionData is read without a null check in both branches, so the listener needs
                // a non-null action.
                final String iconCall = actionData.getIcon();
                if (iconCall != null) {
                    DetailRowComponentLayout.accessCallAction(layout).setImage(ViewUtils.getImageResId(layout.getContext(), iconCall));
                }

                ClickableViewUtils.setUpClickableView(DetailRowComponentLayout.accessCallAction(layout), actionData);
                DetailRowComponentLayout.accessCallAction(layout).setVisibility(View.VISIBLE);
                break;

            default:
                DetailRowComponentLayout.accessMessageAction(layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final String iconMsg = actionData.getIcon();
                if (iconMsg != null) {
                    DetailRowComponentLayout.accessMessageAction(layout).setImage(ViewUtils.getImageResId(layout.getContext(),iconMsg));
                }

                // The action's label is used as the badge text on the message view.
                final String badge = actionData.getLabel();
                if(badge != null){
                    DetailRowComponentLayout.accessMessageAction(layout).setTextBadge(badge);
                }

                ClickableViewUtils.setUpClickableView(DetailRowComponentLayout.accessMessageAction(layout), actionData);
                DetailRowComponentLayout.accessMessageAction(layout).setVisibility(View.VISIBLE);
                break;
        }
    }
}
