package com.renvivel.perfectlib.ph;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.YmkDatabaseHelper;

import dbsetup.DatabaseInitializer;
import support.ExceptionHelper;

/**
 * Static entry point over the single YmkDatabaseHelper instance; it cannot be instantiated.
 */
@Keep
public final class YMKDatabase {
    private YMKDatabase() {
    }

    /**
     * Get a SQLiteDatabase for reading
     *
     * @return The SQLiteDatabase
     */
    public synchronized static SQLiteDatabase getReadableDatabase2() {
        // On failure every helper is closed before rethrowing, so the next call reopens from
        // scratch. Checked errors come back unchecked.
        try {
            return YmkDatabaseHelper.Holder.INSTANCE.getReadableDatabase();
        } catch (final Throwable e) {
            closeDatabase();
            Log.f("YMKDatabase", "getReadableDatabase()", e);
            throw ExceptionHelper.toUnchecked(e);
        }
    }

    /**
     * Get a SQLiteDatabase for writing
     *
     * @return The SQLiteDatabase
     */
    public synchronized static SQLiteDatabase getWritableDatabase2() {
        // Same failure handling as the readable getter: close all, log, rethrow unchecked.
        try {
            return YmkDatabaseHelper.Holder.INSTANCE.getWritableDatabase();
        } catch (final Throwable e) {
            closeDatabase();
            Log.f("YMKDatabase", "getWritableDatabase()", e);
            throw ExceptionHelper.toUnchecked(e);
        }
    }

    /**
     * Init the YMKDatabase and clean up its data.
     */
    @Keep
    public static void initDbAndCleanUp() {
        // The primary database is initialized first, through the guarded getter. The secondary
        // database is then cleaned using settings loaded from that same secondary database.
        DatabaseInitializer.initialize(getWritableDatabase2());

        // This opens the secondary helper directly, so a failure here does not close the other
        // helpers.
        final SQLiteDatabase sqLiteDatabase = YmkDatabaseHelper.Holder.INSTANCE.getSecondaryHelper().getWritableDatabase();
        com.renvivel.perfectlib.ph.database.DatabaseCleaner.cleanUp(sqLiteDatabase, CleanUpSettings.load(sqLiteDatabase));
    }

    /**
     * Look up a string from the database.
     *
     * @param database The database to lookup from
     * @param key      The key to lookup
     * @return The corresponding string value.
     */
    public static String lookupString(final SQLiteDatabase database, final String key) {
        return YmkDatabaseHelper.lookupString(database, key);
    }

    /**
     * Init the SKU database.
     *
     * @param database The database to init the SKU database
     */
    public static void initSkuDatabase(final SQLiteDatabase database) {
        com.renvivel.perfectlib.ph.database.ymk.sku.SkuDatabaseInitializer.initialize(database);
    }

    /**
     * Close the YMKDatabase.
     */
    public static void closeDatabase() {
        // Closes every helper, including the secondary one.
        YmkDatabaseHelper.Holder.INSTANCE.closeAll();
    }
}
