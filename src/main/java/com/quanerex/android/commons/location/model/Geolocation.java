/*
 * Holds a latitude and longitude plus the hour it was recorded, which provider produced it, and
 * accuracy and timing data copied from an Android Location. It travels between components as a
 * Parcelable: writeToParcel and the Parcel constructor use the same field order and encode each
 * null field as -1. SavedLocationStorage also rebuilds it from a serialized string, where
 * creationDate maps to the "creationDate" key. isExpired marks entries older than six months as
 * stale.
 */
package com.quanerex.android.commons.location.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class Geolocation implements Parcelable {

  /**
   * Age limit in calendar months applied by isExpired.
   */
  private static final int SIX_MONTHS = 6;

  public static final Parcelable.Creator<Geolocation> CREATOR = new Parcelable.Creator<Geolocation>() {
    @Override
    public Geolocation createFromParcel(Parcel source) {
      return new Geolocation(source);
    }

    @Override
    public Geolocation[] newArray(int size) {
      return new Geolocation[size];
    }
  };

  /**
   * Parcel encoding for hasAccuracy, beside -1 for null.
   */
  private static final int TRUE = 1;

  private static final int FALSE = 0;

  private double latitude;

  private double longitude;

  @SerializedName("creationDate")
  private Date creationDate;

  private GeolocationProviders provider;

  /**
   * Boxed so that objects built without a Location, or read from a parcel holding -1, carry null
   * rather than false or 0.
   */
  private Boolean hasAccuracy;

  private Long elapsedRealtimeNanos;

  /**
   * creationDate stays null here, so isExpired returns false for such an object until it is filled
   * in.
   */
  public Geolocation() {
  }

  /**
   * Geolocation.
   *
   * @param latitude latitude
   * @param longitude longitude
   */
  public Geolocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // Stamped with the current time rounded down to the hour, e.g. 14:37:52.410 becomes
    // 14:00:00.000.
    creationDate = truncateToHour(Calendar.getInstance());
  }

  /**
   * Geolocation.
   *
   * @param location location
   * @param providers location provider type
   */
  public Geolocation(Location location, GeolocationProviders providers) {
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    creationDate = truncateToHour(Calendar.getInstance());
    provider = providers;
    hasAccuracy = location.hasAccuracy();
    elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one side alone would
   * shift every later field.
   */
  public Geolocation(Parcel in) {
    latitude = in.readDouble();
    longitude = in.readDouble();
    long tmpCreationDate = in.readLong();
    creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
    int tmpProvider = in.readInt();
    // The provider travels as its ordinal, so reordering GeolocationProviders changes which
    // constant an existing parcel decodes to.
    provider = tmpProvider == -1 ? null : GeolocationProviders.values()[tmpProvider];
    int tmpHasAccuracy = in.readInt();
    // Any stored value other than -1 and 0 decodes as true.
    hasAccuracy = tmpHasAccuracy == -1 ? null : tmpHasAccuracy != FALSE;
    long tmpElapsedRealtimeNanos = in.readLong();
    elapsedRealtimeNanos = tmpElapsedRealtimeNanos == -1 ? null : tmpElapsedRealtimeNanos;
  }

  /**
   * truncateToHour.
   *
   * @param calendar calendar
   * @return Date the calendar's date truncated to the start of its hour
   */
  public final Date truncateToHour(Calendar calendar) {
    // Changes the passed calendar itself as well as returning its time; the hour, day and time
    // zone are left as they were.
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }

  /**
   * isExpired.
   *
   * @return boolean in case the location has expired or not.
   */
  public final boolean isExpired() {
    Calendar calendar = Calendar.getInstance();
    // The cutoff is now minus six calendar months; an entry stamped one hour before that cutoff is
    // expired, one stamped one hour after is not.
    calendar.add(Calendar.MONTH, -SIX_MONTHS);
    Date endDate = calendar.getTime();
    // A null creationDate never counts as expired.
    return creationDate != null && creationDate.before(endDate);
  }

  /**
   * Get the latitude.
   *
   * @return the latitude.
   */
  public final double getLatitude() {
    return latitude;
  }

  /**
   * Get the longitude.
   *
   * @return the longitude.
   */
  public final double getLongitude() {
    return longitude;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The field order here must match the Parcel constructor.
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
    dest.writeLong(creationDate == null ? -1 : creationDate.getTime());
    dest.writeInt(provider == null ? -1 : provider.ordinal());
    dest.writeInt(hasAccuracy == null ? -1 : (hasAccuracy ? TRUE : FALSE));
    dest.writeLong(elapsedRealtimeNanos == null ? -1 : elapsedRealtimeNanos);
  }

  @Override
  public String toString() {
    return "Geolocation{" +
        "latitude=" + latitude +
        ", longitude=" + longitude +
        ", creationDate=" + creationDate +
        ", provider=" + provider +
        ", hasAccuracy=" + hasAccuracy +
        ", elapsedRealtimeNanos=" + elapsedRealtimeNanos +
        '}';
  }
}
