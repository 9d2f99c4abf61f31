package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The answer telling the app to poll a pending request: the request to ask for, how many
 * times, how long to wait between asks and the message shown meanwhile.
 */
@KeepName
@Model
public class PollingModel extends AbstractModel {

    public static final Parcelable.Creator<PollingModel> CREATOR = new PollingModelCreator();

    private String requestId;
    private String message;
    private int retries;
    private long delay;

    public PollingModel() {
        super();
    }

    public PollingModel(Parcel parcel) {
        super(parcel);
        requestId = parcel.readString();
        message = parcel.readString();
        retries = parcel.readInt();
        delay = parcel.readLong();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMessage() {
        return message;
    }

    public int getRetries() {
        return retries;
    }

    public long getDelay() {
        return delay;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(requestId);
        parcel.writeString(message);
        parcel.writeInt(retries);
        parcel.writeLong(delay);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
