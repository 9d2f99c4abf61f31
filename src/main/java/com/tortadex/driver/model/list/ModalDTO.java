/*
 * Describes a modal: its id, the events it observes, an event to post, tracking data, named
 * components with a separate order list, and three behavior flags. The fields can be filled by
 * Gson, which maps two of them from the JSON keys event and on_event, or rebuilt from an Android
 * parcel. The parcel layout is positional: id, observed events, event to post, tracks, a component
 * count with key and value pairs, the component order list, and three flag bytes. The constructor
 * and writeToParcel must agree step by step.
 */
package com.tortadex.driver.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Model
public class ModalDTO implements Parcelable {

    private final boolean shouldDismissOnActionPress;

    private final boolean blocking;

    private final boolean showOneTime;

    /**
     * This HashMap keeps no order of its own, so the component order is carried separately in
     * componentOrder.
     */
    private final Map<String, ComponentDTO> components;
    /**
     * Gson reads this field from the JSON key event rather than from the field name.
     */
    @SerializedName("event")
    private final ComponentPostedEventDTO eventToPost;
    private final String id;
    @SerializedName("on_event")
    private final List<ComponentObservedEventDTO> observedEvent;
    /**
     * This is parcelled as a plain string list; a null list written by writeStringList comes back
     * as null.
     */
    private final List<String> componentOrder;

    private final TrackDTO tracks;
    public static final Parcelable.Creator<ModalDTO> CREATOR = new ComponentParcelCreator(23);

    /**
     * Reads follow the exact order of writeToParcel, and each value is taken by position in the
     * stream.
     */
    public ModalDTO(Parcel parcel) {
        ClassLoader classLoader;
        this.id = parcel.readString();
        this.observedEvent = parcel.createTypedArrayList(ComponentObservedEventDTO.CREATOR);
        // The event and the tracks are nested parcelables, and each can come back null.
        this.eventToPost = (ComponentPostedEventDTO) parcel.readParcelable(ComponentPostedEventDTO.class.getClassLoader());
        this.tracks = (TrackDTO) parcel.readParcelable(TrackDTO.class.getClassLoader());
        // The map is always created here, so after unparcelling components is never null, even
        // when the writer had a null map.
        this.components = new HashMap<>();
        int readInt = parcel.readInt();
        // A count of zero, written for a null or empty map, skips the loop and leaves the map
        // empty; for a count of 2, two key and value pairs are read in turn.
        if (readInt > 0) {
            for (int i = 0; i < readInt; i++) {
                String readString = parcel.readString();
                classLoader = ComponentDTO.class.getClassLoader();
                // Each value's concrete class is resolved from the class name in the parcel; a
                // repeated key would replace the earlier value.
                this.components.put(readString, (ComponentDTO) parcel.readParcelable(classLoader));
            }
        }
        // The component order is read only after all map entries, because the count-prefixed map
        // sits before it in the stream.
        this.componentOrder = parcel.createStringArrayList();
        // Each flag is one byte: a written 1 reads as true and a 0 as false, in the order dismiss,
        // blocking, showOneTime.
        this.shouldDismissOnActionPress = parcel.readByte() != 0;
        this.blocking = parcel.readByte() != 0;
        this.showOneTime = parcel.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final List<String> getComponentOrder() {
        return this.componentOrder;
    }

    public final Map<String, ComponentDTO> getComponents() {
        return this.components;
    }

    public final ComponentPostedEventDTO getEventToPost() {
        return this.eventToPost;
    }

    public final String getId() {
        return this.id;
    }

    public final List<ComponentObservedEventDTO> getObservedEvent() {
        return this.observedEvent;
    }

    public final TrackDTO getTracks() {
        return this.tracks;
    }

    public final boolean isBlocking() {
        return this.blocking;
    }

    public final boolean isShouldDismissOnActionPress() {
        return this.shouldDismissOnActionPress;
    }

    public final boolean isShowOneTime() {
        return this.showOneTime;
    }

    @Override
    public String toString() {
        // The map and the lists use their own toString, so component entries print in HashMap
        // order, which may differ from componentOrder.
        StringBuilder u = new StringBuilder("ModalDTO{id='");
        u.append(this.id).append('\'').append(", observedEvent=");
        u.append(this.observedEvent);
        u.append(", eventToPost=");
        u.append(this.eventToPost);
        u.append(", tracks=");
        u.append(this.tracks);
        u.append(", components=");
        u.append(this.components);
        u.append(", componentOrder=");
        u.append(this.componentOrder);
        u.append(", shouldDismissOnActionPress=");
        u.append(this.shouldDismissOnActionPress);
        u.append(", blocking=");
        u.append(this.blocking);
        u.append(", showOneTime=");
        return u.append(this.showOneTime).append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeTypedList(this.observedEvent);
        parcel.writeParcelable(this.eventToPost, i);
        parcel.writeParcelable(this.tracks, i);
        // Components are written as a count followed by key/value pairs.
        Map<String, ComponentDTO> map = this.components;
        // A null map is written as count 0, so the reader rebuilds it as an empty map rather than
        // null.
        parcel.writeInt(map == null ? 0 : map.size());
        Map<String, ComponentDTO> map2 = this.components;
        if (map2 != null) {
            // HashMap iteration order is unspecified, but each entry carries its key, so the
            // reader re-keys values correctly in any order.
            for (Map.Entry<String, ComponentDTO> entry : map2.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeParcelable(entry.getValue(), i);
            }
        }
        parcel.writeStringList(this.componentOrder);
        // Booleans become single bytes, 1 for true and 0 for false, and they must stay in the same
        // order as the three reads.
        parcel.writeByte(this.shouldDismissOnActionPress ? (byte) 1 : 0);
        parcel.writeByte(this.blocking ? (byte) 1 : 0);
        parcel.writeByte(this.showOneTime ? (byte) 1 : 0);
    }
}
