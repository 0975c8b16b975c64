/*
 * Checks that TemplateUtils.saveTemplateData writes a bundle's palette row, color and effect so
 * they can be read back. The palette is read by its GUID through PaletteColorUtils, and the effect
 * through getEffect. The row and color share the set name savedSet, and the effect reaches its
 * palette through the palette ID savedPalette.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsSaveTest {

    @Test
    public void savedTemplateIsReadBackThroughItsPaletteAndEffect() throws Exception {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        TemplateUtils.TemplateBundle bundle = new TemplateUtils.TemplateBundle();
        bundle.rows.add(new TemplateRow("savedPalette", "savedSet", 1, "red", "", "DEFAULT", 68f, false, "sku1", "lipstick", "", "", ""));
        // The hex ff0000 is read back as Color.RED, so the saved string becomes an ARGB int with
        // full alpha.
        bundle.colors.add(new ColorInfo("savedSet", "lipstick", "ff0000", "60", "DEFAULT", "{}", "sku1", ""));
        bundle.effects.add(new EffectInfo.Builder("savedEffect", "look1", "pattern1", "lipstick")
                .setColors("savedSet", "1")
                .setExtrasJSON(new EffectInfo.Extras.Builder().setPaletteID("savedPalette").build().toJSON().toString())
                .build());

        TemplateUtils.saveTemplateData(new TemplateUtils.TemplateData(bundle));

        List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(TemplateUtils.getPalette("savedPalette"));
        assertEquals(1, colors.size());
        assertEquals(Color.RED, colors.get(0).getColor());
        YMKPrimitiveData.Effect effect = TemplateUtils.getEffect("savedEffect");
        assertEquals("pattern1", effect.getPatternGUID());
        assertEquals("savedPalette", effect.getPaletteGUID());
    }
}
