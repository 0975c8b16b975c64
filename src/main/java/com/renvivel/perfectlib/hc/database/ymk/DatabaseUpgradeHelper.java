/*
 * Defines one schema-upgrade step as a target version number plus an action run against an open
 * SQLiteDatabase. VersionedUpgrade derives that number from a major and minor pair, and subclasses
 * such as Version13Upgrade add their SQL after the base call.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;

import java.lang.reflect.InvocationTargetException;

class DatabaseUpgradeHelper {

    /**
     * The upgrade method may throw the three reflective checked exceptions, so whatever drives the
     * steps must handle them.
     */
    public interface DatabaseUpgrade {
        int getVersion();

        void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;
    }

    /**
     * Base step that stores the version encoded from major and minor. Subclasses call
     * super.upgrade first, which only logs.
     */
    public static class VersionedUpgrade implements DatabaseUpgrade {

        /**
         * Encoded once in the constructor by DatabaseOpenHelper.encodeVersion; getVersion is
         * final, so a subclass cannot report another number.
         */
        private final int version;

        public VersionedUpgrade(int major, int minor) {
            this.version = DatabaseOpenHelper.encodeVersion(major, minor);
        }

        @Override
        public final int getVersion() {
            return this.version;
        }

        @Override
        public void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Log.d("DatabaseUpgradeHelper", "upgrade db to version: " + this.version);
        }
    }
}
