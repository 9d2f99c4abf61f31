package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

import models.dto.assetssubmodels.TooltipConfigurationModel;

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
        readLayout(parcel);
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

    /**
     * The button is shown on the camera's FALLBACK step, where the detection gave up and the user
     * captures by hand: it stays enabled, so the step's tap handler (which applies
     * {@link #isEnabled()} to the view after the action) keeps it clickable for another try.
     */
    public void onFallback() {
        enabled = true;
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
        writeLayout(parcel, flags);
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

    // How the camera screen lays the button out: its style ("primary", "secondary", "quiet" ...),
    // the view id it takes, a fixed width in dp or a percentage of the screen width (0 is none),
    // and the tooltip shown beside it.
    private String style;
    private int buttonId;
    private float width;
    private float widthPercentage;
    private TooltipConfigurationModel tooltipConfiguration;

    public String getStyle() {
        return style;
    }

    public int getButtonId() {
        return buttonId;
    }

    public float getWidth() {
        return width;
    }

    public float getWidthPercentage() {
        return widthPercentage;
    }

    public TooltipConfigurationModel getTooltipConfiguration() {
        return tooltipConfiguration;
    }

    /** Written after the action fields, in the order {@link #readLayout} reads them. */
    private void writeLayout(Parcel parcel, int flags) {
        parcel.writeString(style);
        parcel.writeInt(buttonId);
        parcel.writeFloat(width);
        parcel.writeFloat(widthPercentage);
        parcel.writeParcelable(tooltipConfiguration, flags);
    }

    private void readLayout(Parcel parcel) {
        style = parcel.readString();
        buttonId = parcel.readInt();
        width = parcel.readFloat();
        widthPercentage = parcel.readFloat();
        tooltipConfiguration = parcel.readParcelable(TooltipConfigurationModel.class.getClassLoader());
    }
}
