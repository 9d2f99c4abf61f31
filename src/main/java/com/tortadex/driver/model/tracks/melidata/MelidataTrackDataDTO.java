/*
 * Carries one tracked item: a path, an experiment string and a list of name/value TrackContextData
 * entries. putEventData creates the list on first use and adds entries to it. The other accessors
 * read or replace fields directly, and the parcel methods copy all three fields in a fixed order.
 */
package com.tortadex.driver.model.tracks.melidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.tortadex.driver.model.tracks.TrackContextData;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

@Model
public class MelidataTrackDataDTO implements Parcelable {

  public static final Creator<MelidataTrackDataDTO> CREATOR = new ParcelCreatorDispatcher(18);

  private String path;
  private String experiment;

  private List<TrackContextData> eventData;

  public MelidataTrackDataDTO() {
  }

  public final List<TrackContextData> getEventData() {
    return eventData;
  }

  public final String getPath() {
    return path;
  }

  public final void setEventData(final List eventData) {
    this.eventData = eventData;
  }

  public final void setPath(final String path) {
    this.path = path;
  }

  /**
   * Adds a name/value entry, replacing the first existing entry with the same name.
   */
  public final void putEventData(String name, Object value) {
    // Creating the list here lets putEventData work when no list was set, or when a parcel held a
    // null list and createTypedArrayList returned null.
    if (eventData == null) {
      eventData = new ArrayList<>();
    }
    TrackContextData data = null;
    for (TrackContextData tData : eventData) {
      // name must be non-null, because equals is called on it.
      if (name.equals(tData.getName())) {
        data = tData;
        break;
      }
    }
    if (data != null) {
      eventData.remove(data);
    }
    // The new entry is appended, so a replaced name moves to the end: [a, b] after
    // putEventData("a", x) becomes [b, a].
    data = new TrackContextData();
    data.setName(name);
    data.setValue(value);
    eventData.add(data);
  }

  @Override
  public String toString() {
    return "MelidataTrackDataDTO{" +
        ", path='" + path + '\'' +
        ", experiment='" + experiment + '\'' +
        ", eventData=" + eventData +
        '}';
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // Writes path, then experiment, then the list; the Parcel constructor must read them back in
    // exactly this order.
    dest.writeString(this.path);
    dest.writeString(this.experiment);
    dest.writeTypedList(this.eventData);
  }

  public MelidataTrackDataDTO(final Parcel in) {
    this.path = in.readString();
    this.experiment = in.readString();
    this.eventData = in.createTypedArrayList(TrackContextData.CREATOR);
  }
}
