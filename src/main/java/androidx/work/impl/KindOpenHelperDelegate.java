/*
 * Gives Room the schema of one location-tracking table: it creates and drops TRACKING_LOCATIONS,
 * stores the identity hash in room_master_table, and checks an opened file against the expected
 * columns. Room's open helper calls createAllTables and onCreate when the file is new, and onOpen
 * each time it opens. onCreate and onOpen cast the held database object to RTTDatabase_Impl before
 * forwarding to it, so the constructor must be given that type or those callbacks throw
 * ClassCastException.
 */
package androidx.work.impl;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tortadex.android.rtt.storage.RTTDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Merged (R8) class of the project's own code: the open-helper delegate of a Room database, the
 * role picked by the second argument. Role 4 is RTTDatabase (its one table TRACKING_LOCATIONS, as
 * LocationEntity declares it); the third argument is the schema version.
 */
public final class KindOpenHelperDelegate extends RoomOpenHelper.Delegate {

    /**
     * The column names, types and NOT NULL flags here must agree with the columns built in
     * onValidateSchema, or a freshly created table fails its own check. Only timestamp is the
     * primary key, so a second row with an equal timestamp conflicts with the first.
     */
    private static final String CREATE_TRACKING_LOCATIONS = "CREATE TABLE IF NOT EXISTS `TRACKING_LOCATIONS` ("
            + "`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, "
            + "`altitude` REAL, `accuracy` REAL, `bearing` REAL, `bearingAccuracy` REAL, `speed` REAL, "
            + "`speedAccuracy` REAL, `deviceIdOwner` TEXT NOT NULL, PRIMARY KEY(`timestamp`))";

    /**
     * Written into room_master_table on creation, and Room compares the stored value with this one
     * when opening. It has to change together with the schema.
     */
    private static final String IDENTITY_HASH = "5f2078868cc921ab7a94f173a18e9026";

    public final Object database;
    public final int role;

    public KindOpenHelperDelegate(final Object database, final int role, final int version) {
        super(version);
        this.database = database;
        this.role = role;
    }

    @Override
    public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL(CREATE_TRACKING_LOCATIONS);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the fixed slot Room reads the hash from. INSERT OR REPLACE keeps a single
        // row there if creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
    }

    @Override
    public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the entity table is dropped. room_master_table stays, and the next createAllTables
        // rewrites its hash row.
        db.execSQL("DROP TABLE IF EXISTS `TRACKING_LOCATIONS`");
    }

    @Override
    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        ((RTTDatabase_Impl) database).onDatabaseCreated(db);
    }

    @Override
    public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        ((RTTDatabase_Impl) database).onDatabaseOpened(db);
    }

    /**
     * Compares the stored table with the one LocationEntity declares; a mismatch makes Room fall
     * back to the destructive migration RTTDatabase asks for.
     */
    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
        // The fourth argument is the primary-key position: 1 for timestamp and 0 for every other
        // column. The notNull flags follow the NOT NULL columns of the create statement.
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("bearingAccuracy", new TableInfo.Column("bearingAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("speedAccuracy", new TableInfo.Column("speedAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("deviceIdOwner", new TableInfo.Column("deviceIdOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets declare no foreign keys and no indices for the table.
        final TableInfo expected = new TableInfo("TRACKING_LOCATIONS", columns, new HashSet<>(0), new HashSet<>(0));
        final TableInfo existing = TableInfo.read(db, "TRACKING_LOCATIONS");
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "TRACKING_LOCATIONS(LocationEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
