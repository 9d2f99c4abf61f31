/*
 * Extends OUChallenge with an explanation, progress, a user schedule and a main action. It can be
 * built directly from values or rebuilt from an Android Parcel. Both paths set the base fields
 * through an OUChallenge constructor before the subclass fields. In the Parcel, explanation
 * precedes progress, while the value constructor takes progress first; the two orders are
 * independent of each other.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserSchedule;
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation;

import java.util.List;

@Model
public class OUSchedule extends OUChallenge {

    public static final Parcelable.Creator<OUSchedule> CREATOR = (Parcelable.Creator) new ChallengeCreator(3);

    private final Explanation explanation;

    private final Progress progress;

    private final UserSchedule schedule;

    private final Action mainAction;

    /**
     * Reads explanation, progress, schedule and mainAction in the exact order writeToParcel emits
     * them, after super has consumed the base fields.
     */
    public OUSchedule(final Parcel in) {
        super(in);
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        schedule = (UserSchedule) in.readParcelable(UserSchedule.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OUSchedule{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", user_schedule='" + schedule + '\'' +
                ", action='" + mainAction + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Writing super first keeps the base fields at the start of the stream, where the Parcel
        // constructor's super(in) expects them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(schedule, flags);
        dest.writeParcelable(mainAction, flags);
    }

    /**
     * Parameter order differs from the Parcel order: progress comes first here but second in the
     * stream, so callers follow this signature, not writeToParcel. The two lists go to
     * OUChallenge, which stores the same references.
     */
    public OUSchedule(Progress progress, Explanation explanation, UserSchedule schedule, Action mainAction, String token, String trackId, String trackInitiative, boolean isLastChallenge, List<Validation> validations, List<OUError> errors) {
        super(token, trackId, trackInitiative, isLastChallenge, validations, errors);
        this.explanation = explanation;
        this.progress = progress;
        this.schedule = schedule;
        this.mainAction = mainAction;
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    public final Progress getProgress() {
        return progress;
    }

    public final UserSchedule getSchedule() {
        return schedule;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
