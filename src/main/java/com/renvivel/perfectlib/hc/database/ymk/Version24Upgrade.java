/*
 * Upgrade to version 1.24: through DBUtility.addColumnIfNotExist, adds an INTEGER lastModified
 * column to ProductMaskDetail and a TEXT type column to DownloadImage, then indexes
 * DownloadImage.type.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;

import java.lang.reflect.InvocationTargetException;

final class Version24Upgrade extends DatabaseUpgradeHelper.VersionedUpgrade {
    public Version24Upgrade(int major, int minor) {
        // The arguments are ignored; the version always encodes 1 and 24.
        super(1, 24);
    }

    @Override
    public final void upgrade(SQLiteDatabase database) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        super.upgrade(database);
        DBUtility.addColumnIfNotExist(database, "ProductMaskDetail", "lastModified", "INTEGER");
        DBUtility.addColumnIfNotExist(database, "DownloadImage", "type", "TEXT");
        // Must follow the column add, because the index refers to type;
        // Contract.getCreateIndexCommand builds the statement text.
        database.execSQL(Contract.getCreateIndexCommand("index_downloaded_image_type", "DownloadImage", "type"));
    }
}
