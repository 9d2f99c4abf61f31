/*
 * Describes the address form of the addresses challenge and carries it across a Parcel. The outer
 * model writes its three strings and then lets the nested Configuration append its own fields to
 * the same parcel, so anything that reads the model back must consume them in that order.
 * Configuration holds the partner values, an optional address id and a map of extra settings, and
 * that map is never null once a Configuration is built.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * The address form of the addresses challenge: the component's id, type and track id, and the
 * configuration the embedded addresses flow starts with.
 */
public final class AddressesFormModel implements Parcelable {

    public static final Parcelable.Creator<AddressesFormModel> CREATOR = (Parcelable.Creator) new TraceParcelCreator(25);

    public final String id;
    public final String type;
    public final String trackId;
    public final Configuration configuration;

    public AddressesFormModel(String id, String type, String trackId, Configuration configuration) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.configuration = configuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(trackId);
        // The configuration is appended inline with no presence flag, so it must not be null here,
        // and its fields follow trackId directly.
        configuration.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * What the addresses flow starts with: the partner (app) and its site, the address to edit
     * (null for a new one) and the extra form settings.
     */
    public static final class Configuration implements Parcelable {

        public final String partnerTrack;
        public final String partnerInitiative;
        public final Long addressId;
        public final Map<String, Object> formConfiguration;

        public Configuration(String partnerTrack, String partnerInitiative, Long addressId, Map<String, Object> formConfiguration) {
            this.partnerTrack = partnerTrack;
            this.partnerInitiative = partnerInitiative;
            this.addressId = addressId;
            // A null map becomes an empty HashMap, so writeMap below always has a map to write.
            this.formConfiguration = formConfiguration == null ? new HashMap<String, Object>() : formConfiguration;
        }

        private Configuration(Parcel in) {
            this.partnerTrack = in.readString();
            this.partnerInitiative = in.readString();
            // Reads the presence flag written for addressId: 0 gives null, and any other value is
            // followed by the long, e.g. 1 then 42 gives 42L.
            this.addressId = in.readInt() != 0 ? in.readLong() : null;
            HashMap<String, Object> map = new HashMap<>();
            // The class loader lets readMap rebuild Parcelable values stored in the map, and the
            // result is always a HashMap whatever map type was written.
            in.readMap(map, Configuration.class.getClassLoader());
            this.formConfiguration = map;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(partnerTrack);
            dest.writeString(partnerInitiative);
            // A Long can be null, so a flag comes before it: null writes just 0, and 42 writes 1
            // then 42.
            if (addressId == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeLong(addressId);
            }
            // Each value goes through Parcel.writeValue, so every map value must be a type a
            // Parcel can hold, or the write fails.
            dest.writeMap(formConfiguration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
            @Override
            public Configuration createFromParcel(Parcel source) {
                return new Configuration(source);
            }

            @Override
            public Configuration[] newArray(int size) {
                return new Configuration[size];
            }
        };
    }
}
