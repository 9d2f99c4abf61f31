/*
 * Implements the Room database for location tracking. Its single table, TRACKING_LOCATIONS, is the
 * only one the invalidation tracker watches and the one clearAllTables empties. createOpenHelper
 * builds the SQLite helper from the configuration's factory, with a RoomOpenHelper as its
 * callback. The create and open hooks forward to any registered Room callbacks. The LocationDao is
 * created lazily, once, and shared through the volatile trackingDao field.
 */
package com.tortadex.android.rtt.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.KindOpenHelperDelegate;

import com.tortadex.android.rtt.storage.dao.LocationDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RTTDatabase_Impl extends RTTDatabase {
    public volatile LocationDao trackingDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so only changes to
        // TRACKING_LOCATIONS notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "TRACKING_LOCATIONS");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // RoomOpenHelper becomes the SQLite callback, so create, open and upgrade events pass
        // through it to the delegate.
        RoomOpenHelper callback = new RoomOpenHelper(databaseConfig, new KindOpenHelperDelegate(this, 4, 1), "5f2078868cc921ab7a94f173a18e9026", "d39ba01d3ee6644c7c4b798002b3b6cc");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfig.context);
        builder.name(databaseConfig.name);
        builder.callback(callback);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // The factory comes from the configuration, so the database builder decides which SQLite
        // helper is used.
        return databaseConfig.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // LocationDao needs no type converters, hence the empty list.
        hashMap.put(LocationDao.class, Collections.<Class<?>>emptyList());
        return hashMap;
    }

    /** Empties TRACKING_LOCATIONS, the one table, in a transaction. */
    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `TRACKING_LOCATIONS`");
            setTransactionSuccessful();
        } finally {
            // Runs even if the DELETE throws, so no transaction is left open; the delete commits
            // only if setTransactionSuccessful was reached.
            endTransaction();
            // A full checkpoint copies the write-ahead log into the main file; the returned cursor
            // is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the file is compacted only when no
            // outer transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** Called by the open helper's delegate when the database file is first created. */
    public final void onDatabaseCreated(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    /** Called by the open helper's delegate on every open: Room's own bookkeeping. */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialized and before the callbacks run, so both
        // work on the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final LocationDao getLocationDao() {
        LocationDao locationDao;
        // Fast path without locking once the DAO exists; the volatile field makes a DAO built on
        // another thread visible here.
        if (this.trackingDao != null) {
            return this.trackingDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two racing threads create only one LocationDao.
            if (this.trackingDao == null) {
                this.trackingDao = new LocationDao(this, 0);
            }
            locationDao = this.trackingDao;
        }
        return locationDao;
    }
}
