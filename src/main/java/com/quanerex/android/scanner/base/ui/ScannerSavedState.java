/*
 * Carries the torch flag through View state saving by writing one byte after the base View state.
 */
package com.quanerex.android.scanner.base.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;

public final class ScannerSavedState extends View.BaseSavedState {
    public static final Creator<ScannerSavedState> CREATOR = (Creator) new ChallengeCreator(19);

    public boolean torchOn;

    /**
     * Constructor called from {@link ScannerView#onSaveInstanceState()}
     */
    public ScannerSavedState(final Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // The base state is written first and is read first in the Parcel constructor; if the
        // order differed, the torch byte would be read from the wrong place.
        super.writeToParcel(out, flags);
        out.writeByte((byte) (torchOn ? 1 : 0));
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    public ScannerSavedState(final Parcel
        in) {
        super(in);
        // Only a byte equal to 1 restores true; any other value reads as false.
        torchOn = in.readByte() == 1;
    }
}
