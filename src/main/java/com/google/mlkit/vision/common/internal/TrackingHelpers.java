package com.google.mlkit.vision.common.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.facebook.imagepipeline.core.Quadruple;
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.melidata.TrackBuilder;

/**
 * Static helpers of several modules, merged into one class (also the base the screen lock trackers
 * extend). addChallengeData and addTransactionalChallengeData add a login challenge's fields to a
 * track: the first for the login's own flow, the second for a transactional one, which also carries
 * its authentication id. A null response adds nothing.
 * logTrackingError logs a failure of the tracking library at ERROR level to the app's log listener,
 * logTrackingWarning one it recovers from (the track is queued again) at WARN level.
 * separatorDecorationIndex is the index of a flox paginated list's separator decoration, or -1 when
 * it has none yet. hasCameraPermission tells whether the app holds the camera permission (a camera
 * screen checks it before it starts). For the notification center's pictures and bullets, isImageUrl
 * tells an image url (http or https) from the name of a local drawable, and drawableId is the id of
 * the drawable of that name (0 when the app has none).
 */
public class TrackingHelpers {

    protected TrackingHelpers() {
    }

    public static void addChallengeData(TrackBuilder track, ChallengeResponseResource response) {
        if (response != null) {
            track.withData("challenge", response.getIdentifier());
            track.withData("tracking_id", response.getTrackingId());
        }
    }

    public static void addTransactionalChallengeData(TrackBuilder track, ChallengeResponseResource response) {
        if (response != null) {
            addChallengeData(track, response);
            track.withData("authentication_id", response.getAutenticationId());
        }
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void logTrackingError(String message, Throwable throwable) {
        RemediesViewUtils.logListener.log(new Quadruple(LogSeverityLevel.ERROR, message, throwable));
    }

    public static void logTrackingWarning(String message, Throwable throwable) {
        RemediesViewUtils.logListener.log(new Quadruple(LogSeverityLevel.WARN, message, throwable));
    }

    public static int separatorDecorationIndex(androidx.recyclerview.widget.RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i)
                    instanceof com.quanerex.android.flox.engine.widgets.item_decorators.SeparatorItemDecoration) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isImageUrl(String value) {
        if (value == null) {
            return false;
        }
        final String scheme = android.net.Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static int drawableId(String name, android.content.Context context) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
