package com.quanerex.android.melidata;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;
import java.util.Map;

/**
 * Body returned by the track endpoints. The configuration is a flat map of strings.
 */
@Model
public class TrackSender$Response {
    @SerializedName("records")
    public List<TrackSender$Record> records;

    @SerializedName("failed_record_count")
    public int failedRecordCount;

    @SerializedName("configuration")
    public Map<String, String> configuration;
}
