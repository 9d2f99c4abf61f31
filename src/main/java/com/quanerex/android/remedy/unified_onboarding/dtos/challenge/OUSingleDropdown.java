/*
 * Extends OUChallenge with progress, an explanation, a searchable component and a main action,
 * moved through an Android Parcel after the base fields. The Parcel constructor and writeToParcel
 * both put progress first. OUSingleInput puts explanation first instead, so each class must keep
 * its own pair of methods in step.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;

@Model
public class OUSingleDropdown extends OUChallenge {

    /**
     * Built from ChallengeCreator with argument 4. The raw type cast is what lets it be stored in
     * the typed CREATOR field.
     */
    public static final Parcelable.Creator<OUSingleDropdown> CREATOR = (Parcelable.Creator) new ChallengeCreator(4);

    private final Progress progress;

    private final Explanation explanation;

    private final Searchable searchable;

    private final Action mainAction;

    /**
     * Each readParcelable takes the expected class's loader. A field written as null reads back as
     * null, so any getter below may return null.
     */
    public OUSingleDropdown(final Parcel in) {
        super(in);
        progress = in.readParcelable(Progress.class.getClassLoader());
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        searchable = (Searchable) in.readParcelable(Searchable.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OUSingleInput{" +
                "token='" + token + '\'' +
                ", track_id='" + trackId + '\'' +
                ", track_initiative='" + trackInitiative + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", searchable='" + searchable + '\'' +
                ", action='" + mainAction + '\'' +
                ", validations='" + validations + '\'' +
                '}';
    }

    /**
     * Final and starting with super, so the base fields always come first and no subclass can
     * append to this layout.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(searchable, flags);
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

    public final Searchable getSearchable() {
        return searchable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
