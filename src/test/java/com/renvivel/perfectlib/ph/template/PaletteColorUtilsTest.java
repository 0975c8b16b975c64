/*
 * Stores palette pal1, linked to colour set set1, together with two colours for that set. It then
 * reads the palette with TemplateUtils.getPalette and the colours with
 * PaletteColorUtils.getColors. The first colour comes back with its intensity and with shimmer and
 * shine intensities taken from its extra JSON. The second, which has an empty extra, reports -1
 * for shimmer. Globals is created before each test so YMKDatabase is available.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.ph.database.ymk.color.ColorInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaletteColorUtilsTest {

    @Before
    public void setUp() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void storedPaletteGivesItsColorsWithTheirIntensities() {
        final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        // The palette's colour set id, set1, is what links it to the colours below, and the SKU
        // source is checked after reading.
        PaletteDao.insert(db, new TemplateRow("pal1", "set1", 2, "{}", "", "SKU", 1.0F, false, "sku1", "", "", "", "{}"),
                Collections.emptyList());
        // In this argument order, 40 and 30 come back as the shimmer and shine intensities.
        final String extra = YMKPrimitiveData.MakeupColor.ExtraData.toJSON("", "", "true", "40", "", "30", "",
                "", "", "").toString();
        // The hex FF0000 carries no alpha, yet it reads back as Color.RED, which is opaque red.
        ColorInfoDao.insert(db, new ColorInfo("set1", "eye_shadow", "FF0000", "60", "SKU", extra, "", ""));
        // The second colour stores -1 as its intensity and an empty extra object.
        ColorInfoDao.insert(db, new ColorInfo("set1", "eye_shadow", "00FF00", "-1", "SKU", "{}", "", ""));

        final YMKPrimitiveData.Palette palette = TemplateUtils.getPalette("pal1");
        assertEquals(YMKPrimitiveData.SourceType.SKU, palette.getSource());
        final List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(palette);

        // Both colours of set1 are returned, in the order they were inserted.
        assertEquals(2, colors.size());
        assertEquals(Color.RED, colors.get(0).getColor());
        assertEquals(60, colors.get(0).getIntensity());
        assertEquals(40, colors.get(0).getShimmerIntensity());
        assertEquals(30, colors.get(0).getShineIntensity());
        // No glow value was given, so glow reads as -1.
        assertEquals(-1, colors.get(0).getGlowIntensity());
        assertEquals(Color.GREEN, colors.get(1).getColor());
        assertEquals(-1, colors.get(1).getShimmerIntensity());
    }

    @Test
    public void unknownPaletteIsNullAndHasNoColors() {
        // An unknown id gives a null palette, and getColors(null) gives an empty list instead of
        // failing.
        assertNull(TemplateUtils.getPalette("missing"));
        assertEquals(0, PaletteColorUtils.getColors(null).size());
    }
}
