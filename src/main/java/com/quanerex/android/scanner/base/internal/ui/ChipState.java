/*
 * DynamicMessage that carries no text and no content description, only a priority and a dismissed
 * flag. The flag starts false, and dismiss sets it to true. Parcelling writes the priority as an
 * int and then the flag as a byte, and the Parcel constructor reads them back in that order.
 */
package com.quanerex.android.scanner.base.internal.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;
import com.quanerex.android.scanner.base.ui.DynamicMessage;

public final class ChipState implements DynamicMessage {

    public static final Parcelable.Creator<ChipState> CREATOR = (Parcelable.Creator) new ChallengeCreator(13);
    public boolean done;
    public final int value;

    @Override
    public final CharSequence getText() {
        return null;
    }

    @Override
    public final String getContentDescription() {
        return null;
    }

    @Override
    public final int getPriority() {
        // The priority is the int given at construction or read from the parcel.
        return value;
    }

    @Override
    public final boolean isDismissable() {
        // Reports true only after dismiss has been called, or after it was restored as true.
        return done;
    }

    @Override
    public final void dismiss() {
        done = true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(value);
        // The flag is written as a byte: 1 for true and 0 for false.
        parcel.writeByte(done ? (byte) 1 : 0);
    }

    /**
     * Must read in the same order as writeToParcel: the int first, then the byte, where any
     * nonzero value means true.
     */
    public ChipState(Parcel parcel) {
        value = parcel.readInt();
        done = parcel.readByte() != 0;
    }

    public ChipState(int value) {
        this.value = value;
        done = false;
    }
}
