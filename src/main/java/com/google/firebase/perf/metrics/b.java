package com.google.firebase.perf.metrics;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.KindParcelableCreator;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Named counter that survives parcelling; the count lives in an AtomicLong so it can be read
 * across threads.
 */
public final class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new KindParcelableCreator(16);
    public final String a;
    public AtomicLong b;

    public b(String name) {
        this.a = name;
        this.b = new AtomicLong(0L);
    }

    public final long a() {
        return this.b.get();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.a);
        parcel.writeLong(this.b.get());
    }

    /**
     * Reads in the order writeToParcel writes: name first, then the count.
     */
    public b(Parcel parcel) {
        this.a = parcel.readString();
        this.b = new AtomicLong(parcel.readLong());
    }
}
