/*
 * Exercises the SDK's database helpers inside a Robolectric application. The first test writes a
 * DownloadImage row through the live helper and reads it back through the union database, both by
 * reference id and as a summed size. The second test fills the live database file with junk bytes.
 * It then expects the helper to recreate the file with an empty DownloadImage table and to clear
 * the saved SKU message digest. Both tests call Globals.onCreate first, since the helpers and
 * getDatabasePath go through the global instance.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.preferences.SkuHandlerPreferences;
import com.renvivel.perfectlib.ymk.Globals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beauty.makeup.cosmo.app.AppStart;

// The SDK keeps its databases and preferences for the whole process: a process of its own.
@Category(AppStart.class)
@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    @Test
    public void unionDatabaseOpensWithTheSchemaAndReadsLiveRows() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();

        SQLiteDatabase live = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
        // infoToContentValues maps the built info to DownloadImage columns. The size of 7 is what
        // the summation check below expects back.
        live.insert("DownloadImage", null, DownloadImageDao.infoToContentValues(DownloadImageInfo.newBuilder()
                .setUrl("http://127.0.0.1/a.png").setPath("/tmp/a.png").setReferenceId("sku1")
                .setType(DownloadImageDao.Type.SKU).setSize(7).build()));

        // The DAOs run on a worker thread only.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The union database is expected to see rows written through the live helper.
        SQLiteDatabase union = YMKDatabase.getReadableDatabase();
        // The DAO query runs on the worker thread, and get() waits for it. Exactly one row has
        // reference id sku1.
        assertEquals(1, worker.submit(() -> DownloadImageDao.INSTANCE.getByReferenceId(union, "sku1").size()).get().intValue());
        // Only one SKU-type row exists, with size 7, so the summed size is 7.
        assertEquals(7L, DownloadImageDao.getSizeSummation(union, DownloadImageDao.Type.SKU));
        worker.shutdown();
    }

    @Test
    public void corruptLiveFileIsCreatedAgainAndTheSkusSyncAgain() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        // A saved digest lets the test see that the reopen clears it.
        SkuHandlerPreferences.saveMessageDigest(Collections.singletonMap("sku", "digest"));
        File file = Globals.getInstance().getDatabasePath("youcammakeup-live.sqlite");
        file.getParentFile().mkdirs();
        // 4096 bytes of filler that do not begin with the SQLite file header, so the file cannot
        // be opened as a database.
        byte[] garbage = new byte[4096];
        Arrays.fill(garbage, (byte) 7);
        Files.write(file.toPath(), garbage);

        // A new LiveDatabaseHelper opens the damaged file and is expected to rebuild it.
        SQLiteDatabase live = new DatabaseOpenHelper.LiveDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

        assertEquals(0, DBUtility.getRecordCount(live, "DownloadImage"));
        // After the rebuild, getMessageDigest returns the same empty string it gives for a key
        // that was never saved.
        assertEquals("", SkuHandlerPreferences.getMessageDigest("sku"));
    }
}
