/*
 * Forwards a click on a review-info button to the fragment, passing the primary or secondary
 * action of the given review info according to the kind fixed at construction.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.view.View;

import com.quanerex.android.remedy.dtos.ReviewInfo;

import java.util.Objects;

public final class ReviewInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final ReviewInfoFragment fragment;
    public final ReviewInfo info;

    public ReviewInfoClickListener(ReviewInfoFragment reviewInfoFragment, ReviewInfo reviewInfo, int kind) {
        this.kind = kind;
        this.fragment = reviewInfoFragment;
        this.info = reviewInfo;
    }

    // Kind 0 handles the primary button, any other kind the secondary one.
    @Override
    public final void onClick(View view) {
        // Case 0 falls out of the switch to the primary path below; any other kind takes the
        // secondary path and returns.
        switch (this.kind) {
            default: {
                ReviewInfoFragment reviewInfoFragment = this.fragment;
                ReviewInfo reviewInfo = this.info;
                int defaultIndex = ReviewInfoFragment.DEFAULT_INDEX;
                // Throws NullPointerException when the listener was built without a fragment,
                // before any action is handled.
                Objects.requireNonNull(reviewInfoFragment);
                reviewInfoFragment.handleAction(reviewInfo.getSecondaryButton());
                return;
            }
            case 0: 
        }
        ReviewInfoFragment reviewInfoFragment = this.fragment;
        ReviewInfo reviewInfo = this.info;
        int defaultIndex = ReviewInfoFragment.DEFAULT_INDEX;
        Objects.requireNonNull(reviewInfoFragment);
        reviewInfoFragment.handleAction(reviewInfo.getPrimaryButton());
    }
}
