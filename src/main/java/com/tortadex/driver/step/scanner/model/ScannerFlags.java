package com.tortadex.driver.step.scanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;

/**
 * Flags for scanning action.
 */
public final class ScannerFlags implements Parcelable {

    public static final Creator<ScannerFlags> CREATOR = new ParcelCreatorDispatcher(19);
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;

    public ScannerFlags() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Each flag is written as one byte, 1 or 0. The Parcel constructor must read them in this
        // same order.
        dest.writeByte((byte) (this.firstFlag ? 1 : 0));
        dest.writeByte((byte) (this.secondFlag ? 1 : 0));
        dest.writeByte((byte) (this.thirdFlag ? 1 : 0));
    }

    public ScannerFlags(final Parcel in) {
        // Any nonzero byte reads as true.
        this.firstFlag = in.readByte() != 0;
        this.secondFlag = in.readByte() != 0;
        this.thirdFlag = in.readByte() != 0;
    }
}
