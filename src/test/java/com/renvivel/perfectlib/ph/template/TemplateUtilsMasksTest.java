/*
 * Checks that TemplateUtils.getMasks turns one stored mask row into one Mask whose eyebrow
 * settings come from its JSON parameter string. Keys that are absent or empty in that JSON come
 * back as fixed unset markers.
 */
package com.renvivel.perfectlib.ph.template;

import static org.junit.Assert.assertEquals;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ymk.Globals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsMasksTest {

    @Test
    public void storedMaskGivesItsEyebrowShapeAndUnsetValuesStayUnset() {
        new Globals(RuntimeEnvironment.getApplication()).onCreate();
        // The JSON sets position, X and thickness. Y is absent and definition is an empty string,
        // and the last two asserts cover those two cases.
        MaskDao.insert(YMKDatabase.getWritableDatabase(), new MaskInfo("brow1", "1", Collections.singletonList("/a/brow.png"),
                "{\"position\":\"upper\",\"browpositionx\":\"12\",\"browthickness\":\"-5\",\"browdefinition\":\"\"}",
                Collections.singletonList(""), "", Collections.singletonList(""), Collections.singletonList(""), -1));

        List<YMKPrimitiveData.Mask> masks = TemplateUtils.getMasks("brow1");

        assertEquals(1, masks.size());
        YMKPrimitiveData.Mask mask = masks.get(0);
        assertEquals("/a/brow.png", mask.getSrc());
        assertEquals(YMKPrimitiveData.Mask.Position.UPPER, mask.getPosition());
        assertEquals(12, mask.getBrowPositionX());
        assertEquals(-5, mask.getBrowThickness());
        // Y was never given, so it reads as the unset value -1000.
        assertEquals(-1000, mask.getBrowPositionY());
        // Definition was given as an empty string and reads as -1, a different marker from the one
        // for the absent Y.
        assertEquals(-1, mask.getBrowDefinition());
    }
}
