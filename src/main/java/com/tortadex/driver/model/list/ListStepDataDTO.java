/*
 * List step data that adds two optional modals to the StepDataDTO base: one for invalid labels and
 * one for exceeding the maximum waypoints. It parcels the base fields first, then
 * invalidLabelsModal, then maxWaypointsModal. Both modals are nested ModalDTO parcelables and can
 * be null.
 */
package com.tortadex.driver.model.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ListStepDataDTO extends StepDataDTO {

    /**
     * Both modals are final and are set only by the parcel constructor.
     */
    private final ModalDTO invalidLabelsModal;

    private final ModalDTO maxWaypointsModal;
    public static final Parcelable.Creator<ListStepDataDTO> CREATOR = new ComponentParcelCreator(22);

    public ListStepDataDTO(Parcel parcel) {
        super(parcel);
        // The two modals share a type, so only their position tells them apart; the first one read
        // is invalidLabelsModal.
        this.invalidLabelsModal = (ModalDTO) parcel.readParcelable(ModalDTO.class.getClassLoader());
        this.maxWaypointsModal = (ModalDTO) parcel.readParcelable(ModalDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final ModalDTO getInvalidLabelsModal() {
        return this.invalidLabelsModal;
    }

    public final ModalDTO getMaxWaypointsModal() {
        return this.maxWaypointsModal;
    }

    @Override
    public String toString() {
        // The base class's toString is appended right after the closing brace, with no separator.
        StringBuilder u = new StringBuilder("ListStepDataDTO{invalidLabelsModal=");
        u.append(this.invalidLabelsModal);
        u.append(", maxWaypointsModal=");
        u.append(this.maxWaypointsModal);
        u.append('}');
        u.append(super.toString());
        return u.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order base, invalidLabelsModal, maxWaypointsModal must match the reads in the
        // constructor.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.invalidLabelsModal, i);
        parcel.writeParcelable(this.maxWaypointsModal, i);
    }
}
