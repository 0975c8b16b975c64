/*
 * Checks that ApplyEffectCtrl configurations change a LiveSettingCtrl only when configure runs. A
 * ConfigurationWrapper runs two ModeConfigurations. The one with a Setting turns blush on with
 * that Setting's colours, and the one with a null Setting turns eye shadow off. A
 * ReshapeConfiguration leaves the face width intensity at INVALID_RESHAPE until configure runs,
 * then sets it to 30. No Robolectric runner is used.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ApplyEffectCtrlTest {

    @Test
    public void wrappedConfigurationsTurnOneModeOnWithItsColoursAndAnotherOff() {
        final LiveSettingCtrl settings = new LiveSettingCtrl();
        // Eye shadow starts enabled, so the null Setting below is seen to turn it off.
        settings.enable(BeautyMode.EYE_SHADOW);
        final ApplyEffectCtrl.Setting blush = new ApplyEffectCtrl.Setting();
        // 0xFFFF0000 is opaque red in ARGB.
        blush.colors = Collections.singletonList(new YMKPrimitiveData.MakeupColor(0xFFFF0000));

        new ApplyEffectCtrl.ConfigurationWrapper(Arrays.asList(
                new ApplyEffectCtrl.ModeConfiguration(settings, BeautyMode.BLUSH, blush),
                new ApplyEffectCtrl.ModeConfiguration(settings, BeautyMode.EYE_SHADOW, null))).configure();

        assertTrue(settings.isEnabled(BeautyMode.BLUSH));
        // List equality compares the colours element by element.
        assertEquals(blush.colors, settings.getMakeupColors(BeautyMode.BLUSH));
        assertFalse(settings.isEnabled(BeautyMode.EYE_SHADOW));
    }

    @Test
    public void reshapeConfigurationSetsItsModesIntensityWhenRun() {
        final LiveSettingCtrl settings = new LiveSettingCtrl();
        final ApplyEffectCtrl.Configuration configuration = new ApplyEffectCtrl.ReshapeConfiguration(settings, BeautyMode.FACE_WIDTH, 30);

        // Building the configuration alone must leave the intensity unchanged.
        assertEquals(LiveSettingCtrl.INVALID_RESHAPE, settings.getReshapeIntensity(BeautyMode.FACE_WIDTH));
        configuration.configure();
        assertEquals(30, settings.getReshapeIntensity(BeautyMode.FACE_WIDTH));
    }
}
