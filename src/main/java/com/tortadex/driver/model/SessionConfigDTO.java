/*
 * Holds a session's expiration time in milliseconds and the modal to show once the session has
 * expired. It moves both across an Android Parcel, the long first and the modal second, in both
 * directions.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.list.ModalDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SessionConfigDTO implements Parcelable {

    /**
     * Gson fills this from the JSON key "expiration_date". Being a primitive long, it can never be
     * null.
     */
    @SerializedName("expiration_date")
    private final long expirationDateInMillis;

    private final ModalDTO sessionExpiredModal;

    public SessionConfigDTO(final Parcel dest) {
        expirationDateInMillis = dest.readLong();
        // Read with ModalDTO's class loader; a modal written as null comes back null.
        sessionExpiredModal = dest.readParcelable(ModalDTO.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SessionConfigDTO{" +
                "expirationDateInMillis=" + expirationDateInMillis +
                ", sessionExpiredModal=" + sessionExpiredModal +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        destination.writeLong(expirationDateInMillis);
        destination.writeParcelable(sessionExpiredModal, flags);
    }

    public static final Parcelable.Creator<SessionConfigDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(19);

    public final long getExpirationDateInMillis() {
        return this.expirationDateInMillis;
    }

    public final ModalDTO getSessionExpiredModal() {
        return this.sessionExpiredModal;
    }
}
