/*
 * Holds an event id and the OnEventActionDTO to run for it, and moves both through a Parcel as the
 * id string followed by the action. The action goes through writeParcelable, which records its
 * concrete class, so a ChangeVisibilityAction or other subtype comes back as that same subtype.
 */
package com.tortadex.driver.model.components.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.tortadex.driver.model.components.event.actions.OnEventActionDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ComponentObservedEventDTO implements Parcelable {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ComponentObservedEventDTO> CREATOR = new ModelParcelCreator(1);
    private final String id;
    private final OnEventActionDTO action;

    public ComponentObservedEventDTO(Parcel in) {
        id = in.readString();
        // Uses the base action class loader; readParcelable finds the subtype's CREATOR from the
        // recorded class name, and returns null if null was written.
        action = in.readParcelable(OnEventActionDTO.class.getClassLoader());
    }

    public ComponentObservedEventDTO(final String id, final OnEventActionDTO action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(action, flags);
    }

    @Override
    public String toString() {
        return "ComponentObservedEventDTO{" +
                "id='" + id + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    public final OnEventActionDTO getAction() {
        return action;
    }

    public final String getId() {
        return id;
    }
}
