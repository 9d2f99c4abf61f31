/*
 * Binds one LiveData value of the review view model to its widget in the fragment's rootView. The
 * type chosen at construction decides both which widget is looked up and what the value is cast
 * to. The review and action branches give their widgets ReviewActionListener instances, so taps
 * lead back into the fragment and its view model.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.ExplanationWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.ReviewAdapter;
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.ReviewWidget;

public final class ReviewObserver implements Observer<Object> {

    /**
     * Must match the LiveData this observer is attached to, or the cast in onChanged fails.
     */
    public final int type;
    public final OUReviewFragment fragment;

    public ReviewObserver(OUReviewFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    // type 0 binds the explanation, 1 the review list, anything else the main action
    @Override
    public final void onChanged(Object object) {
        switch (type) {
            case 0: {
                Explanation explanation = (Explanation) object;
                ((ExplanationWidget) fragment.rootView.findViewById(R.id.explanationWidget)).setData(explanation);
                return;
            }
            case 1: {
                ReviewSectionData reviewSection = (ReviewSectionData) object;
                ReviewWidget widget = (ReviewWidget) fragment.rootView.findViewById(R.id.reviewWidget);
                ReviewActionListener listener = new ReviewActionListener(fragment);
                ReviewList reviewList = reviewSection.reviewList;
                // With no list, the widget's visibility stays as the layout sets it and no adapter
                // is attached.
                if (reviewList != null) {
                    widget.setVisibility(View.VISIBLE);
                    // The listener reaches the adapter wrapped in a SwitchingCallback built with
                    // 12.
                    SwitchingCallback callback = new SwitchingCallback(listener, 12);
                    widget.setAdapter(new ReviewAdapter(reviewList, callback));
                }
                return;
            }
            default: {
                Action action = (Action) object;
                ActionWidget widget = (ActionWidget) fragment.rootView.findViewById(R.id.actionButton);
                widget.setData(action);
                widget.setActionListener(new ReviewActionListener(fragment));
                // Any error left on the widget is cleared before it is registered with the
                // fragment, so a rebind starts without one.
                widget.clearError();
                fragment.registerWidget(widget);
                return;
            }
        }
    }
}
