package com.renvivel.perfectlib.hc.preferences;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Collections;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beauty.makeup.cosmo.app.AppStart;

// The SDK keeps its databases and preferences for the whole process: a process of its own.
@Category(AppStart.class)
@RunWith(RobolectricTestRunner.class)
public class SkuHandlerPreferencesTest {

    @Test
    public void messageDigestsAreKeptInTheirDatabase() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();

        SkuHandlerPreferences.saveMessageDigest(Collections.singletonMap("EYE_SHADOW", "d1"));

        assertEquals("d1", SkuHandlerPreferences.getMessageDigest("EYE_SHADOW"));
        assertEquals("", SkuHandlerPreferences.getMessageDigest("LIPSTICK"));
        // A reader that opens the database anew finds the committed row.
        assertEquals("d1", new DatabaseSharedPreferences("SKU_HANDLER_STATUS_PREFERENCES")
                .getString("KEY_LIST_MESSAGE_DIGEST_EYE_SHADOW", null));
    }
}
