/*
 * Payload for a modal title component, holding one title string. The superclass handles its own
 * fields first and the title follows, in both the Parcel constructor and writeToParcel, so the two
 * must stay in step.
 */
package com.tortadex.driver.model.components.modaltitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ModalTitleComponentDataDTO extends ComponentDataDTO {
    public static final Parcelable.Creator<ModalTitleComponentDataDTO> CREATOR = new ComponentCreator(6);
    private final String title;

    public ModalTitleComponentDataDTO(Parcel in) {
        super(in);
        this.title = in.readString();
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ModalTitleComponentDataDTO{title='");
        // For title "Hi" this yields "ModalTitleComponentDataDTO{title='Hi'} " followed by the
        // superclass string; a null title prints as null.
        builder.append(this.title).append('\'').append("} ");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
