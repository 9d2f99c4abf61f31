package com.tortadex.android.rtt.storage;

import androidx.room.d0;
import androidx.room.f;
import androidx.room.o;
import androidx.sqlite.db.SupportSQLiteOpenHelper$Configuration;
import androidx.sqlite.db.b;
import androidx.sqlite.db.d;
import androidx.work.impl.j;

import com.tortadex.android.rtt.storage.dao.LocationDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RTTDatabase_Impl extends RTTDatabase {
    public volatile LocationDao trackingDao;

    @Override
    public final o e() {
        // Both maps are empty and TRACKING_LOCATIONS is the only name given.
        return new o(this, new HashMap(0), new HashMap(0), "TRACKING_LOCATIONS");
    }

    @Override
    public final d f(f databaseConfig) {
        d0 callback = new d0(databaseConfig, new j(this, 4, 1), "5f2078868cc921ab7a94f173a18e9026", "d39ba01d3ee6644c7c4b798002b3b6cc");
        b builder = SupportSQLiteOpenHelper$Configuration.builder(databaseConfig.b);
        builder.b = databaseConfig.c;
        builder.c = callback;
        SupportSQLiteOpenHelper$Configuration configuration = builder.a();
        return databaseConfig.a.i(configuration);
    }

    @Override
    public final Map g() {
        HashMap hashMap = new HashMap();
        // LocationDao is the only key, and its list is empty.
        hashMap.put(LocationDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
     * the lock ensures only one instance is created.
     */
    @Override
    public final LocationDao getLocationDao() {
        LocationDao locationDao;
        if (this.trackingDao != null) {
            return this.trackingDao;
        }
        synchronized (this) {
            if (this.trackingDao == null) {
                this.trackingDao = new LocationDao(this, 0);
            }
            locationDao = this.trackingDao;
        }
        return locationDao;
    }
}
