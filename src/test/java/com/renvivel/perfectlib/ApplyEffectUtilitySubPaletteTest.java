/*
 * Saves a minimal template bundle and asks ApplyEffectUtility to build the colours of a
 * sub-palette. The bundle holds one sub-palette row, one colour, and one pattern whose colour
 * intensities are stored empty. With no stored intensity to use, the single colour that comes back
 * carries the default intensity passed as the last argument, 40.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.template.TemplateRow;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyEffectUtilitySubPaletteTest {

    @Test
    public void subPaletteWithoutStoredIntensitiesTakesTheDefaultIntensity() {
        // Globals is created from the Robolectric application before any template data is saved.
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        TemplateUtils.TemplateBundle bundle = new TemplateUtils.TemplateBundle();
        bundle.rows.add(new TemplateRow("subPalette", "subSet", 1, "red", "", "DEFAULT", 68f, false, "sku1", "lipstick", "", "", ""));
        bundle.colors.add(new ColorInfo("subSet", "lipstick", "ff0000", "60", "DEFAULT", "{}", "sku1", ""));
        // A pattern row stored without colour intensities ("").
        bundle.patternsByPalette.put("subPalette", Collections.singletonList(
                new PatternPaletteInfo("subPattern", "subPalette", "", "DEFAULT", 1, "", "", "", null)));
        // Saving makes this bundle the template data that the next call reads.
        TemplateUtils.saveTemplateData(new TemplateUtils.TemplateData(bundle));

        // The trailing 40 is the default intensity that the single resulting colour is expected to
        // take.
        List<YMKPrimitiveData.MakeupColor> colors = ApplyEffectUtility.buildSubPaletteColors(
                "subPattern", "subPalette", "subPalette_-1", Collections.<Integer>emptyList(), 40);

        assertEquals(1, colors.size());
        assertEquals(40, colors.get(0).getIntensity());
    }
}
