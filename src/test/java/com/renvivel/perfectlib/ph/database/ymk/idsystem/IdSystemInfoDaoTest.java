/*
 * Inserts two TemplateRecords with the same id, t1, and expects insertOrMerge to combine them into
 * one. Referenced ids become the union {a, b}. The size keeps the larger value, 10 rather than 4,
 * and last modified takes the second record's 7 over the first record's 5.
 */
package com.renvivel.perfectlib.ph.database.ymk.idsystem;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdSystemInfoDaoTest {

    @Test
    public void mergingKeepsTheLargerSizeAndTheNewTime() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        // First record: referenced id a, size 10, last modified 5.
        IdSystemInfoDao.insertOrMerge(db, new TemplateRecord("t1", Collections.singletonList("a"), 10L, 5L));

        // Second record: referenced id b, a smaller size of 4, and a later time of 7.
        IdSystemInfoDao.insertOrMerge(db, new TemplateRecord("t1", Collections.singletonList("b"), 4L, 7L));

        final TemplateRecord merged = IdSystemInfoDao.getById(db, "t1").get();
        // Both sides are compared as sets, so the order of the merged ids does not matter.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(merged.getReferencedIds()));
        assertEquals(10L, merged.getSize());
        assertEquals(7L, merged.getLastModified());
    }
}
