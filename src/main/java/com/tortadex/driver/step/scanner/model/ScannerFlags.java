package com.tortadex.driver.step.scanner.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;

/**
 * Flags for scanning action.
 */
public final class ScannerFlags implements Parcelable {

    public static final Creator<ScannerFlags> CREATOR = new ParcelCreatorDispatcher(19);
    // torchOn: the torch is lit; scanning: the torch control is shown (low light);
    // feedbackShown: the scan overlay is shown.
    public boolean torchOn;
    public boolean scanning;
    public boolean feedbackShown;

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
        dest.writeByte((byte) (this.torchOn ? 1 : 0));
        dest.writeByte((byte) (this.scanning ? 1 : 0));
        dest.writeByte((byte) (this.feedbackShown ? 1 : 0));
    }

    public ScannerFlags(final Parcel in) {
        // Any nonzero byte reads as true.
        this.torchOn = in.readByte() != 0;
        this.scanning = in.readByte() != 0;
        this.feedbackShown = in.readByte() != 0;
    }
}
