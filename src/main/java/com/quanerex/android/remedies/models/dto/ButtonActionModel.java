package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * A button of a remedies screen: its label, the action id it runs, and how it runs it.
 */
@KeepName
@Model
public class ButtonActionModel implements Parcelable {

    public static final Parcelable.Creator<ButtonActionModel> CREATOR = new ButtonActionModelCreator();

    private String label;
    private String action;
    private String deeplink;
    private boolean showLoading;
    private boolean enabled = true;
    private boolean withAnimation;
    private HashMap<String, Object> data;

    public ButtonActionModel() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    @SuppressWarnings("unchecked")
    public ButtonActionModel(Parcel parcel) {
        label = parcel.readString();
        action = parcel.readString();
        deeplink = parcel.readString();
        showLoading = parcel.readByte() != 0;
        enabled = parcel.readByte() != 0;
        withAnimation = parcel.readByte() != 0;
        data = (HashMap<String, Object>) parcel.readHashMap(ButtonActionModel.class.getClassLoader());
    }

    public String getLabel() {
        return label;
    }

    public String getAction() {
        return action;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean getShowLoading() {
        return showLoading;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getWithAnimation() {
        return withAnimation;
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeString(action);
        parcel.writeString(deeplink);
        parcel.writeByte((byte) (showLoading ? 1 : 0));
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeByte((byte) (withAnimation ? 1 : 0));
        parcel.writeMap(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ButtonActionModel(label=" + label + ", action=" + action + ", deeplink=" + deeplink
            + ", showLoading=" + showLoading + ", enabled=" + enabled + ", withAnimation=" + withAnimation + ")";
    }
}
