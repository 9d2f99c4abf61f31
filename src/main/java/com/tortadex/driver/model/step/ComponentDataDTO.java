/*
 * Settings common to every component's data: layout alignment, margins, connection and output
 * names, tracking, the event it posts, and the events it listens for. Subclasses add their own
 * fields. They parcel those after this class's writeToParcel and read them after this constructor,
 * because Parcel data is positional.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.MarginDTO;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public abstract class ComponentDataDTO implements Parcelable {
    /**
     * Named values for the alignment string. The alignment field itself is kept as free text, so
     * values other than these two can still be stored.
     */
    public static final String COMPONENT_ALIGNMENT_BOTTOM = "bottom";
    public static final String COMPONENT_ALIGNMENT_CENTER_IN_PARENT = "center_in_parent";

    private String alignment;
    private String connection;
    private String output;
    private TrackDTO tracks;
    private boolean freeAlignment;
    private MarginDTO margins;
    /**
     * SerializedName sets the JSON keys event and on_event for eventToPost and observedEvent.
     */
    @SerializedName("event")
    private ComponentPostedEventDTO eventToPost;
    @SerializedName("on_event")
    private List<ComponentObservedEventDTO> observedEvent;

    public ComponentDataDTO() {
    }

    public final String getAlignment() {
        return this.alignment;
    }

    public final String getConnection() {
        return this.connection;
    }

    public final ComponentPostedEventDTO getEventToPost() {
        return this.eventToPost;
    }

    public final MarginDTO getMargins() {
        return this.margins;
    }

    public int describeContents() {
        return 0;
    }

    public final List<ComponentObservedEventDTO> getObservedEvent() {
        return this.observedEvent;
    }

    public final String getOutput() {
        return this.output;
    }

    public final TrackDTO getTracks() {
        return this.tracks;
    }

    public final boolean isFreeAlignment() {
        return this.freeAlignment;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ComponentDataDTO{output='");
        builder.append(this.output).append('\'').append(", connection='");
        builder.append(this.connection).append('\'').append(", observedEvent=");
        builder.append(this.observedEvent);
        builder.append(", eventToPost=");
        builder.append(this.eventToPost);
        builder.append(", alignment='");
        builder.append(this.alignment).append('\'').append(", tracks=");
        builder.append(this.tracks);
        builder.append(", margins=");
        builder.append(this.margins);
        builder.append(", freeAlignment=");
        return builder.append(this.freeAlignment).append('}').toString();
    }

    /**
     * Writes output, connection, observedEvent, eventToPost, alignment, tracks, margins, then
     * freeAlignment. The Parcel constructor below must follow this order exactly.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.output);
        parcel.writeString(this.connection);
        // writeTypedList writes a null list as a length of -1, which createTypedArrayList turns
        // back into null, so null and empty lists stay distinct.
        parcel.writeTypedList(this.observedEvent);
        parcel.writeParcelable(this.eventToPost, flags);
        parcel.writeString(this.alignment);
        parcel.writeParcelable(this.tracks, flags);
        parcel.writeParcelable(this.margins, flags);
        // The flag travels as one byte: 1 for true, 0 for false.
        parcel.writeByte((byte)(this.freeAlignment ? 1 : 0));
    }

    public ComponentDataDTO(Parcel parcel) {
        this.output = parcel.readString();
        this.connection = parcel.readString();
        // Uses the element CREATOR directly, so every element must be a ComponentObservedEventDTO
        // written by writeTypedList.
        this.observedEvent = parcel.createTypedArrayList(ComponentObservedEventDTO.CREATOR);
        this.eventToPost = (ComponentPostedEventDTO)parcel.readParcelable(ComponentPostedEventDTO.class.getClassLoader());
        this.alignment = parcel.readString();
        this.tracks = (TrackDTO)parcel.readParcelable(TrackDTO.class.getClassLoader());
        this.margins = (MarginDTO)parcel.readParcelable(MarginDTO.class.getClassLoader());
        // Any non-zero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        boolean isFreeAlignment = false;
        if (parcel.readByte() != 0) {
            isFreeAlignment = true;
        }
        this.freeAlignment = isFreeAlignment;
    }
}
