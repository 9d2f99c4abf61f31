package androidx.appcompat.app;

import com.google.android.gms.location.LocationRequest;
import com.tortadex.driver.service.LocationRequestSource;

/**
 * The driver's location request sources, picked by the selector given to the constructor:
 * 0 is the default single fix (high accuracy, updates stop after the first result, as
 * MeliDriverLocationProvider uses it); 1 is the delivery detail screen, which keeps listening
 * (balanced accuracy, an update every 10 s, at most every 5 s).
 */
public final class KindLocationRequestSource implements LocationRequestSource {

    public final int kind;

    public KindLocationRequestSource(int kind) {
        this.kind = kind;
    }

    @Override
    public final LocationRequest createLocationRequest() {
        if (kind == 1) {
            return LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(10000L)
                    .setFastestInterval(5000L);
        }
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000L)
                .setFastestInterval(500L)
                .setNumUpdates(1);
    }

    @Override
    public final boolean shouldContinueUpdates() {
        return kind == 1;
    }
}
