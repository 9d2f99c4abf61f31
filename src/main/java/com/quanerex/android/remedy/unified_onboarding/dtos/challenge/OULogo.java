/*
 * Extends OUChallenge with progress, an explanation, a logo and four actions. They are filled
 * either by Gson, which maps the four actions from their JSON keys, or from an Android Parcel.
 * Parcel writing and reading run the base fields first through super, then the seven extra objects
 * in one fixed order. Private final fields and getters keep them read-only after construction.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo;
import com.quanerex.android.remedy.unified_onboarding.dtos.ModelCreator;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;

@Model
public class OULogo extends OUChallenge {

    public static final Parcelable.Creator<OULogo> CREATOR = (Parcelable.Creator) new ModelCreator(29);

    private final Progress progress;

    private final Explanation explanation;

    private final Logo logo;

    /**
     * Gson fills this field from the JSON key action_continue_without rather than from the field
     * name. Each of the three actions below maps the same way to its own key.
     */
    @SerializedName("action_continue_without")
    private final Action mainAction;

    @SerializedName("action_add_logo")
    private final Action secondaryAction;

    @SerializedName("action_continue_with")
    private final Action thirdAction;

    @SerializedName("action_edit_logo")
    private final Action fourthAction;

    /**
     * Must read in the order writeToParcel writes: progress, explanation, logo, then the four
     * actions. Each readParcelable uses the expected type's class loader so the nested class
     * resolves, and a null written by writeParcelable reads back as null. Progress needs no cast
     * because the generic call infers it from the field.
     */
    public OULogo(final Parcel in) {
        super(in);
        progress = in.readParcelable(Progress.class.getClassLoader());
        explanation = (Explanation) in.readParcelable(Explanation.class.getClassLoader());
        logo = (Logo) in.readParcelable(Logo.class.getClassLoader());
        mainAction = (Action) in.readParcelable(Action.class.getClassLoader());
        secondaryAction = (Action) in.readParcelable(Action.class.getClassLoader());
        thirdAction = (Action) in.readParcelable(Action.class.getClassLoader());
        fourthAction = (Action) in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "OULogo{" +
                "token='" + token + '\'' +
                ", progress='" + progress + '\'' +
                ", explanation='" + explanation + '\'' +
                ", logo='" + logo + '\'' +
                ", main_action='" + mainAction + '\'' +
                ", secondary_action='" + secondaryAction + '\'' +
                ", third_action='" + thirdAction + '\'' +
                ", fourth_action='" + fourthAction + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Base fields go first so that OUChallenge(Parcel) finds them at the start of the stream.
        // A new field must be added at the same position here and in the constructor, or every
        // later read shifts.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(logo, flags);
        dest.writeParcelable(mainAction, flags);
        dest.writeParcelable(secondaryAction, flags);
        dest.writeParcelable(thirdAction, flags);
        dest.writeParcelable(fourthAction, flags);
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final Action getFourthAction() {
        return fourthAction;
    }

    public final Logo getLogo() {
        return logo;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final Progress getProgress() {
        return progress;
    }

    public final Action getSecondaryAction() {
        return secondaryAction;
    }

    public final Action getThirdAction() {
        return thirdAction;
    }
}
