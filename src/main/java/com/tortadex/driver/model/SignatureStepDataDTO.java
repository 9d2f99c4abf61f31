/*
 * Extends StepDataDTO with one extra modal used when saving data. Its Parcel layout is the
 * parent's fields followed by the modal. The constructor calls super(dest) before reading the
 * modal, and writeToParcel calls the parent's writer before writing it.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SignatureStepDataDTO extends StepDataDTO {

    private final ModalDTO saveDataModal;

    public SignatureStepDataDTO(final Parcel dest) {
        // Must run first so the parent consumes its own fields and the stream is left positioned
        // at the modal.
        super(dest);
        saveDataModal = dest.readParcelable(ModalDTO.class.getClassLoader());
    }

    //region METHODS

    @Override
    public String toString() {
        // Puts this class's field first, then the parent's text.
        return "SignatureStepDataDTO{" +
                "saveDataModal=" + saveDataModal + "} " +
                super.toString();
    }

    //endregion METHODS

    //region COMMONS

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        super.writeToParcel(destination, flags);
        destination.writeParcelable(saveDataModal, flags);
    }

    public static final Parcelable.Creator<SignatureStepDataDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(20);

    //endregion COMMONS

    //region GETTER AND SETTERS

    public final ModalDTO getSaveDataModal() {
        return this.saveDataModal;
    }

    //endregion GETTER AND SETTERS
}
