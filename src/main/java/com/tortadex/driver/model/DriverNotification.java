/*
 * Carries a notification's title, description, image id, current step, a track object and a data
 * object, and moves them across an Android Parcel. The Parcel constructor reads the four strings
 * and then the two nested Parcelables, in the same order that writeToParcel writes them. equals
 * and hashCode look only at the four strings. Two notifications with different tracks or data
 * therefore still compare equal and hash alike.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class DriverNotification implements Parcelable {

    private static final int SALT_HASH = 31;

    private final String title;

    private final String description;

    private final String imageId;

    private final String currentStep;

    private final TrackDTO tracks;

    private final DriverNotificationDataDTO data;

    //region METHODS

    public DriverNotification(final Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.imageId = in.readString();
        this.currentStep = in.readString();
        // Nested Parcelables are read with their own class's loader so the platform can find their
        // CREATOR. A null written by writeToParcel comes back as null.
        this.tracks = in.readParcelable(TrackDTO.class.getClassLoader());
        this.data = in.readParcelable(DriverNotificationDataDTO.class.getClassLoader());
    }

    //region EQUALS-HASHCODE-TOSTRING

    @Override
    public final boolean equals(final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final DriverNotification that = (DriverNotification) object;

        // Each string is compared null-safely. Two nulls match, a null and a non-null do not, and
        // otherwise String.equals decides.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (imageId != null ? !imageId.equals(that.imageId) : that.imageId != null) return false;
        return currentStep != null ? currentStep.equals(that.currentStep) : that.currentStep == null;
    }

    @Override
    public final int hashCode() {
        // Combines the four string hashes with multiplier 31, using 0 for a null field. For title
        // "a" (hash 97) and the other fields null, the result is 97·31·31·31 = 2889727.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (imageId != null ? imageId.hashCode() : 0);
        result = 31 * result + (currentStep != null ? currentStep.hashCode() : 0);
        // tracks and data are left out, as in equals
        return result;
    }

    @Override
    public String toString() {
        return "DriverNotification{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imageId='" + imageId + '\'' +
                ", currentStep='" + currentStep + '\'' +
                ", tracks=" + tracks +
                ", data=" + data +
                '}';
    }

    //endregion EQUALS-HASHCODE-TOSTRING

    //endregion METHODS

    //region COMMONS

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // Writes the fields in the exact order the Parcel constructor reads them, so adding a
        // field means changing both places in step.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imageId);
        dest.writeString(this.currentStep);
        dest.writeParcelable(this.tracks, flags);
        dest.writeParcelable(this.data, flags);
    }

    public static final Parcelable.Creator<DriverNotification> CREATOR = (Parcelable.Creator) new ModelParcelCreator(14);

    //endregion COMMONS

    //region GETTERS AND SETTERS

    public final String getCurrentStep() {
        return currentStep;
    }

    public final DriverNotificationDataDTO getData() {
        return data;
    }

    public final String getDescription() {
        return description;
    }

    public final String getImageId() {
        return imageId;
    }

    public final String getTitle() {
        return title;
    }

    public final TrackDTO getTracks() {
        return tracks;
    }

    //endregion GETTERS AND SETTERS
}
