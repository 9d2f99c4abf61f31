/*
 * Holds two app-wide settings, a cache version number and a list of image strings to preload, and
 * carries them across an Android Parcel. The Parcel constructor and writeToParcel must handle the
 * list first and the long second, in matching order.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ApplicationConfig implements Parcelable {

    private final long imagesCacheVersion;

    private final List<String> imagesToPreload;

    /**
     * Rebuilds the object from a Parcel in the order writeToParcel wrote it. Swapping the two
     * reads would misread the stream.
     */
    public ApplicationConfig(final Parcel dest) {
        imagesToPreload = dest.createStringArrayList();
        imagesCacheVersion = dest.readLong();
    }

    //region METHODS

    public static final Creator<ApplicationConfig> CREATOR = (Creator) new ModelParcelCreator(12);

    @Override
    public String toString() {
        return "ApplicationConfig{" +
                "imagesToPreload=" + imagesToPreload +
                ", imagesCacheVersion=" + imagesCacheVersion +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        destination.writeStringList(imagesToPreload);
        destination.writeLong(imagesCacheVersion);
    }

    //endregion METHODS

    //region GETTER

    public final long getImagesCacheVersion() {
        return imagesCacheVersion;
    }

    public final List<String> getImagesToPreload() {
        return imagesToPreload;
    }

    //endregion GETTER
}
