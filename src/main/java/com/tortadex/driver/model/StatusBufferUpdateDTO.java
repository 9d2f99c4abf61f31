/*
 * Wraps a status value with a creation timestamp, an extra data map and an optional event
 * position; it is not Parcelable.
 */
package com.tortadex.driver.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.Map;

@Model
public class StatusBufferUpdateDTO {

    private final HashMap value;

    private final HashMap<String, Object> data = new HashMap<>();

    private final Number timestamp;

    private PositionDTO eventPosition;

    public StatusBufferUpdateDTO(HashMap value) {
        this.value = value;
        // Captures the wall-clock time in milliseconds at construction, boxed as a Long.
        this.timestamp = System.currentTimeMillis();
    }

    //region EQUALS-HASHCODE-TOSTRING

    @Override
    public String toString() {
        return "StatusBufferUpdateDTO{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                ", data=" + data +
                ", eventPosition=" + eventPosition +
                '}';
    }

    //endregion EQUALS-HASHCODE-TOSTRING

    public final void addData(final Map data) {
        // A null map is ignored, and for duplicate keys the incoming value replaces the stored
        // one.
        if (data != null) {
            this.data.putAll(data);
        }
    }

    public final void setEventPosition(final PositionDTO eventPosition) {
        this.eventPosition = eventPosition;
    }
}
