/*
 * Holds a tracking payload made of two optional MelidataTrackDataDTO parts, a page view and an
 * event, and passes it between Android components as a Parcelable. Gson reads and writes pageView
 * under the JSON key "view", and event under its own field name.
 */
package com.tortadex.driver.model.tracks.melidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class MelidataTrackDTO implements Parcelable {

  public static final Creator<MelidataTrackDTO> CREATOR = new ParcelCreatorDispatcher(17);

  @SerializedName("view")
  private MelidataTrackDataDTO pageView;

  private MelidataTrackDataDTO event;

  public MelidataTrackDTO() {
  }

  public final MelidataTrackDataDTO getEvent() {
    return event;
  }

  public final MelidataTrackDataDTO getPageView() {
    return pageView;
  }

  public final void setEvent(final MelidataTrackDataDTO event) {
    this.event = event;
  }

  public final void setPageView(final MelidataTrackDataDTO pageView) {
    this.pageView = pageView;
  }

  @Override
  public String toString() {
    return "MelidataTrackDTO{" +
        "pageView=" + pageView +
        ", event=" + event +
        '}';
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(final Parcel dest, final int flags) {
    // Writes pageView and then event, the order the Parcel constructor reads them back in. A null
    // part is written as a null marker and comes back as null.
    dest.writeParcelable(this.pageView, flags);
    dest.writeParcelable(this.event, flags);
  }

  public MelidataTrackDTO(final Parcel in) {
    this.pageView = in.readParcelable(MelidataTrackDataDTO.class.getClassLoader());
    this.event = in.readParcelable(MelidataTrackDataDTO.class.getClassLoader());
  }
}
