/*
 * A Parcelable counter that pairs a name with an AtomicLong. writeToParcel writes the name and
 * then the count, and the Parcel constructor reads them back in that order, so the two must change
 * together.
 */
package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.KindParcelableCreator;

import java.util.concurrent.atomic.AtomicLong;

public final class NamedCounter implements Parcelable {
    public static final Parcelable.Creator<NamedCounter> CREATOR = new KindParcelableCreator(16);
    public final String name;
    public AtomicLong count;

    public NamedCounter(String name) {
        this.name = name;
        this.count = new AtomicLong(0L);
    }

    public final long a() {
        return this.count.get();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeLong(this.count.get());
    }

    /**
     * A null name, written with writeString, is read back as null.
     */
    public NamedCounter(Parcel parcel) {
        this.name = parcel.readString();
        this.count = new AtomicLong(parcel.readLong());
    }
}
