/*
 * Keeps one shared SQLite store of pending tracks in a single table, pending_tracks, where each
 * row holds a track as JSON next to its time, priority, stream, type and path columns.
 * openConnection counts users, builds the helper and writable database on first use and runs
 * cleanupOldTracks; closeConnection releases a user and drops both references when the count
 * reaches zero. While the database is open, addTrack inserts rows, retrieveTracks reads them back
 * as Track objects, and deleteTracks removes rows by the database ids set on those tracks. The
 * add, delete, retrieve and count methods call checkConnection first and return early when no
 * database is held.
 */
package com.quanerex.android.melidata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.JsonSyntaxException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class DatabaseManager {

    /**
     * Shared instance; the nested helper reads its databaseVersion in its constructor, so changing
     * that field only affects helpers built afterwards.
     */
    public static final DatabaseManager instance = new DatabaseManager();
    public SQLiteOpenHelper sqliteHelper;
    public SQLiteDatabase database;
    /**
     * connectionCount is the number of openConnection calls not yet matched by closeConnection.
     * The three error counters only limit reporting: open errors are logged once, and recreate
     * errors and failed inserts are reported at most twice.
     */
    public int connectionCount, openErrorCount, recreateErrorCount, addErrorCount;
    /**
     * Incremented once for each non-empty query pass in retrieveTracks, so up to twice per call.
     * cleanupOldTracks runs its maintenance when this is 0 or above maintenanceInterval.
     */
    public int retrieveCount = 0;
    public int maintenanceInterval = 100;
    /**
     * Compared with the database file length in bytes from getDatabaseSize, so 10485760 is 10 ×
     * 1024 × 1024 bytes.
     */
    public int maxDatabaseSize = 10485760;
    public int shrinkBatchSize = 100;
    /**
     * Rows whose time is before now minus this many calendar days are deleted during maintenance.
     */
    public int retentionDays = 30;
    /**
     * Passed as the schema version to the helper; raising it runs onUpgrade on an existing file
     * and lowering it runs onDowngrade.
     */
    public int databaseVersion = 5;

    public DatabaseManager() {
        connectionCount = 0;
        openErrorCount = 0;
        recreateErrorCount = 0;
        addErrorCount = 0;
    }

    /**
     * Logs a TrackableException naming the operation and returns false when no database is held,
     * so callers return early instead of dereferencing a null database.
     */
    public final boolean checkConnection(String operacion) {
        if (database == null) {
            final String mensajeExcepcion = "Cannot " + operacion + " from the database. The database connection is closed.";
            OnboardingDataSource.logException(new TrackableException(mensajeExcepcion));
            return false;
        }

        return true;
    }

    /**
     * Uses database directly without a connection check, so an open database is required;
     * openConnection calls it right after opening and swallows anything it throws.
     */
    public final void cleanupOldTracks() {
        // Delete old tracks based on retention days
        if (retrieveCount > maintenanceInterval || retrieveCount == 0) {
            retrieveCount = 1;
            final Calendar calendarMinusRetentionDays = Calendar.getInstance();
            // The cutoff is passed to the query as a string holding epoch milliseconds from
            // Date.getTime.
            calendarMinusRetentionDays.add(Calendar.DATE, -retentionDays);
            final Date dateRetention = calendarMinusRetentionDays.getTime();
            final String[] oldTimeColumns = new String[]{Long.toString(dateRetention.getTime())};
            final Cursor cursorOldDate = database.rawQuery("select count(*) from pending_tracks where time < ?", oldTimeColumns);
            cursorOldDate.moveToFirst();
            final int oldTracksCount = cursorOldDate.getInt(0);
            cursorOldDate.close();

            // Expired rows are deleted, and a control track reporting their count is sent, only
            // when the count query found at least one.
            if (oldTracksCount > 0) {
                final Calendar calendarMinusDays = Calendar.getInstance();
                calendarMinusDays.add(Calendar.DATE, -retentionDays);
                final Date oldDate = calendarMinusDays.getTime();
                final String[] oldTime = new String[]{Long.toString(oldDate.getTime())};
                database.delete("pending_tracks", "time < ?", oldTime);
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.CONTROL, "/melidata/delete_old_tracks")
                        .withData("count", oldTracksCount).send();
            }
            long initialDataSize;
            // initialDataSize stays nonzero only when the file exceeded maxDatabaseSize and a
            // shrink was attempted; that value decides whether the shrink_database track is sent
            // below.
            if (checkConnection("shrink")) {
                initialDataSize = getDatabaseSize();
                if (initialDataSize > maxDatabaseSize) {
                    // Delete the oldest records, app tracks first
                    try {
                        // The UNION ranks app-type rows as 0 and all others as 1, then keeps the
                        // first shrinkBatchSize ids by rank and then id. App rows therefore go
                        // first, oldest ids first. Example: with 30 app rows and a batch of 100,
                        // all 30 app rows and the 70 lowest-id other rows are deleted. Rows with a
                        // NULL type match neither branch and are never picked.
                        database.execSQL("delete from pending_tracks where id in " +
                                "(select id from (" +
                                "select id, 0 as priority from pending_tracks where type = 'app' " +
                                "UNION ALL " +
                                "select id, 1 as priority from pending_tracks where type != 'app' " +
                                "order by priority, id asc limit " + shrinkBatchSize + "))");
                        // VACUUM rebuilds the file so its length really drops; deleted rows alone
                        // leave the file size unchanged. Failures of either statement are ignored.
                        database.execSQL("VACUUM");
                    } catch (Exception e) {
                        //ignored
                    }
                } else {
                    initialDataSize = 0;
                }
            } else {
                initialDataSize = 0;
            }
            if (initialDataSize != 0) {
                // deleted_records reports the configured batch size. current_size is measured
                // after the VACUUM.
                final TrackBuilder trackBuilder = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(MelidataCore.INSTANCE, TrackType.CONTROL, "/melidata/shrink_database")
                        .withData("deleted_records", shrinkBatchSize)
                        .withData("previous_size", initialDataSize)
                        .withData("current_size", getDatabaseSize());
                // Picks the path that occurs most often among the remaining rows, or N/A when none
                // remain; the finally closes the cursor even if send throws.
                final Cursor cursor = database.rawQuery("SELECT path FROM pending_tracks GROUP BY path ORDER BY COUNT(*) DESC "
                        + " LIMIT 1", null);
                try {
                    trackBuilder.withData("most_common_path", cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("path")) : "N/A").send();
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Only the last matching close actually closes the database. Nulling both fields makes the
     * next openConnection build a fresh helper and database. Extra calls are ignored because of
     * the count check.
     */
    public final synchronized void closeConnection() {
        if (connectionCount > 0 && database != null) {
            connectionCount--;
            if (connectionCount == 0) {
                if (database.isOpen()) {
                    database.close();
                }
                // Drop the references so they are allocated again when needed.
                database = null;
                sqliteHelper = null;
            }
        }
    }

    /**
     * Builds one pass of retrieveTracks for either stream rows (stream NOT NULL) or non-stream
     * rows, selecting rows whose priority equals the HIGH value or all other rows. High-priority
     * queries get no LIMIT, so maxtracks caps only the other pass. Example: (false, 50, true)
     * gives "... WHERE stream IS NOT NULL AND priority != <HIGH value> ORDER BY priority DESC, id
     * ASC LIMIT 50".
     */
    public final String buildTrackQuery(boolean highprio, int maxtracks, boolean usestreams) {
        StringBuilder stringBuilder = new StringBuilder();
        String tableName = "pending_tracks";

        // SELECT * FROM table_name
        stringBuilder.append("SELECT * FROM ").append(tableName);

        // WHERE stream IS [NOT] NULL AND priority [=|!=] high priority
        stringBuilder.append(String.format(" WHERE %s IS %s NULL", "stream", usestreams ? "NOT" : ""));
        stringBuilder.append(" AND ").append("priority").append(highprio ? " = " : " != ").append(Track.Priority.HIGH.value());

        // ORDER BY PRIORITY DESC, id ASC
        stringBuilder.append(" ORDER BY ").append("priority").append(" DESC, ").append("id").append(" ASC");

        if (!highprio) {
            stringBuilder.append(" LIMIT ").append(maxtracks);
        }
        return stringBuilder.toString();
    }

    /**
     * Only rows with sdkversion "0.1", the value addTrack writes, are rebuilt from the data JSON,
     * with the retry count and row id copied onto the track. Any other version returns null. Parse
     * errors propagate to retrieveTracks, which catches them row by row.
     */
    public final Track trackFromCursor(Cursor cursor) {
        Track track = null;

        final int id = cursor.getInt(cursor.getColumnIndex("id"));
        final long time = cursor.getLong(cursor.getColumnIndex("time"));
        final int priority = cursor.getInt(cursor.getColumnIndex("priority"));
        final String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));
        final String sdkversion = cursor.getString(cursor.getColumnIndex("sdkversion"));
        final int secure = cursor.getInt(cursor.getColumnIndex("secure"));
        final int retry = cursor.getInt(cursor.getColumnIndex("retry"));
        final String data = cursor.getString(cursor.getColumnIndex("data"));

        if ("0.1".equals(sdkversion)) {
            track = Track.fromJson(data);
            track.setRetry(retry);
            // The row id lets deleteTracks remove this row once the track has been handled.
            track.setDatabaseId(id);
        }

        return track;
    }

    /**
     * Skips the track when there is no connection or its path is in the block list. A
     * serialization error logs the problem and drops the track. A failed insert (result -1) is
     * reported at most twice over the manager's lifetime.
     */
    public final void addTrack(Track track) {
        if (!checkConnection("add track")) {
            return;
        }
        // Blocklisted paths are not stored
        if (MelidataBlocklist.instance.blockedList.contains(track.getPath())) {
            return;
        }
        final ContentValues values = new ContentValues();
        try {
            values.put("time", track.getUserTime());
            values.put("priority", track.getPriority().value());
            // trackFromCursor rebuilds only rows carrying this version string.
            values.put("sdkversion", "0.1");
            values.put("secure", track.isSecure());
            values.put("retry", track.getRetry());
            values.put("data", track.toJson());
            values.put("stream", track.getStreamName());
            values.put("type", track.getType());
            values.put("path", track.getPath());
        } catch (Exception e) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Error serializing Melidata track to db, ignoring track", e);
            // Clearing the reference skips the insert below.
            track = null;
        }

        if (track != null) {
            long insertResult = database.insert("pending_tracks", null, values);
            if (insertResult == -1 && addErrorCount < 2) {
                addErrorCount++;
                CrashReporter.reportWithContext("path", track.getPath(),
                        new TrackableException("Cannot add track to the database"));
            }
        }
    }

    public final void deleteTracks(List<Track> tracks) {
        if (!checkConnection("delete")) {
            return;
        }

        // This early return also keeps the comma removal below from deleting the opening
        // parenthesis when there are no ids.
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        // Example: tracks with database ids 3, 7 and 12 build "id IN (3,7,12," and then, after the
        // trailing comma is removed and the parenthesis closed, "id IN (3,7,12)".
        StringBuilder whereBuilder = new StringBuilder("id").append(" IN (");
        for (Track track : tracks) {
            whereBuilder.append(track.getDatabaseId()).append(",");
            track.getId();
        }
        // Remove last ","
        whereBuilder.deleteCharAt(whereBuilder.length() - 1);

        whereBuilder.append(")");
        final String where = whereBuilder.toString();

        database.delete("pending_tracks", where, null);
    }

    /**
     * Binds the id as an argument; retrieveTracks uses this to drop rows whose JSON cannot be
     * parsed.
     */
    public final void deleteTrackById(String id) {
        if (!checkConnection("delete track index")) {
            return;
        }

        database.delete("pending_tracks", "id=?", new String[]{id});
    }

    /**
     * Runs two queries of the same stream kind: every high-priority row first, then up to
     * maxTracks other rows. The returned list can therefore exceed maxTracks. A row that fails to
     * parse is reported, deleted by id, and skipped while iteration continues.
     */
    public final List<Track> retrieveTracks(int maxTracks, boolean isStream) {

        if (!checkConnection("retrieve")) {
            return Collections.emptyList();
        }

        // scan database, add to tracks
        final List<Track> tracks = new ArrayList<>();

        String highPriorityQuery = buildTrackQuery(true, maxTracks, isStream);
        Cursor cursor = database.rawQuery(highPriorityQuery, null);
        if (cursor.moveToFirst()) {
            retrieveCount++;
            do {
                try {
                    tracks.add(trackFromCursor(cursor));
                } catch (JsonSyntaxException | NumberFormatException ex) {
                    CrashReporter.reportWithContext("track", cursor.getString(cursor.getColumnIndex("data")),
                            new TrackableException("There was a malformed json on db, we shall delete it to restore database", ex));
                    deleteTrackById(cursor.getString(cursor.getColumnIndex("id")));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        String queryString2 = buildTrackQuery(false, maxTracks, isStream);
        Cursor cursor2 = database.rawQuery(queryString2, null);
        if (cursor2.moveToFirst()) {
            retrieveCount++;
            do {
                try {
                    tracks.add(trackFromCursor(cursor2));
                } catch (JsonSyntaxException | NumberFormatException ex) {
                    CrashReporter.reportWithContext("track", cursor2.getString(cursor2.getColumnIndex("data")),
                            new TrackableException("There was a malformed json on db, we shall delete it to restore database", ex));
                    deleteTrackById(cursor2.getString(cursor2.getColumnIndex("id")));
                }
            } while (cursor2.moveToNext());
        }
        cursor2.close();

        // A full batch bumps a stored counter, one for stream dispatches and one for the others. A
        // missing stored value counts as 0, so the first full batch stores 1.
        if (tracks.size() >= maxTracks) {
            TrackDispatcherStatistics statistics = TrackDispatcherStatistics.INSTANCE;
            if (isStream) {
                Integer streamCounter = MelidataStorageManager.getStatisticsStreamCompleteDispatchCounter(statistics.context);
                int updatedCounter = (streamCounter != null ? streamCounter.intValue() : 0) + 1;
                MelidataStorageManager.setStatisticsStreamCompleteDispatchCounter(statistics.context, updatedCounter);
            } else {
                Integer melidataCounter = MelidataStorageManager.getStatisticsMelidataCompleteDispatchCounter(statistics.context);
                int updatedCounter = (melidataCounter != null ? melidataCounter.intValue() : 0) + 1;
                MelidataStorageManager.setStatisticsMelidataCompleteDispatchCounter(statistics.context, updatedCounter);
            }
        }
        return tracks;
    }

    /**
     * -1 means either there is no connection or the count query failed.
     */
    public final int getTotalTrackCount() {
        if (!checkConnection("total tracks")) {
            return -1;
        }
        int tracks = -1;
        try {
            final String countSQL = "select count(*) from pending_tracks";
            Cursor cursor = database.rawQuery(countSQL, null);
            cursor.moveToFirst();
            tracks = cursor.getInt(0);
            cursor.close();
        } catch (Throwable t) {
            //count query could fail, it's not a critical error for our operation
        }
        return tracks;
    }

    /**
     * Counts stream or non-stream rows depending on isStream, regardless of priority; -1 means the
     * same as in getTotalTrackCount.
     */
    public final int getTotalPrivateTrackCount(boolean isStream) {
        if (!checkConnection("total private tracks")) {
            return -1;
        }
        int tracks = -1;
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            String tableName = "pending_tracks";
            stringBuilder.append("SELECT COUNT(*) FROM ").append(tableName);
            stringBuilder.append(String.format(" WHERE %s IS %s NULL", "stream", isStream ? "NOT" : ""));
            String countSQL = stringBuilder.toString();
            Cursor cursor = database.rawQuery(countSQL, null);
            cursor.moveToFirst();
            tracks = cursor.getInt(0);
            cursor.close();
        } catch (Throwable t) {
            //count query could fail, it's not a critical error for our operation
        }
        return tracks;
    }

    /**
     * Every call counts as a user, even when the database is already open, so each true result
     * needs a matching closeConnection. The first open builds the helper, and getting the writable
     * database creates or migrates the schema through it. On failure the count is rolled back and
     * false is returned, and only the first SQLiteException is logged.
     */
    public synchronized boolean openConnection(final Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("'applicationContext' argument cannot be null");
        }
        connectionCount++;
        if (database != null && sqliteHelper != null) {
            return true;
        }
        sqliteHelper = new SQLiteOpenHelper(applicationContext);
        try {
            database = sqliteHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            connectionCount--;

            openErrorCount++;
            if (openErrorCount <= 1) {
                OnboardingDataSource.logException(new TrackableException("Error getting writable database", e));
            }
            return false;
        }
        if (database == null) {
            connectionCount--;
            return false;
        }
        try {
            cleanupOldTracks();
        } catch (Throwable t) {
            // don't crash MeLiData if old tracks fails for some reason
        }
        return true;
    }

    /**
     * Drops and recreates pending_tracks, losing every stored row. It reuses or creates the helper
     * and database as needed but leaves connectionCount unchanged. Any failure is counted and
     * reported at most twice.
     */
    public synchronized void recreateCorruptDatabase(Context context) {
        try {
            if (sqliteHelper == null) {
                sqliteHelper = new SQLiteOpenHelper(context);
            }
            if (database == null) {
                database = sqliteHelper.getWritableDatabase();
            }
            database.execSQL("DROP TABLE IF EXISTS pending_tracks");
            sqliteHelper.onCreate(database);
        } catch (SQLiteException e) {
            recreateErrorCount++;
            if (recreateErrorCount <= 2) {
                CrashReporter.reportException(
                        new TrackableException("Melidata database cannot be recreated", e));
            }

        } catch (Throwable t) {
            recreateErrorCount++;
            if (recreateErrorCount <= 2) {
                CrashReporter.reportException(
                        new TrackableException("Error recreating Melidata database", t));
            }
        }
    }

    /**
     * Returns the database file length in bytes. A null database or a failed lookup gives 0, which
     * cleanupOldTracks treats as under the limit.
     */
    public final long getDatabaseSize() {
        long dataSize = 0L;
        try {
            File file = new File(database.getPath());
            dataSize = file.length();
        } catch (Exception e) {
            //ignored
        }
        return dataSize;
    }

    /**
     * Opens the file named melidata_db at the shared manager's databaseVersion.
     */
    public static class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {

        public static final int VERSION = 0;

        public SQLiteOpenHelper(Context context) {
            super(context, "melidata_db", null, DatabaseManager.instance.databaseVersion);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids strictly increasing, which is why ordering by id gives
            // insertion order in the retrieve and shrink queries.
            final String CREATE_MELIDATA_TABLE = "CREATE TABLE "
                    + "pending_tracks"
                    + " (" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "time" + " LONG,"
                    + "priority" + " INTEGER,"
                    + "mimetype" + " TEXT,"
                    + "sdkversion" + " TEXT,"
                    + "secure" + " INTEGER,"
                    + "retry" + " INTEGER,"
                    + "data" + " TEXT,"
                    + "stream" + " TEXT,"
                    + "type" + " TEXT,"
                    + "path" + " TEXT"
                    + ")";
            db.execSQL(CREATE_MELIDATA_TABLE);
        }

        /**
         * The new TEXT column gives existing rows the value 'default'. If the ALTER fails, the
         * table is dropped and recreated, losing all pending rows.
         */
        public final void addColumn(SQLiteDatabase db, String column) {
            final String ADD_COLUMN = "ALTER TABLE "
                    + "pending_tracks"
                    + " ADD COLUMN "
                    + column
                    + " TEXT DEFAULT 'default'";
            try {
                db.execSQL(ADD_COLUMN);
            } catch (SQLiteException ex) {
                ex.getMessage();
                // Recreate the table when the column cannot be added
                db.execSQL("DROP TABLE IF EXISTS pending_tracks");
                onCreate(db);
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Type was added at version 4 and path at version 5, so an upgrade from 3 to 5 adds
            // both columns in that order.
            if (oldVersion < 4 && newVersion >= 4) {
                addColumn(db, "type");
            }

            if (oldVersion < 5 && newVersion >= 5) {
                addColumn(db, "path");
            } else {
                db.execSQL("DROP TABLE IF EXISTS pending_tracks");
                onCreate(db);
            }
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any downgrade discards all pending rows and recreates the table with the full
            // current set of columns.
            db.execSQL("DROP TABLE IF EXISTS pending_tracks");
            onCreate(db);
        }
    }
}
