/*
 * A parcelable challenge that carries, after the fields its base class writes, a progress, an
 * explanation, two actions and an options group. The Parcel constructor and writeToParcel mirror
 * each other: both hand the parcel to the base class first, then take the five parts in one fixed
 * order. CREATOR rebuilds instances through that constructor. Only action is a public field; the
 * other four are read through getters.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;

/**
 * The store selector challenge: the group of stores to pick one from, with a secondary action
 * beside the main one.
 */
@Model
public class OUStoreSelector extends OUChallenge {

    /**
     * CREATOR is the static field Android looks up to rebuild this type from a parcel; newArray
     * only sizes an empty array.
     */
    public static final Parcelable.Creator<OUStoreSelector> CREATOR = new Parcelable.Creator<OUStoreSelector>() {
        @Override
        public OUStoreSelector createFromParcel(final Parcel source) {
            return new OUStoreSelector(source);
        }

        @Override
        public OUStoreSelector[] newArray(final int size) {
            return new OUStoreSelector[size];
        }
    };

    private final Progress progress;

    private final Explanation explanation;

    private final Action mainAction;

    private final OptionsGroup group;

    public final Action action;

    /**
     * Must read in the same order that writeToParcel writes. A mismatch shifts every later field.
     */
    public OUStoreSelector(final Parcel in) {
        super(in);
        // Each part is read with its own class's loader so that readParcelable can resolve the
        // class name that writeParcelable stored with it; a part written as null comes back as
        // null.
        progress = in.readParcelable(Progress.class.getClassLoader());
        explanation = in.readParcelable(Explanation.class.getClassLoader());
        mainAction = in.readParcelable(Action.class.getClassLoader());
        group = in.readParcelable(OptionsGroup.class.getClassLoader());
        action = in.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(progress, flags);
        dest.writeParcelable(explanation, flags);
        dest.writeParcelable(mainAction, flags);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(action, flags);
    }

    public final Explanation getExplanation() {
        return explanation;
    }

    public final Action getMainAction() {
        return mainAction;
    }

    public final OptionsGroup getGroup() {
        return group;
    }

    public final Progress getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
