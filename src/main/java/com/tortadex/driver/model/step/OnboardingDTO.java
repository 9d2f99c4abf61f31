/*
 * Describes an onboarding screen: its texts, an image id, an action label, observed events and
 * tracking data, with the events also mapped from the serialized key on_event. The Parcel
 * constructor and writeToParcel share one fixed order: five strings, then an event count followed
 * by that many events, then the tracks object. The getters hand out the stored values directly,
 * including the event list.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

@Model
public class OnboardingDTO implements Parcelable {
    public static final Parcelable.Creator<OnboardingDTO> CREATOR = new ParcelCreatorDispatcher(1);

    private final String id;
    private final String title;
    private final String subtitle;
    private final String imageId;
    private final String actionLabel;
    /**
     * Not final, unlike the other fields. The Parcel constructor leaves it null when the count it
     * reads is zero or less.
     */
    @SerializedName("on_event")
    private List<ComponentObservedEventDTO> observedEvent;
    private final TrackDTO tracks;

    public OnboardingDTO(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.imageId = parcel.readString();
        this.actionLabel = parcel.readString();
        int readInt = parcel.readInt();
        // Only a positive count builds a list. An empty list is written as 0, so it comes back as
        // null rather than empty, and callers of getObservedEvent must handle null.
        if (readInt > 0) {
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i < readInt; i++) {
                arrayList.add(parcel.readParcelable(ComponentObservedEventDTO.class.getClassLoader()));
            }
            this.observedEvent = arrayList;
        }
        this.tracks = (TrackDTO) parcel.readParcelable(TrackDTO.class.getClassLoader());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Onboarding{id='");
        builder.append(this.id).append('\'').append(", title='");
        builder.append(this.title).append('\'').append(", subtitle='");
        builder.append(this.subtitle).append('\'').append(", imageId='");
        builder.append(this.imageId).append('\'').append(", actionLabel='");
        // The tracks value is printed wrapped in quotes, and observedEvent is printed last even
        // though it is parcelled before tracks.
        builder.append(this.actionLabel).append('\'').append(", tracks='");
        builder.append(this.tracks);
        builder.append('\'');
        builder.append(", observedEvent=");
        return builder.append(this.observedEvent).append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.imageId);
        parcel.writeString(this.actionLabel);
        List<ComponentObservedEventDTO> list = this.observedEvent;
        // A null list is written as count 0 with no elements, which matches the reader's
        // zero-count path.
        parcel.writeInt(list == null ? 0 : list.size());
        if (list != null) {
            for (ComponentObservedEventDTO event : list) {
                parcel.writeParcelable(event, i);
            }
        }
        // Tracks go last, after the events, which is where the constructor expects to find them.
        parcel.writeParcelable(this.tracks, i);
    }

    public final String getActionLabel() {
        return this.actionLabel;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageId() {
        return this.imageId;
    }

    public final List<ComponentObservedEventDTO> getObservedEvent() {
        return this.observedEvent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final TrackDTO getTracks() {
        return this.tracks;
    }
}
