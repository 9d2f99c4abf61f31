// Stand-in for the parcelable crop result of the image cropper (see CropImage.java).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** The crop result handed back by the crop screen under {@link CropImage#EXTRA_RESULT}. */
public final class g extends k implements Parcelable {

    public g(Uri uri, Exception error) {
        super(uri, error);
    }

    public g(Parcel parcel) {
        super((Uri) parcel.readParcelable(Uri.class.getClassLoader()), (Exception) parcel.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(b, flags);
        dest.writeSerializable(c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<g> CREATOR = new Creator<g>() {
        @Override
        public g createFromParcel(Parcel source) {
            return new g(source);
        }

        @Override
        public g[] newArray(int size) {
            return new g[size];
        }
    };
}
