package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dropdown of the documentation number step: its label, its options (key to shown value, in
 * order) and the value selected at first.
 */
@KeepName
@Model
public class ComboModel implements Parcelable {

    public static final Parcelable.Creator<ComboModel> CREATOR = new ComboModelCreator();

    private String label;
    private String selectedValue;
    private LinkedHashMap<String, String> map;

    public ComboModel() {
    }

    public ComboModel(Parcel parcel) {
        label = parcel.readString();
        selectedValue = parcel.readString();
        int size = parcel.readInt();
        if (size >= 0) {
            map = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                map.put(parcel.readString(), parcel.readString());
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeString(selectedValue);
        // The entries are written one by one so that their order survives.
        parcel.writeInt(map == null ? -1 : map.size());
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
