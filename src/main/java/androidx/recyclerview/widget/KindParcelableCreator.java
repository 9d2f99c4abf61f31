/*
 * Kind 20 rebuilds a whole TracksDefinition by creating nested creators: 23 for analytics, 27 for
 * melidata and 21 for adjust. These in turn use 26 and 25 for pages and events, 24 for dimensions,
 * 28 and 29 for melidata events and their data, and 22 for revenue. readStringMap and readList
 * decode the flagged collections, each nested creator continuing from the same parcel position.
 * newArray gives a typed array for the same kinds.
 */
package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.android.bravotracker.TracksDefinition;
import com.tortadex.android.bravotracker.adjust.Adjust;
import com.tortadex.android.bravotracker.adjust.AdjustRevenue;
import com.tortadex.android.bravotracker.analytics.Analytics;
import com.tortadex.android.bravotracker.analytics.AnalyticsDimension;
import com.tortadex.android.bravotracker.analytics.AnalyticsEvent;
import com.tortadex.android.bravotracker.analytics.AnalyticsPage;
import com.tortadex.android.bravotracker.melidata.Melidata;
import com.tortadex.android.bravotracker.melidata.MelidataEvent;
import com.tortadex.android.bravotracker.melidata.MelidataEventData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parcelable.Creator whose class is picked by {@link #kind}: each branch reads the fields in the order
 * the class's writeToParcel writes them (a nullable object or collection is preceded by a 0/1 flag,
 * a collection by its size).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class KindParcelableCreator implements Parcelable.Creator {

    // Fixed at construction; createFromParcel throws for an unknown kind, while newArray falls
    // back to Object[].
    public final int kind;

    public KindParcelableCreator(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(final Parcel in) {
        // Each read advances the parcel, so reading one field out of order shifts every field
        // after it.
        switch (kind) {
            case 16:
                return new com.google.firebase.perf.metrics.NamedCounter(in);
            case 20: {
                // For example, flags 1, 0, 1 read an Analytics and an Adjust and leave melidata
                // null.
                final Analytics analytics = in.readInt() == 0 ? null : (Analytics) new KindParcelableCreator(23).createFromParcel(in);
                final Melidata melidata = in.readInt() == 0 ? null : (Melidata) new KindParcelableCreator(27).createFromParcel(in);
                final Adjust adjust = in.readInt() == 0 ? null : (Adjust) new KindParcelableCreator(21).createFromParcel(in);
                return new TracksDefinition(analytics, melidata, adjust);
            }
            case 21: {
                final String eventToken = in.readString();
                final String orderId = in.readString();
                final AdjustRevenue revenue = in.readInt() == 0 ? null : (AdjustRevenue) new KindParcelableCreator(22).createFromParcel(in);
                final String callbackId = in.readString();
                final Map<String, String> callbackParameters = readStringMap(in);
                final Map<String, String> partnerParameters = readStringMap(in);
                return new Adjust(eventToken, orderId, revenue, callbackId, callbackParameters, partnerParameters);
            }
            case 22:
                // Reads the amount as a double, then the currency string.
                return new AdjustRevenue(in.readDouble(), in.readString());
            case 23: {
                final AnalyticsPage view = in.readInt() == 0 ? null : (AnalyticsPage) new KindParcelableCreator(26).createFromParcel(in);
                final AnalyticsEvent event = in.readInt() == 0 ? null : (AnalyticsEvent) new KindParcelableCreator(25).createFromParcel(in);
                // Java evaluates arguments left to right, so the first string read becomes the
                // third constructor argument and the second the fourth.
                return new Analytics(view, event, in.readString(), in.readString());
            }
            case 24:
                // An int, then a value read with this class's loader, in that order.
                return new AnalyticsDimension(in.readInt(), in.readValue(KindParcelableCreator.class.getClassLoader()));
            case 25: {
                final String category = in.readString();
                final String action = in.readString();
                final String label = in.readString();
                // The three strings come first; the dimension list, whose elements use kind 24, is
                // read last.
                return new AnalyticsEvent(category, action, label, readList(in, new KindParcelableCreator(24)));
            }
            case 26: {
                final String pageId = in.readString();
                return new AnalyticsPage(pageId, readList(in, new KindParcelableCreator(24)));
            }
            case 27: {
                // View and event both use kind 28, each behind its own flag.
                final MelidataEvent view = in.readInt() == 0 ? null : (MelidataEvent) new KindParcelableCreator(28).createFromParcel(in);
                final MelidataEvent event = in.readInt() == 0 ? null : (MelidataEvent) new KindParcelableCreator(28).createFromParcel(in);
                return new Melidata(view, event);
            }
            case 28: {
                final String path = in.readString();
                return new MelidataEvent(path, readList(in, new KindParcelableCreator(29)));
            }
            case 29:
                return new MelidataEventData(in.readString(), in.readValue(KindParcelableCreator.class.getClassLoader()));
            default:
                // Throws rather than returning null.
                throw new IllegalStateException("No parcelable class for kind " + kind);
        }
    }

    @Override
    public Object[] newArray(final int size) {
        switch (kind) {
            case 16:
                return new com.google.firebase.perf.metrics.NamedCounter[size];
            case 20:
                return new TracksDefinition[size];
            case 21:
                return new Adjust[size];
            case 22:
                return new AdjustRevenue[size];
            case 23:
                return new Analytics[size];
            case 24:
                return new AnalyticsDimension[size];
            case 25:
                return new AnalyticsEvent[size];
            case 26:
                return new AnalyticsPage[size];
            case 27:
                return new Melidata[size];
            case 28:
                return new MelidataEvent[size];
            case 29:
                return new MelidataEventData[size];
            default:
                // Unknown kinds still get an array, of plain Object.
                return new Object[size];
        }
    }

    // A 0 flag gives null, not an empty map. Otherwise, for example, flag 1, size 2, then k1, v1,
    // k2, v2 gives {k1=v1, k2=v2} in write order. A repeated key keeps its last value, and a
    // negative size makes LinkedHashMap throw IllegalArgumentException.
    private static Map<String, String> readStringMap(final Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        final int size = in.readInt();
        final Map<String, String> map = new LinkedHashMap<>(size);
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    // A 0 flag gives null. Otherwise the size is read and each element is decoded by the given
    // creator, which continues from the current parcel position, so an element's own flags and
    // lists are consumed in place. A negative size makes ArrayList throw IllegalArgumentException.
    private static List readList(final Parcel in, final KindParcelableCreator element) {
        if (in.readInt() == 0) {
            return null;
        }
        final int size = in.readInt();
        final List list = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            list.add(element.createFromParcel(in));
        }
        return list;
    }
}
