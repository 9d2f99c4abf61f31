package com.quanerex.android.melidata;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * One per-record result in a send response. The field names follow the JSON keys.
 */
@Model
public class TrackSender$Record {
    @SerializedName("status")
    public int status;

    @SerializedName("error_code")
    public String errorCode;

    @SerializedName("error_message")
    public String errorMessage;
}
