package com.renvivel.perfectlib.hc.database.ymk;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    @Test
    public void unionDatabaseOpensWithTheSchemaAndReadsLiveRows() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();

        SQLiteDatabase live = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
        live.insert("DownloadImage", null, DownloadImageDao.infoToContentValues(DownloadImageInfo.newBuilder()
                .setUrl("http://127.0.0.1/a.png").setPath("/tmp/a.png").setReferenceId("sku1")
                .setType(DownloadImageDao.Type.SKU).setSize(7).build()));

        // The DAOs run on a worker thread only.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        SQLiteDatabase union = YMKDatabase.getReadableDatabase();
        assertEquals(1, worker.submit(() -> DownloadImageDao.INSTANCE.getByReferenceId(union, "sku1").size()).get().intValue());
        assertEquals(7L, DownloadImageDao.getSizeSummation(union, DownloadImageDao.Type.SKU));
        worker.shutdown();
    }
}
