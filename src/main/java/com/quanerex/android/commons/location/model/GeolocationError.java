/*
 * Describes a failed location request: the provider, a message, an error id and an optional
 * exception, passed between components as a Parcelable. Both constructors set provider, message
 * and cause, and the four-argument one also attaches the exception. Parcelling writes the provider
 * ordinal, the message and then the cause ordinal, using -1 for a null enum, and the Parcel
 * constructor reads them back in that order. The exception is not written, so an instance rebuilt
 * from a parcel has a null exception.
 */
package com.quanerex.android.commons.location.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeolocationError implements Parcelable {

  public static final Parcelable.Creator<GeolocationError> CREATOR =
      new Parcelable.Creator<GeolocationError>() {
        @Override
        public GeolocationError createFromParcel(Parcel source) {
          return new GeolocationError(source);
        }

        @Override
        public GeolocationError[] newArray(int size) {
          return new GeolocationError[size];
        }
      };
  /**
   * Kept in memory only; left out of both toString and the parcel.
   */
  private Exception exception;

  private String message;

  private GeolocationErrorId cause;

  private GeolocationProviders provider;

  /**
   * Error.
   *
   * @param provider provider
   * @param message message
   * @param cause cause
   * @param exception exception
   */
  public GeolocationError(GeolocationProviders provider, String message,
      GeolocationErrorId cause, Exception exception) {
    // Reuses the three-argument constructor so the shared fields are assigned in one place.
    this(provider, message, cause);
    this.exception = exception;
  }

  /**
   * error constructor.
   *
   * @param provider provider
   * @param message message
   * @param cause cause
   */
  public GeolocationError(GeolocationProviders provider, String message,
      GeolocationErrorId cause) {
    this.provider = provider;
    this.message = message;
    this.cause = cause;
  }

  public GeolocationError(Parcel in) {
    int tmpProvider = in.readInt();
    // Decoding by ordinal ties the parcel format to the declaration order of GeolocationProviders.
    provider = tmpProvider == -1 ? null : GeolocationProviders.values()[tmpProvider];
    message = in.readString();
    int tmpCause = in.readInt();
    // The same ordinal rule applies to GeolocationErrorId.
    cause = tmpCause == -1 ? null : GeolocationErrorId.values()[tmpCause];
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "GeolocationError{" +
        "provider='" + provider + '\'' +
        ", message='" + message + '\'' +
        ", cause=" + cause +
        '}';
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(provider == null ? -1 : provider.ordinal());
    // Parcel.writeString accepts null and readString returns it as null, so the message needs no
    // -1 marker.
    dest.writeString(message);
    dest.writeInt(cause == null ? -1 : cause.ordinal());
  }
}
