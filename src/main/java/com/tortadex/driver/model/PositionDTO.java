/*
 * Holds a location fix with latitude, longitude, distance, accuracy, a timestamp and a mock flag,
 * and moves it across an Android Parcel. Each boxed field is written as a presence byte (0 for
 * null, 1 for set), followed by the value only when set, so nulls survive the round trip. The
 * Parcel constructor reads latitude, longitude, distance, accuracy, time and then mock, matching
 * writeToParcel.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class PositionDTO implements Parcelable {

    private Double latitude;

    private Double longitude;

    private Float distance;

    private boolean isMock;

    /**
     * Boxed so it can be null; the Parcel format records whether it was set.
     */
    private Long timeInMillis;

    private Float accuracy;

    /**
     * Leaves every boxed field null and isMock false, for the setters to fill in afterwards.
     */
    public PositionDTO() {
    }

    /**
     * Sets only the position and the mock flag; distance, accuracy and timeInMillis stay null.
     */
    public PositionDTO(final Double latitude, final Double longitude, final boolean isMock) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.isMock = isMock;
    }

    //region METHODS

    public PositionDTO(final Parcel dest) {
        // A 0 byte means the writer had null and no value follows; otherwise the next value is
        // read. For latitude null and longitude 2.5, the stream is 0, then 1 and 2.5, so the
        // second check reads the byte 1 and then the double.
        if (dest.readByte() == 0) {
            this.latitude = null;
        } else {
            this.latitude = dest.readDouble();
        }
        if (dest.readByte() == 0) {
            this.longitude = null;
        } else {
            this.longitude = dest.readDouble();
        }
        if (dest.readByte() == 0) {
            this.distance = null;
        } else {
            this.distance = dest.readFloat();
        }
        if (dest.readByte() == 0) {
            this.accuracy = null;
        } else {
            this.accuracy = dest.readFloat();
        }
        if (dest.readByte() == 0) {
            this.timeInMillis = null;
        } else {
            this.timeInMillis = dest.readLong();
        }
        // The mock flag is always present as one byte, 1 for true and 0 for false, with no
        // presence byte before it.
        isMock = dest.readByte() != 0;
    }

    @Override
    public String toString() {
        return "PositionDTO{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", distance=" + distance +
                ", isMock=" + isMock +
                ", accuracy=" + accuracy +
                ", timeInMillis=" + timeInMillis +
                '}';
    }

    //endregion METHODS

    //region COMMONS

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        // Each branch writes a byte even for null, because otherwise every later read in the
        // constructor would be shifted.
        if (null == this.latitude) {
            destination.writeByte((byte) 0);
        } else {
            destination.writeByte((byte) 1);
            destination.writeDouble(this.latitude);
        }
        if (null == this.longitude) {
            destination.writeByte((byte) 0);
        } else {
            destination.writeByte((byte) 1);
            destination.writeDouble(this.longitude);
        }
        if (null == this.distance) {
            destination.writeByte((byte) 0);
        } else {
            destination.writeByte((byte) 1);
            destination.writeFloat(this.distance);
        }
        if (null == this.accuracy) {
            destination.writeByte((byte) 0);
        } else {
            destination.writeByte((byte) 1);
            destination.writeFloat(this.accuracy);
        }
        if (null == this.timeInMillis) {
            destination.writeByte((byte) 0);
        } else {
            destination.writeByte((byte) 1);
            destination.writeLong(this.timeInMillis);
        }
        destination.writeByte((byte) (isMock ? 1 : 0));
    }

    public static final Parcelable.Creator<PositionDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(18);

    //endregion COMMONS

    //region GETTERS AND SETTERS

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final boolean isMock() {
        return isMock;
    }

    public final void setDistance(final Float distance) {
        this.distance = distance;
    }

    public final void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public final void setMock(final boolean isMock) {
        this.isMock = isMock;
    }

    public final void setTimeInMillis(final Long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public final void setAccuracy(final Float accuracy) {
        this.accuracy = accuracy;
    }

    //endregion GETTERS AND SETTERS
}
