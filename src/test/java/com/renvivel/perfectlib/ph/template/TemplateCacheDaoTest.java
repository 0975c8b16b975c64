/*
 * Syncs SKU set payloads through TemplateCacheDao.queryCachedSkuSets and reads them back. All DAO
 * calls go through the single worker thread. Each payload holds one item for sku1 and one
 * supported pattern p1 with two colour references: one to palette sku1 at index 2, and one to
 * gone, which has no item in the set. The first test expects a single group, set1_sp_01, holding
 * only the sku1 pair. The second expects a sync with removeOthers set to drop a stored set that is
 * not named in it.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ymk.Globals;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateCacheDaoTest {

    // The SKU set DAOs run on a worker thread only.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // Globals is created before each test so the SKU set tables can be opened.
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void tearDown() {
        // Shutting down lets the worker thread end after its last queued task.
        worker.shutdown();
    }

    /**
     * Only the set id changes between payloads; the type, item and pattern are the same for every
     * call.
     */
    private static SkuSetResponse.SkuSetPayload payload(String skuSetId) {
        return GsonHolder.gson.fromJson("{\"skuset_id\":\"" + skuSetId + "\",\"type\":\"eye_shadow\","
                + "\"items\":[{\"sku_guid\":\"sku1\",\"item_guid\":\"item1\"}],"
                + "\"supported_patterns\":[{\"pattern_guid\":\"p1\",\"color_references\":"
                + "[{\"palette_guid\":\"sku1\",\"palette_color_index\":2},{\"palette_guid\":\"gone\"}]}]}",
                SkuSetResponse.SkuSetPayload.class);
    }

    private void sync(List<SkuSetResponse.SkuSetPayload> payloads, boolean removeOthers) throws Exception {
        // Completable.wrap adapts what queryCachedSkuSets returns, and blockingAwait runs it to
        // completion on the worker. get() then waits for that and rethrows any error wrapped in an
        // ExecutionException.
        worker.submit(() -> Completable.wrap(TemplateCacheDao.queryCachedSkuSets(payloads, removeOthers)).blockingAwait()).get();
    }

    @Test
    public void storedSetGroupsItsItemsBySupportedPattern() throws Exception {
        sync(Collections.singletonList(payload("set1")), false);

        List<Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>>> groups =
                worker.submit(() -> TemplateCacheDao.SkuSets.getSupportedPatternPairs("set1")).get();
        assertEquals(1, groups.size());
        // With one supported pattern, the group id is built from the set id as set1_sp_01.
        assertEquals("set1_sp_01", groups.get(0).first);
        // The reference to a palette with no item in the set is left out.
        assertEquals(1, groups.get(0).second.size());
        assertEquals("item1", groups.get(0).second.get(0).first.getItemGuid());
        // The kept reference is the one to sku1, carrying palette colour index 2.
        assertEquals(2, groups.get(0).second.get(0).second.paletteColorIndex);
    }

    @Test
    public void syncWithRemoveOthersDropsSetsNotGiven() throws Exception {
        // removeOthers is false here, so old is stored without removing anything.
        sync(Collections.singletonList(payload("old")), false);
        // This sync names only new and sets removeOthers, so old is expected to be removed.
        sync(Collections.singletonList(payload("new")), true);

        assertFalse(worker.submit(() -> TemplateCacheDao.findSkuSetById("old").isPresent()).get());
        // The removed set's items must be gone as well as its record.
        assertTrue(worker.submit(() -> TemplateCacheDao.SkuSets.getSkuSetItems("old").isEmpty()).get());
        assertTrue(worker.submit(() -> TemplateCacheDao.findSkuSetById("new").isPresent()).get());
    }
}
