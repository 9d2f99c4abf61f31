/*
 * Background consumer that moves tracks from an in-memory deque into the database. run() blocks on
 * take() forever and hands each track to storeTrack. storeTrack opens a connection, decorates the
 * track through MelidataCore's uidManager, inserts it and closes the connection on every path.
 * Tracks that can't be stored are appended back to the deque for another attempt, and two counters
 * limit reporting to the first two failures of each kind.
 */
package com.quanerex.android.melidata;

import android.content.Context;

import com.google.gson.Gson;
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.util.concurrent.LinkedBlockingDeque;

public class TrackQueue implements Runnable {
    /**
     * Unbounded deque: producers add and run() takes from the head, so retried tracks go behind
     * the ones already waiting.
     */
    public LinkedBlockingDeque queue;
    public Context context;
    /**
     * These counters are never reset, so only the first two failures over the queue's lifetime are
     * logged and reported.
     */
    public int openFailureCount = 0;
    public int errorCount = 0;

    public TrackQueue(Context context) {
        this.context = context;
        queue = new LinkedBlockingDeque<>();
    }

    @Override
    public final void run() {
        // The loop never exits; catching here keeps the worker thread alive after an exception or
        // error, so later tracks are still processed.
        while (true) {
            try {
                Track track = (Track) queue.take();
                if (track != null) {
                    storeTrack(track);
                }
            } catch (Exception e) {
                RemediesViewUtils.logListener.log(new com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.ERROR, "Track Queue Thread failed, start running again"));
                CrashReporter.reportException(new TrackableException("Track Queue Thread failed, start running again"));
            } catch (Throwable e) {
                com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingError("Track Queue Thread failed with Throwable. We should start running again", e);
                CrashReporter.reportException(new TrackableException("Track Queue Thread failed with Throwable. We should start running again"));
            }
        }
    }

    public final void storeTrack(Track track) {
        // Always tries to reopen the database
        try {
            boolean isOpen = DatabaseManager.instance.openConnection(context);
            if (isOpen) {
                // Decoration runs only after a successful open, so a track that is re-queued after
                // a failed insert is decorated again on its next attempt.
                MelidataCore.INSTANCE.uidManager.decorate(track);

                // Add to database
                DatabaseManager.instance.addTrack(track);

                // Debug mode: serialize the track details
                if (MelidataCore.INSTANCE.debugMode) {
                    if (track.getExperiments() != null && !track.getExperiments().isEmpty()) {
                        String experimentsJson = new Gson().toJson(track.getExperiments());
                    }

                    String userInfoJson = new Gson().toJson(track.getUserInfo());

                    track.getType();
                    track.getPath();
                    String eventDataJson = new Gson().toJson(track.getEventData());
                }
            } else {
                ++openFailureCount;
                // While the counter is 1 or 2 the warning is logged and reported; from the third
                // failed open on, the track is re-queued silently.
                if (openFailureCount <= 2) {
                    RemediesViewUtils.logListener.log(new com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.WARN, "Cannot open database to add track"));
                    OnboardingDataSource.logException(new TrackableException("Cannot open database to add track"));
                }
                queue.add(track); // add the track to the queue to try again
            }
        } catch (Throwable e) {
            // The nested try covers a failure of the re-add itself; in that case the track is
            // dropped and only reported.
            try {
                ++errorCount;
                if (errorCount <= 2) {
                    com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingWarning("Error in adding track will be reinserted", e);
                    CrashReporter.reportException(new TrackableException("Error in adding track will be reinserted", e));
                }
                queue.add(track); // add the track to the queue to try again
            } catch (Throwable e1) {
                if (errorCount <= 2) {
                    com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingWarning("Error in adding track, track is lost", e1);
                    CrashReporter.reportException(new TrackableException("Error in adding track, track is lost", e1));
                }
            }
        } finally {
            // The finally block closes the connection on every path, including after a failed
            // open.
            try {
                DatabaseManager.instance.closeConnection();
            } catch (Throwable e4) {
                String message = "Error closing the database for track path" + track.getPath();
                com.google.mlkit.vision.common.internal.TrackingHelpers.logTrackingError(message, e4);
                CrashReporter.reportException(new TrackableException("Error closing the database for track path " + track.getPath(), e4));
            }
        }
    }
}
