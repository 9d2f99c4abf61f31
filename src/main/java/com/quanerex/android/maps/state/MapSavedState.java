/*
 * Saves a map view's state on top of its parent view state: mode, center, target, zoom and
 * tracking flag. writeToParcel and the Parcel constructor must write and read these values in the
 * same order, or every later value would be read from the wrong bytes.
 */
package com.quanerex.android.maps.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quanerex.android.hub.data.model.ModelParcelCreator;

public final class MapSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<MapSavedState> CREATOR = new ModelParcelCreator(22);
    public LatLng center;
    public int mode;
    public LatLng target;
    public boolean tracking;
    public float zoom;

    public MapSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.mode);
        // A null LatLng is written as null and is read back as null.
        parcel.writeParcelable(this.center, 0);
        parcel.writeParcelable(this.target, 0);
        parcel.writeFloat(this.zoom);
        // The flag is stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(this.tracking ? (byte) 1 : (byte) 0);
    }

    public MapSavedState(Parcel parcel) {
        // The parent state has to be read first, because writeToParcel writes it first.
        super(parcel);
        this.mode = parcel.readInt();
        this.center = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
        this.target = (LatLng) parcel.readParcelable(LatLng.class.getClassLoader());
        this.zoom = parcel.readFloat();
        this.tracking = parcel.readByte() != 0;
    }
}
