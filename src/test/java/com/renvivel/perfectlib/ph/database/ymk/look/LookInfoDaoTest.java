/*
 * Inserts one look and three EffectInfo rows written straight into the live database, two for
 * look1 and one for look2. It expects deleteLook to remove only look1's effects.
 * LookChildDao.getChildGuids reads through the main writable database and is expected to see the
 * rows in the live database.
 */
package com.renvivel.perfectlib.ph.database.ymk.look;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookInfoDaoTest {

    /**
     * Only GUID and LookGUID are filled; every other EffectInfo column is left out of the insert.
     */
    private static void insertEffect(SQLiteDatabase live, String guid, String lookGuid) {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("LookGUID", lookGuid);
        live.insert("EffectInfo", null, values);
    }

    @Test
    public void deletingALookDeletesItsEffectsOnly() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        SQLiteDatabase live = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();

        LookInfoDao.insertLook(db, new LookInfoRow.Builder("look1").setLookType("makeup").build());
        insertEffect(live, "effect1", "look1");
        insertEffect(live, "effect2", "look1");
        insertEffect(live, "effect3", "look2");
        // The list comparison depends on order, and insertion order is expected back.
        assertEquals(Arrays.asList("effect1", "effect2"), LookChildDao.getChildGuids(db, "look1"));

        assertTrue(LookInfoDao.deleteLook(db, "look1"));

        assertEquals(Collections.emptyList(), LookChildDao.getChildGuids(db, "look1"));
        // look2's effect must survive the deletion of look1.
        assertEquals(Collections.singletonList("effect3"), LookChildDao.getChildGuids(db, "look2"));
    }
}
