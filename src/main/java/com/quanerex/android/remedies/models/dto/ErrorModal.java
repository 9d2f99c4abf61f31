/*
 * Holds the four strings of a server error modal and carries them between Android components as a
 * Parcel. writeToParcel writes id, title, message and buttonText in that order, and the Parcel
 * constructor reads them back in the same order. The no-argument constructor leaves all four
 * fields null, and the class has no setters.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * An error the server asks to show as a modal: its id (what tracking reports), title, message and
 * the text of its one button.
 */
@KeepName
@Model
public class ErrorModal implements Parcelable {

    /**
     * Android looks up this public static field named CREATOR when it rebuilds an ErrorModal from
     * a Parcel.
     */
    public static final Parcelable.Creator<ErrorModal> CREATOR = new ErrorModalCreator();

    private String id;
    private String title;
    private String message;
    private String buttonText;

    public ErrorModal() {
    }

    /**
     * The reads must stay in writeToParcel's order: all four are strings, so a swapped pair would
     * silently put the title into message.
     */
    public ErrorModal(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        buttonText = parcel.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(buttonText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
