/*
 * Parcelable view state that carries the action button's enabled flag alongside the superclass
 * view state.
 */
package com.tortadex.driver.view.components.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public final class ActionComponentSavedState extends View.BaseSavedState {
  public final boolean enabled;

  public ActionComponentSavedState(final Parcelable superState, final boolean enabled) {
    super(superState);
    this.enabled = enabled;
  }

  @NonNull
  @Override
  public String toString() {
    return "SavedState{" +
        "enabled='" + enabled + '\'' +
        '}';
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    super.writeToParcel(out, flags);
    // Written as one byte, 1 or 0, after the superclass data; the Parcel constructor must read it
    // back in that same order.
    out.writeByte(this.enabled ? (byte) 1 : (byte) 0);
  }

  /**
   * Lets the framework rebuild this state from a parcel, through the Parcel constructor below.
   */
  public static final Creator<ActionComponentSavedState> CREATOR = new Creator<ActionComponentSavedState>() {
    @Override
    public ActionComponentSavedState createFromParcel(final Parcel in) {
      return new ActionComponentSavedState(in);
    }

    @Override
    public ActionComponentSavedState[] newArray(final int size) {
      return new ActionComponentSavedState[size];
    }
  };

  public ActionComponentSavedState(final Parcel in) {
    super(in);
    this.enabled = in.readByte() != 0;
  }
}
