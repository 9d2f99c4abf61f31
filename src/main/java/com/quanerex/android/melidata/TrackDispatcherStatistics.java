package com.quanerex.android.melidata;

import android.content.Context;

import com.quanerex.android.melidata.storage.MelidataStorageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics live in MelidataStorageManager rather than in fields, so they persist across runs.
 * Every method needs the context set by startTrackDispatcherStatistics first.
 */
public final class TrackDispatcherStatistics {

    public static final TrackDispatcherStatistics INSTANCE = new TrackDispatcherStatistics();

    public Context context;
    public int sendLimit = 30;

    /**
     * Stores the context used to access the storage and initializes the statistics
     * if they were never stored.
     *
     * @param argContext the context used to access the storage.
     */
    public void startTrackDispatcherStatistics(Context argContext) {
        context = argContext;

        // Resets only when no send counter was ever stored, so statistics from earlier runs are
        // kept.
        if (MelidataStorageManager.getStatisticsSendCounter(context) == null) {
            resetStatistics();
        }
    }

    /**
     * Receives a new error for accumulate on the map.
     *
     * @param errorName the error name to save.
     * @param startTime the time to take into account
     */
    public final void recordError(String errorName, long startTime) {
        // Any failure, including a null context or stored map, is swallowed so recording
        // statistics never interrupts the caller.
        try {
            Map<String, Integer> errorsCounterMap = getErrorsCounterMap();
            Map<String, Long> errorsTotalTimeMap = getErrorsTotalTimeMap();

            Integer counter = errorsCounterMap.get(errorName);
            Long time = errorsTotalTimeMap.get(errorName);
            // Count and total time are reset together when either is missing, which keeps the two
            // maps paired per error name.
            if ((counter == null) || (time == null)) {
                counter = 0;
                time = (long) 0;
            }

            counter++;
            // startTime is in epoch millis. For example, a start of 1000 with the clock at 1250
            // adds 250 to this error's total.
            time += System.currentTimeMillis() - startTime;

            errorsCounterMap.put(errorName, counter);
            errorsTotalTimeMap.put(errorName, time);

            MelidataStorageManager.setStatisticsErrorsCounterMap(context, errorsCounterMap);
            MelidataStorageManager.setStatisticsErrorsTotalTimeMap(context, errorsTotalTimeMap);
        } catch (Exception e) {
            // Errors while saving the statistics are ignored.
        }
    }

    /**
     * Resets all the statistics to their initial values.
     */
    public final void resetStatistics() {
        HashMap<String, Integer> errorsCounterMap = new HashMap<>();
        MelidataStorageManager.setStatisticsErrorsCounterMap(context, errorsCounterMap);

        HashMap<String, Long> errorsTimeMap = new HashMap<>();
        MelidataStorageManager.setStatisticsErrorsTotalTimeMap(context, errorsTimeMap);

        MelidataStorageManager.setStatisticsTotalTime(context, 0);
        MelidataStorageManager.setStatisticsSendCounter(context, 0);
        MelidataStorageManager.setStatisticsTracksCounter(context, 0);
        MelidataStorageManager.setStatisticsStreamTracksCounter(context, 0);
        MelidataStorageManager.setStatisticsMelidataCompleteDispatchCounter(context, 0);
        MelidataStorageManager.setStatisticsStreamCompleteDispatchCounter(context, 0);

        Date statisticsLastReset = new Date();
        MelidataStorageManager.setStatisticsLastStatisticsTimestamp(context, statisticsLastReset);

        Date statisticsLastSend = new Date();
        MelidataStorageManager.setStatisticsLastSendTimestamp(context, statisticsLastSend);
    }

    /**
     * Get the current number of sends.
     *
     * @return the stored counter, or 0 if there is none
     */
    public final int getSendCounter() {
        Integer counter = MelidataStorageManager.getStatisticsSendCounter(context);
        return (counter != null) ? counter : 0;
    }

    public final Map<String, Integer> getErrorsCounterMap() {
        return MelidataStorageManager.getStatisticsErrorsCounterMap(context);
    }

    public final Map<String, Long> getErrorsTotalTimeMap() {
        return MelidataStorageManager.getStatisticsErrorsTotalTimeMap(context);
    }

    /**
     * sendSize tracks are added to the stream or the melidata counter depending on stream. time is
     * the send's start in epoch millis.
     */
    public final void recordSend(int sendSize, long time, boolean stream) {
        //Update the number of sends done by the dispatcher.
        int sendCount = getSendCounter();
        sendCount++;
        MelidataStorageManager.setStatisticsSendCounter(context, sendCount);

        //Update the track count sent.
        if (stream) {
            // STREAM
            Integer aux2 = MelidataStorageManager.getStatisticsStreamTracksCounter(context);
            aux2 = aux2 != null ? aux2 : 0;
            MelidataStorageManager.setStatisticsStreamTracksCounter(context, (aux2 + sendSize));
        } else {
            // MELIDATA
            Integer aux = MelidataStorageManager.getStatisticsTracksCounter(context);
            aux = aux != null ? aux : 0;
            MelidataStorageManager.setStatisticsTracksCounter(context, (aux + sendSize));
        }

        //Save the data about the send, in this case, the last timestamp for send.
        Date statisticsLastSend = new Date();
        MelidataStorageManager.setStatisticsLastSendTimestamp(context, statisticsLastSend);

        // Elapsed millis are stored as int. For example, time 10000 with the clock at 10350 adds
        // 350 to the total.
        int endTime = (int) (System.currentTimeMillis() - time);
        Integer totalTime = MelidataStorageManager.getStatisticsTotalTime(context);
        totalTime = totalTime != null ? totalTime : 0;
        MelidataStorageManager.setStatisticsTotalTime(context, (totalTime + endTime));
    }
}
