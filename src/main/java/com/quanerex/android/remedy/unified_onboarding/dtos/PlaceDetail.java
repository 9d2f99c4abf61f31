/*
 * Holds a place id, a session token and an onboarding token, and moves all three through a Parcel
 * in that order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class PlaceDetail implements Parcelable {

    public static final Parcelable.Creator<PlaceDetail> CREATOR = (Parcelable.Creator) new ModelCreator(15);
    /**
     * The only non-final field, so the onboarding token can be set after construction while the
     * other two stay fixed.
     */
    public String onboardingToken;
    public final String placeId;
    public final String sessionToken;

    /**
     * Parameter order matches the Parcel order, so both constructors fill the fields the same way.
     */
    public PlaceDetail(String placeId, String sessionToken, String onboardingToken) {
        this.placeId = placeId;
        this.sessionToken = sessionToken;
        this.onboardingToken = onboardingToken;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PlaceDetail{place_id='");
        builder.append(this.placeId).append('\'').append(", session_token='");
        builder.append(this.sessionToken).append('\'').append(", onboarding_token='");
        return builder.append(this.onboardingToken).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.placeId);
        parcel.writeString(this.sessionToken);
        parcel.writeString(this.onboardingToken);
    }

    /**
     * Reads placeId, sessionToken, onboardingToken in write order; any string written as null
     * comes back null.
     */
    public PlaceDetail(Parcel parcel) {
        this.placeId = parcel.readString();
        this.sessionToken = parcel.readString();
        this.onboardingToken = parcel.readString();
    }
}
