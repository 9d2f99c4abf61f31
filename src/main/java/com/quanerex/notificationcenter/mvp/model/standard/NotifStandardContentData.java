/*
 * Holds plain notification content: the shared content fields plus one NotifCenterLabel text. The
 * text is written to a Parcel after the parent's fields and read back in the same order.
 * Rebuilding goes through the public two-argument constructor, which delegates to the private one.
 */
package com.quanerex.notificationcenter.mvp.model.standard;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxMarker;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;
import com.quanerex.notificationcenter.mvp.model.NotifAbstractContentData;
import com.quanerex.notificationcenter.mvp.model.NotifCenterLabel;

@Model
public class NotifStandardContentData extends NotifAbstractContentData {

    public static final Parcelable.Creator<NotifStandardContentData> CREATOR = new ParcelableModelCreator(28);

    /**
     * Stays null on a default-built object; writeParcelable carries that null through the Parcel.
     */
    private NotifCenterLabel text;

    public NotifStandardContentData() {
    }

    public final NotifCenterLabel getText() {
        return text;
    }

    /*                                                                                      *
     * ###################################################################################  *
     * #################################   ANDROID CONTRACT   ############################  *
     * ###################################################################################  *
     *                                                                                      */

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(text, flags);
    }

    @SuppressWarnings("WeakerAccess")
    private NotifStandardContentData(Parcel in) {
        super(in);
        // Must run after super(in), because the label follows the parent's fields in the stream.
        text = in.readParcelable(NotifStandardContentData.class.getClassLoader());
    }

    // Entry point for the shared parcelable creator
    public NotifStandardContentData(Parcel in, FloxMarker marker) {
        // The FloxMarker is ignored; it only separates this public signature from the private
        // Parcel constructor.
        this(in);
    }

}
