package com.quanerex.android.remedy.unified_onboarding.core.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One input of an onboarding challenge together with the validations that check it. An item is
 * valid by itself; items whose value can be incomplete override {@link #isValid()}.
 */
public class ChallengeItem implements Parcelable {

    public static final Parcelable.Creator<ChallengeItem> CREATOR = (Parcelable.Creator) new TraceParcelCreator(28);

    public final List<ValidationModel> validations;

    public ChallengeItem(List validations) {
        this.validations = validations == null ? new ArrayList<ValidationModel>() : validations;
    }

    public ChallengeItem(Parcel parcel) {
        this.validations = parcel.createTypedArrayList(ValidationModel.CREATOR);
    }

    public List<ValidationModel> getValidations() {
        return validations;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(validations);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
