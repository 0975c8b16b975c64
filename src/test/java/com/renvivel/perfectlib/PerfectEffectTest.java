/*
 * Pins down how PerfectEffect.of maps a beauty mode and item subtype to an effect: eye lashes
 * split into two effects by subtype, and an unlisted pair throws. Also checks how reshape effects
 * validate intensities: a negative cheekbone value throws, while face width keeps its sign.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;

import org.junit.Test;

public class PerfectEffectTest {

    @Test
    public void ofResolvesModeAndSubType() {
        assertEquals(PerfectEffect.EYELASHES, PerfectEffect.of(BeautyMode.EYE_LASHES, ItemSubType.EYELASHES));
        assertEquals(PerfectEffect.MASCARA, PerfectEffect.of(BeautyMode.EYE_LASHES, ItemSubType.NONE));
        assertEquals(PerfectEffect.HIGHLIGHTER, PerfectEffect.of(BeautyMode.FACE_CONTOUR, ItemSubType.HIGHLIGHT));
        assertEquals(PerfectEffect.FACE_ART, PerfectEffect.of(BeautyMode.FACE_ART_LAYER_2, ItemSubType.NONE));
    }

    @Test(expected = IllegalArgumentException.class)
    public void ofRejectsAnUnlistedPair() {
        // There is no listed effect for blush with a highlight subtype, so the lookup throws
        // IllegalArgumentException.
        PerfectEffect.of(BeautyMode.BLUSH, ItemSubType.HIGHLIGHT);
    }

    @Test(expected = IllegalArgumentException.class)
    public void cheekboneIntensityMustNotBeNegative() {
        ReshapeEffect.CHEEKBONE.checkAndGetValidIntensity(-10, "intensity");
    }

    @Test
    public void signedReshapeIntensityIsKept() {
        assertEquals(-50, ReshapeEffect.FACE_WIDTH.checkAndGetValidIntensity(-50, "intensity"));
    }
}
