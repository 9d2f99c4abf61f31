/*
 * Extends OUChallenge with an explanation, progress, a user input and a main action, written to
 * and read from an Android Parcel after the base fields. Both directions use the order
 * explanation, progress, input, mainAction. The getters hand back the stored objects themselves.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;

@Model
public class OUSingleInput extends OUChallenge {

    public static final Parcelable.Creator<OUSingleInput> CREATOR = (Parcelable.Creator) new ChallengeCreator(5);

    private final Explanation explanation;

    private final Progress progress;

    private final UserInput input;

    private final Action mainAction;

    /**
     * super(in) must run first: it consumes the base fields and leaves the stream at explanation.
     * readParcelable returns null for any field that was written as null.
     */
    public OUSingleInput(final Parcel in) {
        super(in);
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        input = (UserInput) in.readParcelable(UserInput.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    /**
     * The labels here, such as userInput, are for display only; the Parcel layout does not depend
     * on them.
     */
    @Override
    public String toString() {
        return "OUSingleInput{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", userInput='" + input + '\'' +
                ", action='" + mainAction + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    /**
     * Final, so this is the complete layout. Changing the field order here without changing the
     * constructor would shift every later read.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(input, flags);
        dest.writeParcelable(mainAction, flags);
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final UserInput getInput() {
        return input;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    public final Progress getProgress() {
        return progress;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
