/*
 * Extends OUChallenge with an explanation, progress, an identification input and a main action,
 * moved through an Android Parcel after the base challenge fields. Reading and writing share the
 * order explanation, progress, userIdentificationInput, mainAction. The getters return the stored
 * objects, which are null wherever a null was written.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserIdentificationInput;

@Model
public class OUUserIdentification extends OUChallenge {

    /**
     * Built from ChallengeCreator with argument 8. The raw type cast is what lets it be stored in
     * the typed CREATOR field.
     */
    public static final Parcelable.Creator<OUUserIdentification> CREATOR = (Parcelable.Creator) new ChallengeCreator(8);

    private final Explanation explanation;

    private final Progress progress;

    private final UserIdentificationInput userIdentificationInput;

    private final Action mainAction;

    /**
     * After super(in) consumes the six base values, each nested object is read with its own class
     * loader. Reading in a different order from writeToParcel would cast the wrong object and
     * throw.
     */
    public OUUserIdentification(final Parcel in) {
        super(in);
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        progress = (Progress) in.readParcelable(Progress.class.getClassLoader());
        userIdentificationInput = (UserIdentificationInput) in.readParcelable(UserIdentificationInput.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OUUserIdentification{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", userIdentificationInput='" + userIdentificationInput + '\'' +
                ", action='" + mainAction + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    /**
     * Final and calls super first, keeping the base fields at the front. The flags value is passed
     * unchanged to each nested writeParcelable.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(userIdentificationInput, flags);
        dest.writeParcelable(mainAction, flags);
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

    public final UserIdentificationInput getUserIdentificationInput() {
        return userIdentificationInput;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
