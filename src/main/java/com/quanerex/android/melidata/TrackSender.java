package com.quanerex.android.melidata;

import java.util.Map;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Holds Record.
 */
public final class TrackSender {

    private TrackSender() {
    }

    /**
     * One per-record result in a send response. The field names follow the JSON keys.
     */
    @Model
    public static class Record {
        @SerializedName("status")
        public int status;

        @SerializedName("error_code")
        public String errorCode;

        @SerializedName("error_message")
        public String errorMessage;
    }

    /**
     * Body returned by the track endpoints. The configuration is a flat map of strings.
     */
    @Model
    public static class Response {
        @SerializedName("records")
        public List<TrackSender.Record> records;

        @SerializedName("failed_record_count")
        public int failedRecordCount;

        @SerializedName("configuration")
        public Map<String, String> configuration;
    }
}
