/*
 * Holds the title, the subtitle, a background color string and an optional nested action for a
 * title header, and moves them across Android parcels. The constructor and writeToParcel share one
 * fixed order: base ComponentDataDTO fields, then title, subtitle and backgroundColor, then
 * action. Reordering either method alone would shift every later value.
 */
package com.tortadex.driver.model.components.title;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class TitleHeaderComponentDataDTO extends ComponentDataDTO {

    /**
     * The action is parcelled last as a nested parcelable, so it can be null when no action was
     * written.
     */
    private final ActionComponentDataDTO action;

    private final String title;

    private final String subtitle;

    /**
     * This is kept as a raw string; nothing here parses or checks it.
     */
    private final String backgroundColor;
    public static final Parcelable.Creator<TitleHeaderComponentDataDTO> CREATOR = new ComponentParcelCreator(5);

    public TitleHeaderComponentDataDTO(Parcel parcel) {
        super(parcel);
        // The three strings are read in the order title, subtitle, backgroundColor; each may be
        // null.
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.backgroundColor = parcel.readString();
        // The action's class loader lets readParcelable find ActionComponentDataDTO's CREATOR for
        // the nested object.
        this.action = (ActionComponentDataDTO) parcel.readParcelable(ActionComponentDataDTO.class.getClassLoader());
    }

    @Override
    public String toString() {
        // The action is appended with its own toString inside quotes, so a null action prints as
        // action='null'; the base class's text follows after the closing brace and a space.
        StringBuilder u = new StringBuilder("TitleHeaderComponentDataDTO{title='");
        u.append(this.title).append('\'').append(", subtitle='");
        u.append(this.subtitle).append('\'').append(", backgroundColor='");
        u.append(this.backgroundColor).append('\'').append(", action='");
        u.append(this.action);
        u.append('\'');
        u.append("} ");
        u.append(super.toString());
        return u.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final ActionComponentDataDTO getAction() {
        return this.action;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The base fields go first so ComponentDataDTO's parcel constructor can read them before
        // this class's fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.backgroundColor);
        // This is written last to match the final read in the constructor.
        parcel.writeParcelable(this.action, i);
    }
}
