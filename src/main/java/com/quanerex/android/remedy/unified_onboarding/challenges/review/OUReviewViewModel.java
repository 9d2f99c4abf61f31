/*
 * Maps an OUReview from the server into an OUReviewChallenge and publishes its explanation, review
 * section and main action through three LiveData fields that OUReviewFragment observes. The review
 * list is wrapped in a ReviewSectionData along with a ValidableField that carries the list's id,
 * and collectOutputs registers that field as the screen's output. modelHelper is held here for
 * ReviewActionListener, which uses it to build the confirmation message.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.review;

import androidx.lifecycle.MutableLiveData;

import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUReview;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;
import com.quanerex.android.remedy.unified_onboarding.validations.validables.inputs.ValidableField;

import java.util.Map;

public final class OUReviewViewModel extends OuBaseViewModel {

    /**
     * Each of the three fields carries one part of the current challenge as a raw Object that
     * ReviewObserver casts back.
     */
    public final MutableLiveData explanationLiveData = new MutableLiveData();
    public final MutableLiveData reviewSectionLiveData = new MutableLiveData();
    public final MutableLiveData actionLiveData = new MutableLiveData();
    public final com.google.mlkit.common.sdkinternal.KindWrapper modelHelper;

    public OUReviewViewModel(final ChallengeResponse challengeResponse,
            final ValidationEngine validations,
            final com.google.mlkit.common.sdkinternal.KindWrapper holder,
            final MelidataEvent2 trackingHandler,
            final TrackingFilter trackingFilter,
            final Map metadata) {
        super(challengeResponse, validations, trackingHandler, trackingFilter, metadata);
        modelHelper = holder;
    }

    @Override public final void initWidgets() {
        // All three values are set in one call on the main thread, so the widgets are filled from
        // the same challenge.
        explanationLiveData.setValue(((OUReviewChallenge) currentChallenge).explanation);
        reviewSectionLiveData.setValue(((OUReviewChallenge) currentChallenge).reviewSection);
        actionLiveData.setValue(((OUReviewChallenge) currentChallenge).action);
    }

    @Override public final Class getChallengeClass() {
        return OUReview.class;
    }

    @Override
    public final BaseChallenge createChallenge(final OUChallenge baseChallenge) {
        // This cast must match the class returned by getChallengeClass.
        OUReview review = (OUReview) baseChallenge;
        // reviewList.id is read below only when a list is present; a review without a list maps
        // with no field id.
        ReviewList reviewList = review.getReviewList();
        // Validations go through LoginUtils.mapValidationsWithEngines and errors through
        // mapErrors; a new ValidableField is made on every call, so each challenge gets its own
        // field.
        return new OUReviewChallenge(review.token,
                review.trackId,
                review.trackInitiative,
                review.isLastChallenge,
                LoginUtils.mapValidationsWithEngines(review.validations),
                mapErrors(review.errors),
                review.getExplanation(),
                new ReviewSectionData(reviewList,
                        new ValidableField(reviewList == null ? null : reviewList.id)),
                review.getMainAction());
    }

    public final void collectOutputs() {
        // Adds the field that holds the review list id, not the list itself; when there is no
        // list, that id is null.
        addOutput(((OUReviewChallenge) currentChallenge).reviewSection.validableInput);
    }
}
