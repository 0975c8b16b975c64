/*
 * Checks that SkuDataForProtocol.fromSkus keeps a SKU whose background info lists one background
 * image and no foreground image, and queues a single download for it. Globals.onCreate sets up the
 * SDK state first. fromSkus then runs on the single worker thread, because the download image DAO
 * it reaches is only used off the test thread.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkuDataForProtocolTest {

    // The download image DAO runs on a worker thread only.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Shutting down after each test lets the worker thread end once its queued task is done.
        worker.shutdown();
    }

    @Test
    public void backgroundSkuWithoutForegroundImageIsCollected() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        // The payload holds one background entry with an image URL, an empty foreground list and
        // an empty thumbnail.
        BackgroundInfo background = new BackgroundInfo.Builder()
                .setGuid("bg1")
                .setPayload("{\"data\":{\"thumbnail\":\"\"},\"makeup\":{\"background\":[{\"imageUrl\":\"https://cdn.example/bg1.png\"}],\"foreground\":[]}}")
                .build();
        SkuEntity sku = new SkuEntity.SkuBuilder("sku1").setBackgroundInfo(background).build();

        // get() blocks until the worker has returned the result, and rethrows any failure wrapped
        // in an ExecutionException.
        SkuDataForProtocol data = worker.submit(() -> SkuDataForProtocol.fromSkus(Collections.singletonList(sku), Configuration.ImageSource.FILE)).get();

        // assertSame requires the very SKU object that was passed in, looked up by its id.
        assertSame(sku, data.getSku("sku1"));
        // Only the background image is queued.
        assertEquals(1, data.downloadComponents.size());
    }
}
