/*
 * Runnable that creates the IdUsage table and its index if they are absent, then copies usage
 * records from the IdUsageDatabase singleton into it through IdUsageDao.addOrUpdate. Only LOOK and
 * SKU records are copied: LOOK becomes IdUsageDao.Type.MAKEUP_LOOK and SKU stays SKU, while id,
 * timestamp, folder path and folder size carry over unchanged. Instances come only from create,
 * and each run works on the database given there.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.mcsdk.IdUsageDatabase;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;

final class IdUsageTableTask implements Runnable
{
    private final SQLiteDatabase database;


    private IdUsageTableTask(SQLiteDatabase database)
    {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase _database)
    {
        return new IdUsageTableTask(_database);
    }


    @Override
    public final void run()
    {
        final SQLiteDatabase database = this.database;
        // IF NOT EXISTS lets run be repeated without failing on the create steps; the table must
        // exist before the copy loops write to it.
        database.execSQL("CREATE TABLE IF NOT EXISTS IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);");
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_id_usage' ON IdUsage(KeyId)");

        for (IdUsageDatabase.IdUsageRecord idUsageRecord : IdUsageDatabase.getInstance().getUsagesByType(IdUsageDatabase.ValueType.LOOK)) {
            IdUsageDao.addOrUpdate(
                    database,
                    new IdUsageDao.Row(
                            idUsageRecord.getId(),
                            idUsageRecord.getTimestamp(),
                            IdUsageDao.Type.MAKEUP_LOOK,
                            idUsageRecord.getFolderPath(),
                            idUsageRecord.getFolderSizeInByte()));
        }
        // SKU records are copied after all LOOK records.
        for (IdUsageDatabase.IdUsageRecord idUsageRecord : IdUsageDatabase.getInstance().getUsagesByType(IdUsageDatabase.ValueType.SKU)) {
            IdUsageDao.addOrUpdate(
                    database,
                    new IdUsageDao.Row(
                            idUsageRecord.getId(),
                            idUsageRecord.getTimestamp(),
                            IdUsageDao.Type.SKU,
                            idUsageRecord.getFolderPath(),
                            idUsageRecord.getFolderSizeInByte()));
        }
    }


}
