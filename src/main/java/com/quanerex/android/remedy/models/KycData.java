/*
 * Carries the parameters of a flow request (initiative, flow type, callback, landing and congrats
 * flags, query map and configuration token) and moves them across Android parcels. writeToParcel
 * and the Parcel constructor must keep the same field order, because a parcel holds values by
 * position only. isValid requires a non-empty initiative and flow type before the data is used.
 */
package com.quanerex.android.remedy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;

import java.util.Map;

@Model
public class KycData implements Parcelable {
    /**
     * The only non-final field, and public, so callers can replace the callback after
     * construction; every other value is fixed once built.
     */
    public String callback;
    private final String initiative;
    private final String flowType;
    private final boolean landing;
    private final boolean congrats;
    private final String configurationToken;
    private final Map<String, String> queries;

    public KycData(
        String initiative,
        String callback,
        String flowType,
        boolean landing,
        boolean congrats,
        Map<String, String> queries,
        String configurationToken
    ) {
        this.initiative = initiative;
        this.callback = callback;
        this.flowType = flowType;
        this.landing = landing;
        this.congrats = congrats;
        this.queries = queries;
        this.configurationToken = configurationToken;
    }

    public final String getConfigurationToken() {
        return configurationToken;
    }

    public final String getFlowType() {
        return flowType;
    }

    public final String getInitiative() {
        return initiative;
    }

    public final Map<String, String> getQueries() {
        return queries;
    }

    public final boolean isCongrats() {
        return congrats;
    }

    public final boolean isLanding() {
        return landing;
    }

    /**
     * Whether a flow can be requested with this data: it names its initiative and its flow.
     */
    public final boolean isValid() {
        // Both fields are checked for null and for empty, and either case gives false; for example
        // initiative "a" with flowType "" returns false.
        return initiative != null && !initiative.isEmpty() && flowType != null && !flowType.isEmpty();
    }

    /**
     * Reads in the order writeToParcel writes: initiative, callback, flowType, two flag bytes, the
     * map, then the token. Reordering either side shifts every later value.
     */
    public KycData(Parcel in) {
        initiative = in.readString();
        callback = in.readString();
        flowType = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        landing = in.readByte() != 0;
        congrats = in.readByte() != 0;
        queries = in.readHashMap(String.class.getClassLoader());
        configurationToken = in.readString();
    }

    public static final Creator<KycData> CREATOR = (Creator) new TraceParcelCreator(24);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initiative);
        dest.writeString(callback);
        dest.writeString(flowType);
        dest.writeByte((byte) (landing ? 1 : 0));
        dest.writeByte((byte) (congrats ? 1 : 0));
        dest.writeMap(queries);
        dest.writeString(configurationToken);
    }
}
