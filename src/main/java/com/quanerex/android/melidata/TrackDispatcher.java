/*
 * Sends tracks stored in the local database to the remote sender in timed rounds, sorts the
 * per-record results by status code, and then deletes, keeps or bumps the retry count of each
 * stored track. dispatch opens the database, picks retrieve and request sizes by connection type,
 * and reads two lists: plain tracks and stream tracks. It runs sendBatches on each list, merges
 * the two status maps, hands the result to handleResponseStatuses, closes the connection and
 * schedules the next round on a single-thread scheduler. sendBatches can also prepend a statistics
 * control track, sign tracks that lack a uid, and apply server configuration to this dispatcher,
 * the database manager, experiments, the blocklist and location settings. The sizes, backoff,
 * pending count and throttle counters are instance fields shared by every round.
 */
package com.quanerex.android.melidata;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.TrackDecorator;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.experiments.ExperimentsCache;
import com.quanerex.android.melidata.experiments.ExperimentsManager;
import com.quanerex.android.melidata.featureflags.FeatureFlags;
import com.quanerex.android.melidata.storage.AuthTokenManager;
import com.quanerex.android.melidata.storage.ExperimentPreserveManager;
import com.quanerex.android.melidata.storage.GpsManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.melidata.storage.UidManager;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each dispatch round ends by scheduling the next one, so a single call to dispatch or
 * scheduleDispatch keeps the loop running for the life of the scheduler.
 */
public final class TrackDispatcher {
    /**
     * One shared serializer turns each request body into JSON.
     */
    public static Gson gson = new Gson();
    /**
     * In dispatch, batchSize is how many tracks are read from each database list per round, and
     * bulkSize is how many go into one request. With the defaults on a non-WIFI connection, up to
     * 40 tracks per list are sent in requests of 10, which is at most 4 requests per list.
     */
    public int batchSize = 40;
    public int bulkSize = 10;
    /**
     * These replace batchSize and bulkSize when the connection type name is "WIFI". batchSizeWifi
     * is also the pending-count threshold that scheduleDispatch uses to skip the delay.
     */
    public int batchSizeWifi = 80;
    public int bulkSizeWifi = 20;
    /**
     * Delay in seconds before the next round. Every RequestException doubles it while it is below
     * 600, so it goes 1, 2, 4 … 512, 1024 and then stays. The only thing in this class that lowers
     * it is the scheduled_dispatch_interval configuration value.
     */
    public long backoffSeconds = 1L;
    /**
     * Because the executor has one thread, rounds run one after another and never overlap.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Counts consecutive failed database opens. A successful open sets it back to 0.
     */
    public int dbOpenFailures = 0;

    // error reporting throttles
    public int fullDiskLogs = 0;
    /**
     * These throttles are only ever incremented, so each kind of error is reported at most twice
     * for the life of this instance.
     */
    public int dispatchErrorLogs = 0;
    public int dbOpenLogs = 0;

    /**
     * Total stored tracks after the last successful round. scheduleDispatch reads it to decide
     * whether to wait.
     */
    public int pendingTracksCount = 0;
    /**
     * Walks the status map only when the MelidataCore tag is loggable at level 4 (Log.INFO). It
     * changes no state.
     */
    public final void logResponses(Map responses) {
        if (Log.isLoggable(MelidataCore.class.getSimpleName(), 4)) {
            for (Map.Entry<Integer, List<Track>> response : ((Map<Integer, List<Track>>) responses).entrySet()) {
                Objects.toString(response.getKey());
                response.getValue().size();
            }
        }
    }
    /**
     * Does nothing but reschedule when the core has no site or is inactive. Otherwise it runs one
     * full round: read, send, merge, apply statuses, close.
     */
    public final void dispatch() {
        MelidataCore core = MelidataCore.INSTANCE;
        if (core.getSite() != null && core.active) {
            try {
                // open new database connection
                DatabaseManager db = DatabaseManager.instance;
                // A failed open skips sending for this round, but the round still reaches
                // scheduleDispatch.
                if (!db.openConnection(core.context)) {
                    // Only the first two failed opens are reported.
                    if (++dbOpenLogs <= 2) {
                        OnboardingDataSource.trackException(new TrackableException("Melidata database cannot be opened, wont process track dispatch"));
                    }
                    // A successful open resets this count, so only from the third consecutive
                    // failed open onward does a failure recreate the database.
                    if (++dbOpenFailures > 2) {
                        db.recreateCorruptDatabase(core.context);
                    }
                } else {
                    dbOpenFailures = 0;
                    // This name is compared with "WIFI" below to choose the larger sizes.
                    String connectionType = AddressesFloxUtils.getConnectionTypeName(core.context);
                    Map listOkResponse;
                    Map listNotFoundResponse;
                    // refresh the auth token; failures are ignored
                    try {
                        AuthTokenManager.INSTANCE.ensureAuthToken();
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Taking local copies fixes the sizes for this round, even if sendBatches
                    // applies new server values partway through.
                    int bulkSizeLocal = bulkSize;
                    int batchSizeLocal = batchSize;

                    if ("WIFI".equals(connectionType)) {
                        bulkSizeLocal = bulkSizeWifi;
                        batchSizeLocal = batchSizeWifi;
                    }

                    // Both lists are read before anything is sent. The size of the stream list is
                    // passed on, so the statistics track can leave those tracks out of its pending
                    // counts.
                    List<Track> listMelidataTracks = db.retrieveTracks(batchSizeLocal, false);
                    List<Track> listStreamTracks = db.retrieveTracks(batchSizeLocal, true);
                    // The first call passes isretry false and the second passes true. Only the
                    // first call can attach a statistics track or apply server configuration.
                    listOkResponse = sendBatches(listMelidataTracks, bulkSizeLocal, false, listStreamTracks.size());
                    listNotFoundResponse = sendBatches(listStreamTracks, bulkSizeLocal, true, 0);

                    // append stream results to melidata results with the same status code
                    for (Integer key : ((HashMap<Integer, List<Track>>)listOkResponse).keySet()) {
                        if (((HashMap<Integer, List<Track>>)listNotFoundResponse).containsKey(key)) {
                            List<Track> tracks = ((HashMap<Integer, List<Track>>)listOkResponse).get(key);
                            List<Track> listResponse = ((HashMap<Integer, List<Track>>)listNotFoundResponse).get(key);
                            // Merges in place into the first map. Example: {200:[a,b]} and
                            // {200:[c],500:[d]} become {200:[a,b,c],500:[d]}.
                            tracks.addAll(listResponse);
                        }
                    }

                    // add status codes that only the stream results have
                    for (Integer key : ((HashMap<Integer, List<Track>>)listNotFoundResponse).keySet()) {
                        if (!((HashMap<Integer, List<Track>>)listOkResponse).containsKey(key)) {
                            ((HashMap<Integer, List<Track>>)listOkResponse).put(key, ((HashMap<Integer, List<Track>>)listNotFoundResponse).get(key));
                        }
                    }

                    // The merged map is the single input for deleting, keeping or retrying tracks.
                    logResponses(listOkResponse);
                    handleResponseStatuses(listOkResponse);
                    // Recounted after handleResponseStatuses, so deletions and purges are
                    // reflected before scheduleDispatch reads it.
                    pendingTracksCount = DatabaseManager.instance.getTotalTrackCount();
                }
            } catch (SQLiteFullException sqle) {
                if (++fullDiskLogs <= 2) {
                    CrashReporter.reportException(new TrackableException("Database or disk is full", sqle));
                }
            } catch (Throwable t) {
                if (++dispatchErrorLogs <= 2) {
                    OnboardingDataSource.trackException(new TrackableException("Error dispatching Melidata track", t));
                }
            } finally {
                // Closing in finally, with its errors swallowed, lets the method always reach the
                // reschedule below.
                try {
                    DatabaseManager.instance.closeConnection();
                } catch (Throwable t) {}
            }
        }
        // Rescheduling happens even when the core is inactive, so a later configuration or site
        // change is picked up on a later round.
        scheduleDispatch();
    }

    /**
     * When backoffSeconds is exactly 1 and at least batchSizeWifi tracks are pending, the next
     * round runs at once. Example: 95 pending with batchSizeWifi 80 gives delay 0. After a
     * doubling to 2, the delay stays 2 seconds however many tracks are pending.
     */
    public final synchronized void scheduleDispatch() {
        long backoff = backoffSeconds;
        if (1L == backoff) {
            if (pendingTracksCount >= batchSizeWifi) {
                backoff = 0L;
            }
        }
        scheduler.schedule(() -> dispatch(), backoff, TimeUnit.SECONDS);
    }

    /**
     * Cuts pendingTracks into requests of batchSize and returns a map from status code to the
     * tracks that got it. It stops after the first request that does not fully succeed, so later
     * chunks are missing from the map and their stored rows stay untouched. Example: 25 tracks
     * with size 10 are sent at indexes 9, 19 and 24. If the second request fails, the third is
     * never sent. An empty list returns an empty map.
     */
    public final Map sendBatches(List pendingTracks, int batchSize, boolean isretry, int streamsCount) {
        int statusCode;
        boolean successUpdate;
        TrackDispatcherStatistics statistics;
        Map batchCodesMap = new HashMap();
        ArrayList batch = new ArrayList(batchSize);
        boolean sent = true;
        for (int i = 0; sent && i < pendingTracks.size(); i++) {
            Track track = (Track)pendingTracks.get(i);
            if (batch.size() < batchSize) {
                batch.add(track);
            }
            // A request goes out when the chunk is full or when the last track has been added.
            if (batch.size() != batchSize &&
                    i != pendingTracks.size() - 1) {
                continue;
            }

            statistics = TrackDispatcherStatistics.INSTANCE;
            Track statisticsTrack = null;
            // A statistics control track is built only on non-retry calls, once the send counter
            // reaches sendLimit.
            if (statistics.getSendCounter() >= statistics.sendLimit && !isretry) {
                statisticsTrack = new Track(TrackType.CONTROL);
                statisticsTrack.setId(UUID.randomUUID().toString());
                statisticsTrack.setPath("/melidata/statistics");
                statisticsTrack.setUserTimestamp(System.currentTimeMillis());
                statisticsTrack.addEventData("last_send_timestamp", MelidataStorageManager.getStatisticsLastSendTimestamp(statistics.context));
                statisticsTrack.addEventData("last_statistics_timestamp", MelidataStorageManager.getStatisticsLastStatisticsTimestamp(statistics.context));
                statisticsTrack.addEventData("send_counter", statistics.getSendCounter());
                Integer streamCount = MelidataStorageManager.getStatisticsStreamTracksCounter(statistics.context);
                if (streamCount == null) {
                    streamCount = 0;
                }
                Integer melCount = MelidataStorageManager.getStatisticsTracksCounter(statistics.context);
                if (melCount == null) {
                    melCount = 0;
                }
                // Missing counters count as 0, so tracks_counter is the sum of the stream and
                // plain counters.
                statisticsTrack.addEventData("tracks_counter", streamCount + melCount);
                streamCount = MelidataStorageManager.getStatisticsStreamTracksCounter(statistics.context);
                statisticsTrack.addEventData("stream_tracks_counter", streamCount == null ? 0 : streamCount);
                melCount = MelidataStorageManager.getStatisticsTracksCounter(statistics.context);
                statisticsTrack.addEventData("melidata_tracks_counter", melCount == null ? 0 : melCount);
                Integer totalTimes = MelidataStorageManager.getStatisticsTotalTime(statistics.context);
                double totalTime = (double)(totalTimes == null ? 0 : totalTimes) * 1.0;
                // Example: a total of 3000 ms over a send counter of 10 gives average_ok_time
                // 300.0.
                statisticsTrack.addEventData("average_ok_time", totalTime / (double)statistics.getSendCounter());
                statisticsTrack.addEventData("errors_counter", statistics.getErrorsCounterMap());
                MelidataCore.INSTANCE.uidManager.decorate(statisticsTrack);
                // Average time per grouped error key is its total milliseconds divided by its
                // count. A missing or zero count gives 0.0. Example: 1200 ms over 3 errors for
                // "503_Service Unavailable" gives 400.0.
                HashMap averageErrorsMap = new HashMap(statistics.getErrorsTotalTimeMap().size());
                Iterator iterator = statistics.getErrorsTotalTimeMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    double averageTime;
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    Long totalGroupedErrorsTimeMillis = (Long)entry.getValue();
                    Integer groupedErrorsCount = statistics.getErrorsCounterMap().get(key);
                    if (groupedErrorsCount == null || groupedErrorsCount == 0 || totalGroupedErrorsTimeMillis == null) {
                        averageTime = 0.0;
                    } else {
                        double sC = groupedErrorsCount.intValue();
                        averageTime = totalGroupedErrorsTimeMillis.longValue() * 1.0 / sC;
                    }
                    averageErrorsMap.put(key, averageTime);
                }
                statisticsTrack.addEventData("average_error_time", averageErrorsMap);
                // add DB counters
                DatabaseManager db = DatabaseManager.instance;
                // The tracks in this chunk and the not-yet-sent stream tracks are still in the
                // database, so they are subtracted. Example: total 120, chunk 10, streams 30 gives
                // 80.
                statisticsTrack.addEventData("total_pending_tracks",       db.getTotalTrackCount() - (batch.size() + streamsCount));
                statisticsTrack.addEventData("stream_pending_tracks",      db.getTotalPrivateTrackCount(true) - streamsCount);
                statisticsTrack.addEventData("melidata_pending_tracks",    db.getTotalPrivateTrackCount(false) - batch.size());
                statisticsTrack.addEventData("database_size",              db.getDatabaseSize());
                // get and add complete dispatch counters
                Integer melidataCompleteDispatchCounter = MelidataStorageManager.getStatisticsMelidataCompleteDispatchCounter(statistics.context);
                statisticsTrack.addEventData("melidata_complete_dispatch_counter", melidataCompleteDispatchCounter == null ? 0:melidataCompleteDispatchCounter);
                Integer streamCompleteDispatchCounter = MelidataStorageManager.getStatisticsStreamCompleteDispatchCounter(statistics.context);
                statisticsTrack.addEventData("stream_complete_dispatch_counter", streamCompleteDispatchCounter == null ? 0:streamCompleteDispatchCounter);
                // get feature flags
                FeatureFlags featureFlags = FeatureFlags.instance;
                ArrayList arrayList = new ArrayList();
                Iterator flagIterator = featureFlags.flags.entrySet().iterator();
                if (flagIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) flagIterator.next();
                    // the flag value type is not part of this build, so a stored flag always fails here
                    throw null;
                }
                // The flag map is replaced after being reported, so flags recorded afterwards
                // belong to the next statistics window.
                statisticsTrack.addEventData("feature_flags", arrayList);
                // reset feature flags
                featureFlags.flags = new ConcurrentHashMap<>();
            }

            if (statisticsTrack != null) {
                // Putting the control track at index 0 puts it ahead of the stored tracks in the
                // request, and the request then holds batchSize plus one tracks.
                batch.add(0, statisticsTrack);
            }
            Map body = new HashMap();
            Iterator iterator = batch.iterator();
            while (iterator.hasNext()) {

                Track track2 = (Track)iterator.next();

                // Tracks with no uid get one, and then get a signature and key_version "2" in
                // their secured application info. When no device id is stored, fetchUids runs
                // first. Signing comes after the uid is added, so sign sees the track with its
                // uid.
                if (track2.getUserInfo().get("uid") == null) {
                    MelidataCore core = MelidataCore.INSTANCE;
                    TrackDecorator microtracker = core.uidManager;
                    UidManager manager = (UidManager) microtracker.uidManager;
                    String log = MelidataStorageManager.getDeviceId(manager.context);
                    if (log == null) {
                        manager.fetchUids();
                    }
                    track2.addUserInfoUid(core.getSite());
                    Map securedPath = new HashMap();
                    // An existing secured map is reused, so its other entries are kept beside the
                    // signature.
                    if (track2.getApplicationInfoSecured() != null) {
                        securedPath = (Map)track2.getApplicationInfoSecured();
                    }

                    securedPath.put("signature", microtracker.sign(track2));
                    securedPath.put("key_version", "2");
                    track2.addApplicationInfoSecured(securedPath);
                }

            }

            // The request body is a single object whose "tracks" array holds the chunk, with the
            // statistics track first when there is one.
            body.put("tracks", batch);
            String gsonList = gson.toJson(body);
            // The start time gives the elapsed time passed to recordSend and recordError.
            long startTime = System.currentTimeMillis();

            successUpdate = false;
            TrackSender.Response response = null;
            try {
                if (isretry) {
                    response = MelidataCore.INSTANCE.sender.sendTrack(gsonList, true);
                } else {
                    response = MelidataCore.INSTANCE.sender.sendTrack(gsonList, false);
                }

                if (Log.isLoggable(MelidataCore.class.getSimpleName(), 4)) {
                    // verbose log
                    batch.size();
                    gson.toJson(response);
                }

                // Statistics are reset only after a send returns without an exception. A failed
                // send keeps the counters, so they are reported on a later try.
                if (statisticsTrack != null) {
                    TrackDispatcherStatistics.INSTANCE.resetStatistics();
                }

                TrackDispatcherStatistics.INSTANCE.recordSend(batch.size(), startTime, isretry);
            } catch (RequestException e) {
                // An error with an HTTP response is recorded under "status_message", such as
                // "503_Service Unavailable". A 401 clears the auth token both in memory and in
                // storage.
                if (e.getResponse() != null) {
                    int status = e.getResponse().code();
                    String errorCode = status + "_" + e.getResponse().message();
                    TrackDispatcherStatistics.INSTANCE.recordError(errorCode, startTime);

                    switch (status) {
                        case 401:
                            AuthTokenManager authTokenManager = AuthTokenManager.INSTANCE;
                            authTokenManager.authToken = null;
                            MelidataStorageManager.deleteAuthToken(authTokenManager.context);
                            break;
                        case 406:
                            // For 400 and 406, only the first track of the chunk is deleted from
                            // the database, and the rest stay stored.
                            List noRetryTracks = batch.subList(0, 1);
                            DatabaseManager.instance.deleteTracks(noRetryTracks);
                            break;
                        case 400:
                            noRetryTracks = batch.subList(0, 1);
                            DatabaseManager.instance.deleteTracks(noRetryTracks);
                            break;
                        default:
                            break;
                    }

                } else if (e.getCause() != null) {
                    String log = e.getCause().toString();
                    TrackDispatcherStatistics.INSTANCE.recordError(log, startTime);
                    Objects.toString(e.getCause());
                } else {
                    TrackDispatcherStatistics.INSTANCE.recordError(e.getMessage(), startTime);
                }
                // Only RequestException doubles the backoff. Other throwables are recorded but
                // leave the delay as it is.
                if (backoffSeconds < 600L) {
                    backoffSeconds *= 2L;
                }
                // A null response adds no status entries for this chunk and ends the loop below.
                response = null;
            } catch (Throwable t) {
                TrackDispatcherStatistics.INSTANCE.recordError(t.getMessage(), startTime);
                response = null;
            }

            if (response != null) {
                int defaultStatus = 500;
                // With no failed records and no records list, every track maps to 200. Otherwise
                // each track takes the status of the record at its position, and positions past
                // the list default to 500. Example: 10 tracks and 8 records leave the last two at
                // 500.
                if (response.failedRecordCount == 0 && response.records == null) {
                    defaultStatus = 200;
                    response.records = Collections.emptyList();
                }
                int startIndex = 0;
                while (startIndex < batch.size()) {
                    if (startIndex < response.records.size()) {
                        statusCode = response.records.get(startIndex).status;
                    } else {
                        statusCode = defaultStatus;
                    }
                    List<Track> listTracks = (List<Track>) batchCodesMap.get(statusCode);
                    if (listTracks == null) {
                        listTracks = new ArrayList<Track>();
                        batchCodesMap.put(statusCode, listTracks);
                    }
                    listTracks.add((Track) batch.get(startIndex));
                    startIndex++;
                }
                // Configuration is applied only from non-retry responses. It goes to
                // core.featureHolder and the other singletons, not to the local size copies in
                // dispatch.
                if (!isretry) {
                    Map<String, String> configuration = response.configuration;
                    if (configuration != null) {
                        MelidataCore core = MelidataCore.INSTANCE;
                        TrackDispatcher trackDispatcher = core.featureHolder;
                        Integer batchNumber = TrackUtils.getIntValue(configuration, "batch_size");
                        Integer bulkNumber = TrackUtils.getIntValue(configuration, "bulk_size");
                        Integer batchSizeWifi = TrackUtils.getIntValue(configuration, "batch_size_wifi");
                        Integer bulkSizeWifi = TrackUtils.getIntValue(configuration, "bulk_size_wifi");
                        Integer statisticsInterval = TrackUtils.getIntValue(configuration, "statistics_track_interval");
                        // Each setting changes only when its key gives a non-null value. Otherwise
                        // the current value stays.
                        if (batchNumber != null) {
                            trackDispatcher.batchSize = batchNumber.intValue();
                        }
                        if (bulkNumber != null) {
                            trackDispatcher.bulkSize = bulkNumber.intValue();
                        }
                        if (batchSizeWifi != null) {
                            trackDispatcher.batchSizeWifi = batchSizeWifi.intValue();
                        }
                        if (bulkSizeWifi != null) {
                            trackDispatcher.bulkSizeWifi = bulkSizeWifi.intValue();
                        }
                        TrackDispatcherStatistics statistic = TrackDispatcherStatistics.INSTANCE;
                        if (statisticsInterval != null) {
                            statistic.sendLimit = statisticsInterval;
                        }
                        Integer backoff = TrackUtils.getIntValue(configuration, "scheduled_dispatch_interval");
                        if (backoff != null) {
                            // This sets backoffSeconds directly, which also replaces any value
                            // raised by doubling.
                            trackDispatcher.backoffSeconds = backoff.intValue();
                        }
                        DatabaseManager databaseManager = DatabaseManager.instance;
                        Integer maxDatabaseSize = TrackUtils.getIntValue(configuration, "max_database_size");
                        Integer numberOfRecords = TrackUtils.getIntValue(configuration, "old_records_to_delete");
                        Integer retentionDays = TrackUtils.getIntValue(configuration, "max_track_age");
                        Integer maintenanceInterval = TrackUtils.getIntValue(configuration, "database_status_check_interval");
                        Integer version = TrackUtils.getIntValue(configuration, "database_version");
                        if (maxDatabaseSize != null) {
                            databaseManager.maxDatabaseSize = maxDatabaseSize;
                        }
                        if (numberOfRecords != null) {
                            databaseManager.shrinkBatchSize = numberOfRecords;
                        }
                        if (retentionDays != null) {
                            databaseManager.retentionDays = retentionDays;
                        }
                        if (maintenanceInterval != null) {
                            databaseManager.maintenanceInterval = maintenanceInterval;
                        }
                        if (version != null) {
                            databaseManager.databaseVersion = version;
                        }
                        MeliDataExperiments experiments = MeliDataExperiments.instance;
                        // Storage expiration is given in days and cache expiration in hours. Both
                        // are converted to milliseconds below.
                        Integer preserveTTL = TrackUtils.getIntValue(configuration, "experiment_storage_expiration");
                        Integer memoryTTL = TrackUtils.getIntValue(configuration, "experiment_cache_expiration");
                        Boolean preserveEnabled = null;
                        if (configuration.get("experiment_storage_enabled") != null) {
                            preserveEnabled = Boolean.parseBoolean(configuration.get("experiment_storage_enabled"));
                        }
                        Integer paginationDefaultSize = null;
                        if (configuration.containsKey("pagination_page_size")) {
                            // A non-numeric page size throws NumberFormatException here. That ends
                            // sendBatches, and dispatch catches it before handleResponseStatuses
                            // runs.
                            paginationDefaultSize = Integer.parseInt(configuration.get("pagination_page_size"));
                        }
                        String site = configuration.get("pagination_enabled_android_version");
                        ExperimentsManager experimentsManager = experiments.experimentsManager;
                        if (experimentsManager != null) {
                            Objects.requireNonNull(experimentsManager.preserveManager);
                            if (preserveTTL != null) {
                                ExperimentPreserveManager.cacheDuration = TimeUnit.DAYS.toMillis(preserveTTL);
                            }
                            Objects.requireNonNull(experimentsManager.cache);
                            if (preserveEnabled != null) {
                                ExperimentsCache.preserveEnabled = preserveEnabled;
                            }
                            if (memoryTTL != null) {
                                ExperimentsCache.expirationTime = TimeUnit.HOURS.toMillis(memoryTTL);
                            }
                            if (paginationDefaultSize != null) {
                                experimentsManager.defaultLimit = paginationDefaultSize;
                            }
                            if (site != null) {
                                experimentsManager.siteKey = site;
                            }
                        }
                        MelidataBlocklist melidataBlocklist = MelidataBlocklist.instance;
                        SimpleDateFormat sdf = TrackUtils.dateFormat;
                        List<Map<String, String>> blocklist = new ArrayList<Map<String, String>>();
                        // Malformed blocklist JSON falls back to an empty list, and that empty
                        // list then clears the stored blocklist below.
                        if (configuration.containsKey("blocklistV2")) {
                            try {
                                String blocklistJsonConfig = configuration.get("blocklistV2");
                                Type listBlocked = new TypeToken<List<Map<String, String>>>() {}.getType();
                                blocklist = (List<Map<String, String>>) TrackUtils.gson.fromJson(blocklistJsonConfig, listBlocked);
                            } catch (Exception e) {
                                e.toString();
                                blocklist = new ArrayList<Map<String, String>>();
                            }
                        }
                        MelidataBlocklist local = MelidataBlocklist.instance;
                        Objects.requireNonNull(local);
                        ArrayList<String> blockedpaths = new ArrayList<String>();
                        for (Map<String, String> configBlocked : blocklist) {
                            String busines = configBlocked.get("business");
                            Objects.requireNonNull(local.clusterAlgorithm);
                            boolean equalsBusiness = false;
                            // Only entries whose business is "tortadex" are checked against
                            // the version range, and equalsBusiness is reused to hold the range
                            // result. An entry blocks its path when "8.1.0" lies within
                            // versionFrom to versionTo, both inclusive.
                            if (false == TextUtils.isEmpty(busines) &&
                                    false == TextUtils.isEmpty("tortadex")) {
                                equalsBusiness = busines.equals("tortadex");
                            }
                            if (equalsBusiness) {
                                Objects.requireNonNull(local.clusterAlgorithm);
                                String fromVersion = configBlocked.get("versionFrom");
                                String toVersion = configBlocked.get("versionTo");
                                // Each version string is split into number parts and read by the
                                // first, second and third part indexes, then compared part by
                                // part.
                                List mutableListCurrent = local.parseIdentifier("8.1.0");
                                List mutableListFrom = local.parseIdentifier(fromVersion);
                                List mutableListTo = local.parseIdentifier(toVersion);
                                Integer firstPartIndex = MelidataBlocklist.firstPartIndex;
                                Integer secondPartIndex = MelidataBlocklist.secondPartIndex;
                                Integer thirdPartIndex = MelidataBlocklist.thirdPartIndex;
                                // current version is at or above versionFrom
                                boolean isAfterfrom;
                                // Example: from "8.0.5" and to "8.2.0". For from, the first parts
                                // are equal and 1 is greater than 0, so isAfterfrom is true. For
                                // to, the first parts are equal and 1 is less than 2, so
                                // isBeforeTo is true, and the path is blocked.
                                if (((Integer) mutableListCurrent.get(firstPartIndex)).intValue() >= ((Integer) mutableListFrom.get(firstPartIndex)).intValue()) {
                                    if (((Integer) mutableListCurrent.get(firstPartIndex)).intValue() <= ((Integer) mutableListFrom.get(firstPartIndex)).intValue()) {
                                        if (((Integer) mutableListCurrent.get(secondPartIndex)).intValue() < ((Integer) mutableListFrom.get(secondPartIndex)).intValue()) {
                                            isAfterfrom = false;
                                        } else if (((Integer) mutableListCurrent.get(secondPartIndex)).intValue() <= ((Integer) mutableListFrom.get(secondPartIndex)).intValue()) {
                                            isAfterfrom = ((Integer) mutableListCurrent.get(thirdPartIndex)).intValue() >= ((Integer) mutableListFrom.get(thirdPartIndex)).intValue();
                                        } else {
                                            isAfterfrom = true;
                                        }
                                    } else {
                                        isAfterfrom = true;
                                    }
                                } else {
                                    isAfterfrom = false;
                                }
                                // current version is at or below versionTo
                                boolean isBeforeTo = false;
                                if (isAfterfrom) {
                                    if (((Integer) mutableListCurrent.get(firstPartIndex)).intValue() <= ((Integer) mutableListTo.get(firstPartIndex)).intValue()) {
                                        if (((Integer) mutableListCurrent.get(firstPartIndex)).intValue() >= ((Integer) mutableListTo.get(firstPartIndex)).intValue()) {
                                            if (((Integer) mutableListCurrent.get(secondPartIndex)).intValue() > ((Integer) mutableListTo.get(secondPartIndex)).intValue()) {
                                                isBeforeTo = false;
                                            } else if (((Integer) mutableListCurrent.get(secondPartIndex)).intValue() >= ((Integer) mutableListTo.get(secondPartIndex)).intValue()) {
                                                isBeforeTo = ((Integer) mutableListCurrent.get(thirdPartIndex)).intValue() <= ((Integer) mutableListTo.get(thirdPartIndex)).intValue();
                                            } else {
                                                isBeforeTo = true;
                                            }
                                        } else {
                                            isBeforeTo = true;
                                        }
                                    } else {
                                        isBeforeTo = false;
                                    }
                                }
                                equalsBusiness = isAfterfrom && isBeforeTo;
                            }

                            // Only paths that were not already blocked cause a purge. LIKE treats
                            // any % or _ in the path as a wildcard. VACUUM then shrinks the file,
                            // and any error in either statement is ignored.
                            if (equalsBusiness) {
                                blockedpaths.add(configBlocked.get("path"));
                                if (!local.blockedList.contains(configBlocked.get("path"))) {
                                    DatabaseManager pathDatabase = DatabaseManager.instance;
                                    String blockedPath = configBlocked.get("path");
                                    try {
                                        pathDatabase.database.execSQL("delete from pending_tracks where path LIKE ?", new Object[]{blockedPath});
                                        pathDatabase.database.execSQL("VACUUM");
                                    } catch (Exception e) {}
                                }
                            }
                        }
                        // The blocklist is replaced as a whole and persisted. Entries outside
                        // their range or for another business drop out.
                        local.blockedList.clear();
                        local.blockedList.addAll(blockedpaths);
                        MelidataStorageManager.setLocalBlockList(local.context, local.blockedList);
                        if (configuration.containsKey("enabled")) {
                            // Setting enabled to false stops later rounds from sending, but rounds
                            // keep being scheduled.
                            core.active = Boolean.parseBoolean(configuration.get("enabled"));
                        }
                        if (configuration.containsKey("melidata_post_url") && configuration.get("melidata_post_url") != null) {
                            String urlValue = configuration.get("melidata_post_url");
                            // A configured post URL reinitialises the sender with the core config
                            // before the next request.
                            core.sender.initService(core.config, urlValue);
                        }
                        TrackDecorator microTracker = core.uidManager;
                        Integer maxHours = TrackUtils.getIntValue(configuration, "geolocation_max_hours");
                        String versionLocation = configuration.get("geo_track_enabled_android_version");
                        GpsManager gpsmanager = (GpsManager)microTracker.gpsManager;
                        Objects.requireNonNull(gpsmanager);
                        if (maxHours != null)  {
                            // Location TTL arrives in hours and is stored in milliseconds. The
                            // version string is stored in locationProvider as given.
                            gpsmanager.locationTtl = TimeUnit.HOURS.toMillis(maxHours);
                        }
                        if (versionLocation != null) {
                            gpsmanager.locationProvider = versionLocation;
                        }
                    }
                }
                // Any failed record stops the loop, but the statuses already mapped for this chunk
                // are still returned and applied.
                if (response.failedRecordCount == 0) {
                    successUpdate = true;
                }
            }
            if (successUpdate == false) {
                sent = false;
            }
            // Clearing is safe because the status map holds its own lists with references to the
            // tracks.
            batch.clear();
        }

        return batchCodesMap;
    }

    /**
     * Tracks with status 200 or 403 are deleted, and tracks with 400 are kept as they are. Every
     * other status, including a null key read as 0, raises the retry count of its rows.
     * Afterwards, rows with retry above 20 are removed, which happens on their 21st failure.
     */
    public final void handleResponseStatuses(Map batchesSent) {
        for (Map.Entry<Integer, List<Track>> entry : ((Map<Integer, List<Track>>) batchesSent).entrySet())  {
            int resultStatus = 0;
            if (entry.getKey() != null) {
                resultStatus = entry.getKey();
            }
            switch (resultStatus) {
                case 200:
                case 403:
                    DatabaseManager.instance.deleteTracks(entry.getValue());
                    break;
                case 400:
                    // tracks answered with 400 are left as they are
                    break;
                default:
                    DatabaseManager db = DatabaseManager.instance;
                    List<Track> tracks = entry.getValue();
                    // An empty list is skipped, which also keeps deleteCharAt from running on an
                    // empty builder.
                    if (!db.checkConnection("update retry") || tracks == null || tracks.isEmpty()) {
                        break;
                    }
                    StringBuilder ids = new StringBuilder();
                    for (Track track : tracks) {
                        // Database ids are joined with commas into one UPDATE. Example: ids 5, 7
                        // and 9 give "where id in (5,7,9)".
                        ids.append(track.getDatabaseId());
                        ids.append(",");
                        track.getId();
                    }
                    // Removes the trailing comma left by the loop.
                    ids.deleteCharAt(ids.length() - 1);
                    db.database.execSQL("update pending_tracks set retry = retry + 1 where id in (" + ids.toString() + ")");
                    break;
            }
        }
        DatabaseManager databaseManager = DatabaseManager.instance;
        // The purge runs after every round, whatever statuses came back, whenever the connection
        // check passes.
        if (databaseManager.checkConnection("delete retried")) {
            databaseManager.database.delete("pending_tracks", "retry > ?", new String[]{String.valueOf(20)});
        }
    }
}
