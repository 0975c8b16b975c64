/*
 * Static entry point to the shared database helper singleton. Readable and writable handles are
 * fetched under the class lock, and on failure the helper's status and the error are logged before
 * the same exception is rethrown. initDbAndCleanUp opens the main database for writing, then the
 * live database, and when the product handler module is enabled it runs that module's cleanup on
 * the live database through reflection.
 */
package com.renvivel.perfectlib.hc;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.internal.ModuleConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Keep
public final class YMKDatabase {

    private YMKDatabase() {
    }

    /**
     * Both getters are static synchronized on the class object, so through this class they never
     * run at the same time.
     */
    public static synchronized SQLiteDatabase getReadableDatabase() {
        try {
            return DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase();
        } catch (Throwable t) {
            DatabaseOpenHelper.Union.INSTANCE.logDbStatus();
            Log.d("YMKDatabase", "getReadableDatabase()", t);
            // throw t needs no throws clause because t is effectively final and the try block
            // throws only unchecked exceptions, so the precise rethrow rule applies.
            throw t;
        }
    }

    public static String getMutableTableName(SQLiteDatabase db, String tableName) {
        return DatabaseOpenHelper.qualifyIfAttached(db, tableName);
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
        } catch (Throwable t) {
            DatabaseOpenHelper.Union.INSTANCE.logDbStatus();
            Log.d("YMKDatabase", "getWritableDatabase()", t);
            throw t;
        }
    }

    @Keep
    public static void initDbAndCleanUp() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // clean up logical deletion records
        getWritableDatabase();

        // The main database is opened first with its handle unused, so a failure there is logged
        // and thrown before the live database is touched.
        SQLiteDatabase liveDB = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();

        // Called by reflection: SkuDbHelper belongs to the product handler module, which ModuleConfig
        // loads by name. The method is static, so the receiver is null. Failures inside it arrive
        // wrapped in InvocationTargetException.
        if (ModuleConfig.SUPPORT_PRODUCT_HANDLER) {
            Method removeMarkDeletedContent = Class.forName("com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper").getDeclaredMethod("removeMarkDeletedContent", SQLiteDatabase.class);
            removeMarkDeletedContent.invoke(null, liveDB);
        }
    }
}
