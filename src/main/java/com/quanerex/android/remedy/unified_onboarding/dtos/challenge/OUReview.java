/*
 * Extends OUChallenge with an explanation, a review list and a main action, moved through an
 * Android Parcel after the base fields written by super. It has no progress field, unlike the
 * other challenge subclasses, and its getters return the stored objects directly.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;

@Model
public class OUReview extends OUChallenge {

    public static final Parcelable.Creator<OUReview> CREATOR = (Parcelable.Creator) new ChallengeCreator(2);

    private final Explanation explanation;

    private final ReviewList reviewList;

    private final Action mainAction;

    /**
     * The order is explanation, reviewList, mainAction, matching writeToParcel. Reading in any
     * other order would hand a field the wrong object and fail its cast.
     */
    public OUReview(final Parcel in) {
        super(in);
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        reviewList = (ReviewList) in.readParcelable(ReviewList.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OUReview{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", explanation='" + explanation + '\'' +
                ", review_list='" + reviewList + '\'' +
                ", action='" + mainAction + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    /**
     * Final, so subclasses cannot extend this field layout; super runs first to keep the base
     * fields at the front.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(reviewList, flags);
        dest.writeParcelable(mainAction, flags);
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    public final ReviewList getReviewList() {
        return reviewList;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
