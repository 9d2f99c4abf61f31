/*
 * Holds a notification's content with one Picture besides the shared content fields. It moves
 * across Parcels by writing the picture after the parent's fields and reading it back in the same
 * order. NotifOrderContentData builds on it, so this layout also starts that subclass's parcel.
 */
package com.quanerex.notificationcenter.mvp.model.picture;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;
import com.quanerex.notificationcenter.mvp.model.NotifAbstractContentData;
import com.quanerex.notificationcenter.mvp.model.Picture;

@Model
public class NotifPictureContentData extends NotifAbstractContentData {

    public static final Parcelable.Creator<NotifPictureContentData> CREATOR = new ParcelableModelCreator(26);

    /**
     * Stays null on a default-built object; writeParcelable and readParcelable carry a null
     * picture through a Parcel as null.
     */
    private Picture picture;

    public NotifPictureContentData() {
    }

    public final Picture getPicture() {
        return picture;
    }

    /*                                                                                      *
     * ###################################################################################  *
     * #################################   ANDROID CONTRACT   ############################  *
     * ###################################################################################  *
     *                                                                                      */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(picture, flags);
    }

    @SuppressWarnings("WeakerAccess")
    public NotifPictureContentData(Parcel in) {
        super(in);
        // Picture's class loader lets the Parcel find the concrete Picture class when rebuilding
        // it.
        picture = in.readParcelable(Picture.class.getClassLoader());
    }
}
