/*
 * Stores masks for patterns p1 and p2 and a tattoo mask for p1, then deletes p1 through
 * PatternInfoDao.deleteByIds. It expects both of p1's masks to be gone. p2's single mask must come
 * back intact, with its two image paths in order, its colour set guid and its hair warping
 * strength.
 */
package com.renvivel.perfectlib.ph.database.ymk.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskDaoTest {

    @Test
    public void deletingAPatternDeletesItsMasksOnly() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        SQLiteDatabase db = YMKDatabase.getWritableDatabase();

        // p1's mask has one image path and a strength of -1.
        MaskDao.insert(db, new MaskInfo("p1", "1", Collections.singletonList("/a/mask1.png"), "{}",
                Collections.singletonList(""), "", Collections.singletonList(""), Collections.singletonList(""), -1));
        // p2's mask has two image paths, colour set set1 and a strength of 5. These are the values
        // checked after the delete.
        MaskDao.insert(db, new MaskInfo("p2", "1", Arrays.asList("/a/mask2.png", "/a/mask3.png"), "{}",
                Collections.singletonList("/a/thumb.png"), "set1", Collections.singletonList(""), Collections.singletonList(""), 5));
        // The tattoo mask is stored through a separate DAO but shares pattern id p1.
        TattooMaskDao.insert(db, new TattooMask("p1", "1", Collections.singletonList("/a/tattoo.png"), "{}", "", ""));

        // Deleting by pattern id is expected to reach both mask tables and to return true.
        assertTrue(PatternInfoDao.deleteByIds(db, Collections.singletonList("p1"), false));

        assertEquals(Collections.emptyList(), MaskDao.getByPatternId(db, "p1"));
        assertEquals(Collections.emptyList(), TattooMaskDao.getByPatternId(db, "p1"));
        List<MaskInfo> left = MaskDao.getByPatternId(db, "p2");
        assertEquals(1, left.size());
        // List equality checks that the paths keep their stored order.
        assertEquals(Arrays.asList("/a/mask2.png", "/a/mask3.png"), left.get(0).getImage1Paths());
        assertEquals("set1", left.get(0).getColorSetGuid());
        assertEquals(5, left.get(0).getHairWarpingStrength());
    }
}
