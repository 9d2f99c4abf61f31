/*
 * Carries the display and navigation settings of one step: colors, back-button style, type,
 * connection and next-step keys, menu, onboarding, modal, tooltips, events and tracking data. The
 * Parcel constructor reads every field in exactly the order writeToParcel writes it, so adding,
 * removing or reordering a field means editing both methods together. Booleans, nested objects and
 * lists each use their own encoding, noted where they are read.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.customevent.CustomEventDTO;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.tooltip.TooltipDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class StepDataDTO implements Parcelable {
    public static final Parcelable.Creator<StepDataDTO> CREATOR = new ParcelCreatorDispatcher(2);

    /**
     * Unlike the other fields, output and onboarding are public and not final, so other code can
     * reassign them after construction.
     */
    public String output;
    public OnboardingDTO onboarding;
    private final MenuComponentDTO menu;
    private final String backgroundColor;
    private final String headerBackgroundColor;
    private final String backColor;
    private final String backStyle;
    private final String type;
    private final boolean resetSession;
    private final String connection;
    private final String nextStep;
    private final TrackDTO tracks;
    /**
     * Mapped from the serialized key on_event rather than from the field name.
     */
    @SerializedName("on_event")
    private final List<ComponentObservedEventDTO> observedEvent;
    private final List<String> navigationBehaviours;
    private final boolean refreshEnable;
    private final ModalDTO modal;
    private final boolean showBack;
    private final boolean removeQrsNeeded;
    private final List<CustomEventDTO> customEvents;
    private final List<String> whitelist;
    private final String title;
    private final String gaTrackCategory;
    private final List<TooltipDTO> tooltips;

    public StepDataDTO(Parcel parcel) {
        this.output = parcel.readString();
        // Nested objects go through readParcelable with their own class loader. Because
        // writeParcelable on a null field writes a null marker, such a field reads back as null.
        this.onboarding = (OnboardingDTO) parcel.readParcelable(OnboardingDTO.class.getClassLoader());
        this.menu = (MenuComponentDTO) parcel.readParcelable(MenuComponentDTO.class.getClassLoader());
        this.backgroundColor = parcel.readString();
        this.headerBackgroundColor = parcel.readString();
        this.backColor = parcel.readString();
        this.backStyle = parcel.readString();
        this.type = parcel.readString();
        // resetSession, refreshEnable and showBack are stored as ints, and only the exact value 1
        // reads as true; writeToParcel writes 1 or 0.
        this.resetSession = parcel.readInt() == 1;
        this.connection = parcel.readString();
        this.nextStep = parcel.readString();
        this.tracks = (TrackDTO) parcel.readParcelable(TrackDTO.class.getClassLoader());
        // Typed lists are rebuilt through each element type's CREATOR. A null list written by
        // writeTypedList reads back as null, not as an empty list, so the list getters may return
        // null.
        this.observedEvent = parcel.createTypedArrayList(ComponentObservedEventDTO.CREATOR);
        // String lists keep the same null-versus-empty distinction through writeStringList and
        // createStringArrayList.
        this.navigationBehaviours = parcel.createStringArrayList();
        this.refreshEnable = parcel.readInt() == 1;
        this.modal = (ModalDTO) parcel.readParcelable(ModalDTO.class.getClassLoader());
        this.showBack = parcel.readInt() == 1;
        this.removeQrsNeeded = parcel.readByte() != 0;
        this.customEvents = parcel.createTypedArrayList(CustomEventDTO.CREATOR);
        this.whitelist = parcel.createStringArrayList();
        this.title = parcel.readString();
        this.gaTrackCategory = parcel.readString();
        // Tooltips are the last item in the stream, matching the last write in writeToParcel.
        this.tooltips = parcel.createTypedArrayList(TooltipDTO.CREATOR);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StepDataDTO{output='");
        builder.append(this.output).append('\'').append(", onboarding=");
        builder.append(this.onboarding);
        builder.append(", menu=");
        builder.append(this.menu);
        builder.append(", backgroundColor='");
        builder.append(this.backgroundColor).append('\'').append(", headerBackgroundColor='");
        builder.append(this.headerBackgroundColor).append('\'').append(", backColor='");
        builder.append(this.backColor).append('\'').append(", backStyle='");
        builder.append(this.backStyle).append('\'').append(", type='");
        builder.append(this.type).append('\'').append(", resetSession=");
        builder.append(this.resetSession);
        builder.append(", connection='");
        builder.append(this.connection).append('\'').append(", nextStep='");
        builder.append(this.nextStep).append('\'').append(", tracks=");
        builder.append(this.tracks);
        builder.append(", observedEvent=");
        builder.append(this.observedEvent);
        builder.append(", navigationBehaviours=");
        builder.append(this.navigationBehaviours);
        builder.append(", refreshEnable=");
        builder.append(this.refreshEnable);
        builder.append(", modal=");
        builder.append(this.modal);
        builder.append(", showBack=");
        builder.append(this.showBack);
        builder.append(", removeQrsNeeded=");
        builder.append(this.removeQrsNeeded);
        builder.append(", customEvents=");
        builder.append(this.customEvents);
        builder.append(", estimatedPackages=");
        builder.append(this.whitelist);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", gaTrackCategory=");
        builder.append(this.gaTrackCategory);
        builder.append(", tooltips=");
        return builder.append(this.tooltips).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.output);
        parcel.writeParcelable(this.onboarding, i);
        parcel.writeParcelable(this.menu, i);
        parcel.writeString(this.backgroundColor);
        parcel.writeString(this.headerBackgroundColor);
        parcel.writeString(this.backColor);
        parcel.writeString(this.backStyle);
        parcel.writeString(this.type);
        // Example: a resetSession of true writes 1, which the constructor turns back into true
        // through its == 1 check.
        parcel.writeInt(this.resetSession ? 1 : 0);
        parcel.writeString(this.connection);
        parcel.writeString(this.nextStep);
        parcel.writeParcelable(this.tracks, i);
        // A null observedEvent is written as a length of -1, which createTypedArrayList turns back
        // into null.
        parcel.writeTypedList(this.observedEvent);
        parcel.writeStringList(this.navigationBehaviours);
        // refreshEnable and showBack use the same 1-or-0 int encoding as resetSession.
        parcel.writeInt(this.refreshEnable ? 1 : 0);
        parcel.writeParcelable(this.modal, i);
        parcel.writeInt(this.showBack ? 1 : 0);
        parcel.writeInt((byte)(this.removeQrsNeeded ? 1 : 0));
        parcel.writeTypedList(this.customEvents);
        parcel.writeStringList(this.whitelist);
        parcel.writeString(this.title);
        parcel.writeString(this.gaTrackCategory);
        parcel.writeTypedList(this.tooltips);
    }

    public final String getBackColor() {
        return this.backColor;
    }

    public final String getBackStyle() {
        return this.backStyle;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Here the connection is a plain string key, not a ConnectionDTO.
     */
    public final String getConnection() {
        return this.connection;
    }

    /**
     * Returns 0, so no CONTENTS_FILE_DESCRIPTOR flag is reported for the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, which may be null after a null list was unparcelled.
     */
    public final List<CustomEventDTO> getCustomEvents() {
        return this.customEvents;
    }

    public final String getGaTrackCategory() {
        return this.gaTrackCategory;
    }

    public final String getHeaderBackgroundColor() {
        return this.headerBackgroundColor;
    }

    /**
     * Returns the stored menu, which is null if a null menu was parcelled.
     */
    public final MenuComponentDTO getMenu() {
        return this.menu;
    }

    public final ModalDTO getModal() {
        return this.modal;
    }

    /**
     * Like the other list getters, returns the stored reference, which may be null.
     */
    public final List<String> getNavigationBehaviours() {
        return this.navigationBehaviours;
    }

    public final String getNextStep() {
        return this.nextStep;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<TooltipDTO> getTooltips() {
        return this.tooltips;
    }

    public final TrackDTO getTracks() {
        return this.tracks;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the flag decoded in the constructor, which is true only if the parcelled int was 1.
     */
    public final boolean getRefreshEnable() {
        return this.refreshEnable;
    }

    public final boolean getRemoveQrsNeeded() {
        return this.removeQrsNeeded;
    }

    public final boolean getShowBack() {
        return this.showBack;
    }
}
