/*
 * Pairs a review list, which may be null, with the ValidableField that OUReviewViewModel builds
 * from the list's id; the list fills the review widget and the field becomes the screen's output.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;
import com.quanerex.android.remedy.unified_onboarding.validations.validables.inputs.ValidableField;

public final class ReviewSectionData {
    public final ReviewList reviewList;
    public final ValidableField validableInput;

    public ReviewSectionData(final ReviewList reviewList, final ValidableField validableInput) {
        this.reviewList = reviewList;
        this.validableInput = validableInput;
    }
}
