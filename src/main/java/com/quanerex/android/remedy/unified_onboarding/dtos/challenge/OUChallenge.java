/*
 * Holds the fields shared by the onboarding challenge classes (token, two track strings, a
 * last-step flag, validations and errors) and moves them through an Android Parcel. Subclasses
 * such as OUOptions and OUReview call super first in both their Parcel constructor and
 * writeToParcel. So these six values lead the stream, and each subclass appends its own fields
 * after them.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.dtos.ModelCreator;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError;
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation;

import java.util.List;

@Model
public class OUChallenge implements Parcelable {

    public static final Parcelable.Creator<OUChallenge> CREATOR = (Parcelable.Creator) new ModelCreator(28);

    public final String token;

    public final String trackId;

    public final String trackInitiative;

    public final boolean isLastChallenge;

    public final List<Validation> validations;

    public final List<OUError> errors;

    /**
     * Stores the list arguments by reference, so later changes to the caller's lists show through
     * validations and errors.
     */
    public OUChallenge(String token, String trackId, String trackInitiative, boolean isLastChallenge, List<Validation> validations, List<OUError> errors) {
        this.token = token;
        this.trackId = trackId;
        this.trackInitiative = trackInitiative;
        this.isLastChallenge = isLastChallenge;
        this.validations = validations;
        this.errors = errors;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The flag byte counts as true for any
     * nonzero value, and a list written as null comes back null from createTypedArrayList.
     */
    public OUChallenge(final Parcel in) {
        token = in.readString();
        trackId = in.readString();
        trackInitiative = in.readString();
        isLastChallenge = in.readByte() != 0;
        validations = in.createTypedArrayList(Validation.CREATOR);
        errors = in.createTypedArrayList(OUError.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(token);
        dest.writeString(trackId);
        dest.writeString(trackInitiative);
        dest.writeByte((byte) (isLastChallenge ? 1 : 0));
        dest.writeTypedList(validations);
        dest.writeTypedList(errors);
    }
}
