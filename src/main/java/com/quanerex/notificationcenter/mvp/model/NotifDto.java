/*
 * Top-level model of a notification center item, deserialized from JSON with names mapped by
 * SerializedName. Its content arrives as a raw JsonObject and becomes a typed
 * NotifAbstractContentData only on first request, with the class chosen by the item type through
 * NotifAbstractContentData.getContentClass. Equality and hashing depend only on newsgroupId. When
 * parceled, the parsed content and the track map are written, with the map values as strings.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * The top level DTO object for a Notification Center item.
 *
 * It includes a reference to the {@link NotifAbstractContentData}
 */
@Model
public class NotifDto implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("newsgroup_id")
    private String newsgroupId;
    @SerializedName("deeplink")
    private String deeplink;
    @SerializedName("watched")
    private boolean watched;
    @SerializedName("dirty")
    private boolean dirty;
    @SerializedName("is_final")
    private boolean isFinal;
    /**
     * Has no SerializedName: it is filled either from contentDataRaw by getContentData or directly
     * from a parcel.
     */
    private NotifAbstractContentData data;
    @SerializedName("content_data")
    private JsonObject contentDataRaw;
    @SerializedName("track")
    private Map<String, Object> track;

    /**
     * Lazily deserializes the raw content data into the class registered for this type.
     */
    public final NotifAbstractContentData getContentData() {
        // Parsing runs only when data is still null, raw content exists and the type has a
        // registered class; otherwise the current data, possibly null, is returned. For example,
        // type "order" maps to NotifOrderContentData, while an unregistered type leaves data null.
        if (data == null && contentDataRaw != null && NotifAbstractContentData.getContentClass(type) != null) {
            data = (NotifAbstractContentData) SerializationManager.getInstance().deserialize(contentDataRaw.toString(), NotifAbstractContentData.getContentClass(type));
        }
        return data;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotifDto notifDto = (NotifDto) o;
        // Two items with the same newsgroupId are equal even if every other field differs, and two
        // null ids also compare equal.
        return this.newsgroupId == null ? notifDto.newsgroupId == null : this.newsgroupId.equals(notifDto.newsgroupId);
    }

    @Override
    public String toString() {
        return "NotifDto{" +
                "type='" + type + '\'' +
                ", newsgroupId='" + newsgroupId + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", watched=" + watched +
                ", dirty=" + dirty +
                ", isFinal=" + isFinal +
                ", contentData=" + data +
                ", track=" + track +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Forces the lazy parse first, because only the parsed data is written and the raw JSON is
        // not.
        if (this.data == null) {
            this.getContentData();
        }

        parcel.writeString(this.type);
        parcel.writeString(this.newsgroupId);
        parcel.writeString(this.deeplink);
        // dirty is written before watched, and the Parcel constructor reads them back in that
        // order.
        parcel.writeByte(this.dirty ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.watched ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.data, flags);
        Map track = this.track;
        if (track != null) {
            // Written as a count followed by key and value string pairs; each value is turned into
            // text with toString, so the original value types are not kept.
            parcel.writeInt(track.size());
            for (Map.Entry<String, Object> entry : this.track.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue().toString());
            }
        } else {
            // the reader always expects the size
            parcel.writeInt(0);
        }
    }

    public NotifDto(Parcel in) {
        this.type = in.readString();
        this.newsgroupId = in.readString();
        this.deeplink = in.readString();
        this.dirty = in.readByte() != 0;
        this.watched = in.readByte() != 0;
        // Read with the class loader of NotifAbstractContentData so the concrete content subclass
        // written by writeToParcel can be loaded.
        this.data = (NotifAbstractContentData) in.readParcelable(NotifAbstractContentData.class.getClassLoader());

        int size = in.readInt();
        // A count of zero leaves track null, so a null map and an empty map both come back as
        // null.
        if (size > 0) {
            this.track = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                this.track.put(in.readString(), in.readString());
            }
        }
    }

    public static final Parcelable.Creator<NotifDto> CREATOR = new ParcelableModelCreator(23);

    public final String getDeeplink() {
        return deeplink;
    }

    public final String getNewsgroupId() {
        return newsgroupId;
    }

    public final Map<String, Object> getTrack() {
        return track;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final boolean isFinal() {
        return this.isFinal;
    }

    public final boolean isWatched() {
        return this.watched;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public final int hashCode() {
        String newsgroupId = this.newsgroupId;
        // Matches equals: both use only newsgroupId, with 0 for a null id.
        return newsgroupId == null ? 0 : newsgroupId.hashCode();
    }

    public NotifDto() {
    }

    public final void markAsWatched() {
        watched = true;
    }
}
