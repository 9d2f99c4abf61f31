/*
 * Store challenge passed between Android components as a Parcel. On top of the fields of
 * OUChallenge it carries explanation, progress, address and map data, two user inputs, a search
 * field, map visibility, a disclaimer and an action. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, parent first, because a Parcel is read back strictly
 * by position. toString prints the inherited token, track and validations fields as text alongside
 * these.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Location2;
import com.quanerex.android.remedy.unified_onboarding.dtos.MapVisibility;
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;

public final class OUStoreChallenge extends OUChallenge {

    /**
     * Parcelable looks up this static CREATOR to rebuild instances, and the raw cast types the
     * shared ChallengeCreator for this class.
     */
    public static final Parcelable.Creator<OUStoreChallenge> CREATOR = (Parcelable.Creator) new ChallengeCreator(6);
    public final Explanation explanation;
    public final Progress progress;
    public final Searchable address;
    public final Location2 userMap;
    public final UserInput reference;
    public final UserInput storeName;
    public final Searchable searchable;
    public final MapVisibility showInMap;
    public final String disclaimer;
    public final Action action;

    public OUStoreChallenge(Parcel parcel) {
        // The parent's fields come first in the parcel, so they are consumed before any field of
        // this class.
        super(parcel);
        // Each read passes the field type's class loader so the concrete Parcelable class can be
        // resolved, and a null written by writeParcelable comes back as null.
        explanation = (Explanation) parcel.readParcelable(Explanation.class.getClassLoader());
        progress = (Progress) parcel.readParcelable(Progress.class.getClassLoader());
        address = (Searchable) parcel.readParcelable(Searchable.class.getClassLoader());
        userMap = (Location2) parcel.readParcelable(Location2.class.getClassLoader());
        reference = (UserInput) parcel.readParcelable(UserInput.class.getClassLoader());
        storeName = (UserInput) parcel.readParcelable(UserInput.class.getClassLoader());
        searchable = (Searchable) parcel.readParcelable(Searchable.class.getClassLoader());
        showInMap = (MapVisibility) parcel.readParcelable(MapVisibility.class.getClassLoader());
        // This is the only plain string in the layout, read between showInMap and action exactly
        // as it is written.
        disclaimer = parcel.readString();
        action = (Action) parcel.readParcelable(Action.class.getClassLoader());
    }

    @Override
    public String toString() {
        // Fields appear here in a different order than in the parcel; only the parcel order
        // matters for round trips.
        final StringBuilder sb = new StringBuilder("OUStore{");
        sb.append("token='").append(token).append('\'');
        sb.append(", track_id='").append(trackId).append('\'');
        sb.append(", track_initiative='").append(trackInitiative).append('\'');
        sb.append(", progress='").append(progress).append('\'');
        sb.append(", explanation='").append(explanation).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", user_map='").append(userMap).append('\'');
        sb.append(", searchable='").append(searchable).append('\'');
        sb.append(", show_in_map='").append(showInMap).append('\'');
        sb.append(", disclaimer='").append(disclaimer).append('\'');
        sb.append(", reference='").append(reference).append('\'');
        sb.append(", store_name='").append(storeName).append('\'');
        sb.append(", action='").append(action).append('\'');
        sb.append(", validations='").append(validations).append('\'');
        return sb.append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any field added, removed or moved here needs the same change in the Parcel constructor,
        // or every later field will be read from the wrong position.
        super.writeToParcel(out, flags);
        out.writeParcelable(explanation, flags);
        out.writeParcelable(progress, flags);
        out.writeParcelable(address, flags);
        out.writeParcelable(userMap, flags);
        out.writeParcelable(reference, flags);
        out.writeParcelable(storeName, flags);
        out.writeParcelable(searchable, flags);
        out.writeParcelable(showInMap, flags);
        out.writeString(disclaimer);
        out.writeParcelable(action, flags);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the written data.
        return 0;
    }
}
