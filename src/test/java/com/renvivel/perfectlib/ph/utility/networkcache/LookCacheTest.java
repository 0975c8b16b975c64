/*
 * Checks that a look list response, once given to LookCacheProvider, is returned by load with its
 * digest, GUID and lastModified intact. It also checks that after evictAll, load returns null.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookCacheTest {

    @Test
    public void aLookListFromTheNetworkIsServedFromTheCacheUntilEvicted() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        final LookCache.LookCacheProvider cache = LookCache.LookCacheProvider.INSTANCE;
        // Parsed with GsonBaseResponse.GSON, the same way a response from the server would be.
        final GetLookListResponse fromNetwork = GsonBaseResponse.GSON.fromJson(
                "{\"status\":\"OK\",\"messagedigest\":\"md5-1\",\"lookList\":[{\"guid\":\"look-1\",\"lastModified\":42}]}",
                GetLookListResponse.class);

        cache.updateFromNetwork(fromNetwork);

        final GetLookListResponse cached = cache.load();
        assertEquals("md5-1", cached.getMessageDigest());
        assertEquals("look-1", cached.getLookList().get(0).guid);
        // lastModified survives the cache as the long 42.
        assertEquals(42L, cached.getLookList().get(0).lastModified);

        // After eviction, load gives null rather than an empty response.
        cache.evictAll();
        assertNull(cache.load());
    }
}
