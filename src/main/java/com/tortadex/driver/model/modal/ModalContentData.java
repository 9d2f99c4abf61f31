/*
 * Carries the texts of a modal, plus optional tracking and action objects, and moves them between
 * Android components as a Parcelable. Builders fill it through the setters. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel data is positional and carries
 * no field names.
 */
package com.tortadex.driver.model.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ModalContentData implements Parcelable {

	/**
	 * Creator that Android looks up to rebuild instances of this class from a Parcel.
	 */
	public static final Parcelable.Creator<ModalContentData> CREATOR = new ComponentParcelCreator(24);

	private ActionComponentDataDTO action;

	private TrackDTO tracks;

	private String title;

	private String subtitle;

	private String primaryActionText;

	private String secondaryActionText;

	/**
	 * Lets builders create an empty instance and fill it through the setters; every field starts
	 * null.
	 */
	public ModalContentData() {
	}

	public final ActionComponentDataDTO getAction() {
		return this.action;
	}

	public final String getPrimaryActionText() {
		return this.primaryActionText;
	}

	public final String getSecondaryActionText() {
		return this.secondaryActionText;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setPrimaryActionText(String primaryActionText) {
		this.primaryActionText = primaryActionText;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("ModalContentData{title='");
		builder.append(this.title).append('\'').append(", subtitle='");
		builder.append(this.subtitle).append('\'').append(", primaryActionText='");
		builder.append(this.primaryActionText).append('\'').append(", secondaryActionText='");
		builder.append(this.secondaryActionText).append('\'').append(", tracks='");
		builder.append(this.tracks);
		builder.append(", action=");
		builder.append(this.action);
		builder.append('}');
		return builder.toString();
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes title, subtitle, primaryActionText, secondaryActionText, tracks, then action. Null
	 * strings and null parcelables are allowed and read back as null.
	 */
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.title);
		parcel.writeString(this.subtitle);
		parcel.writeString(this.primaryActionText);
		parcel.writeString(this.secondaryActionText);
		parcel.writeParcelable(this.tracks, flags);
		parcel.writeParcelable(this.action, flags);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Each parcelable is read with its
	 * own class's loader so that its concrete class can be found. tracks and action have no
	 * setters, so within this class only this constructor assigns them.
	 */
	public ModalContentData(Parcel parcel) {
		this.title = parcel.readString();
		this.subtitle = parcel.readString();
		this.primaryActionText = parcel.readString();
		this.secondaryActionText = parcel.readString();
		this.tracks = (TrackDTO)parcel.readParcelable(TrackDTO.class.getClassLoader());
		this.action = (ActionComponentDataDTO)parcel.readParcelable(
						ActionComponentDataDTO.class.getClassLoader());
	}
}
