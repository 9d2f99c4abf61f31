/*
 * Options challenge that adds one action to what OUOptions writes to a Parcel; the constructor
 * reads the parent's fields first and then the action, matching the order writeToParcel uses.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;

public final class OUOptionsChallenge extends OUOptions {

    public static final Parcelable.Creator<OUOptionsChallenge> CREATOR = (Parcelable.Creator) new ChallengeCreator(7);
    public final Action action;

    public OUOptionsChallenge(Parcel parcel) {
        super(parcel);
        // This must come after super, so that the read position matches the write order.
        action = (Action) parcel.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(action, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
