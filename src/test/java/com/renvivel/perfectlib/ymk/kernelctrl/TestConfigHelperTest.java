/*
 * Checks that TestConfigHelper reads switches from mcsdk.ini in the debug root folder. Keys
 * present in the file take its values, and absent keys keep their defaults. A SHADE_FINDER_LAB
 * value becomes a Lab color only when it has three space-separated parts.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestConfigHelperTest {

    @Test
    public void switchesComeFromMcsdkIniAndMissingOnesKeepTheirDefaults() throws Exception {
        final File ini = new File(BaseConfigHelper.DEBUG_ROOT_FOLDER, "mcsdk.ini");
        // Creates the debug folder if absent so the writer can open the file.
        ini.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(ini)) {
            writer.write("ALWAYS_FLUSH_COUNTLY=true\nSHADE_FINDER_LAB=50.5 10 -20\n");
        }
        final TestConfigHelper config = new TestConfigHelper();

        assertTrue(config.isConfigExist());
        assertTrue(config.isAlwaysFlushCountly());
        assertEquals(false, config.isTutorialTesting());
        final ColorLab32f lab = config.getShadeFinderLab();
        // L and b come from the first and third parts; a zero delta demands exact float equality.
        assertEquals(50.5f, lab.l, 0f);
        assertEquals(-20f, lab.b, 0f);
    }

    @Test
    public void aLabValueWithoutThreePartsIsIgnored() throws Exception {
        final File ini = new File(BaseConfigHelper.DEBUG_ROOT_FOLDER, "mcsdk.ini");
        ini.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(ini)) {
            writer.write("SHADE_FINDER_LAB=50 10\n");
        }

        // Two parts give null rather than a partial color.
        assertNull(new TestConfigHelper().getShadeFinderLab());
    }
}
