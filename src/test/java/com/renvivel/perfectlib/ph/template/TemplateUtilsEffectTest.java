/*
 * Checks that TemplateUtils.getEffect builds an effect from a row written directly into the live
 * database. The pattern GUID comes from its own column, while the palette, both indices, nail
 * position and transparency come from the JSON in the Extras column. The test starts Globals,
 * inserts one row, then reads it back by GUID.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.ymk.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsEffectTest {

    @Test
    public void getEffectReadsThePaletteAndIndicesFromTheStoredExtras() throws Exception {
        // Initialised before any database access in this test.
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        SQLiteDatabase live = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
        EffectInfo.Extras extras = new EffectInfo.Extras.Builder().setPaletteID("palette1")
                .setPatternMaskIndex(2).setPaletteColorIndex(1).setNailPosition("thumb").setTransparency("40").build();
        ContentValues values = new ContentValues();
        values.put("GUID", "effect1");
        values.put("LookGUID", "look1");
        values.put("PatternGUID", "pattern1");
        values.put("EffectType", "lipstick");
        // The palette ID, both indices, nail position and transparency are stored only inside this
        // JSON string, so the later asserts show that getEffect parses it.
        values.put("Extras", extras.toJSON().toString());
        // SQLiteDatabase.insert returns -1 rather than throwing when it fails, so a failed write
        // would only show up as a failing getEffect.
        live.insert("EffectInfo", null, values);

        YMKPrimitiveData.Effect effect = TemplateUtils.getEffect("effect1");

        assertEquals("pattern1", effect.getPatternGUID());
        assertEquals("palette1", effect.getPaletteGUID());
        assertEquals(2, effect.getPatternMaskIndex());
        assertEquals(1, effect.getPaletteColorIndex());
        assertEquals("thumb", effect.getExtras().getNailPosition());
        assertEquals("40", effect.getExtras().getTransparency());
    }
}
