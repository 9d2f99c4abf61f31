/*
 * Extends OUChallenge with progress, an explanation, a main action and an options group, and
 * passes them through an Android Parcel after the base fields. Unlike its sibling challenge
 * classes, this class leaves writeToParcel and describeContents non-final, so a subclass can
 * override them. Such a subclass must call super and append its own fields after options.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;

@Model
public class OUOptions extends OUChallenge {

    /**
     * Built from ChallengeCreator with argument 1. The raw type cast is what lets it be stored in
     * the typed CREATOR field.
     */
    public static final Parcelable.Creator<OUOptions> CREATOR = (Parcelable.Creator) new ChallengeCreator(1);

    private final Progress progress;

    private final Explanation explanation;

    private final Action mainAction;

    private final OptionsGroup options;

    /**
     * Reads progress, explanation, mainAction and options in the order writeToParcel writes them.
     * Progress needs no cast because the generic readParcelable infers its type from the field.
     */
    public OUOptions(final Parcel in) {
        super(in);
        progress = in.readParcelable(Progress.class.getClassLoader());
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
        options = (OptionsGroup) in.readParcelable(OptionsGroup.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OUOptions{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", action='" + mainAction + '\'' +
                ", options='" + options + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(mainAction, flags);
        dest.writeParcelable(options, flags);
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    public final OptionsGroup getOptions() {
        return options;
    }

    public final Progress getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
