/*
 * Checks two ReshapeEffect extensions: getValueRange, where JAW spans 0 to 100 and NOSE_TIP spans
 * -100 to 100, and isGroupApplied, which reads an effect-keyed cache.
 */
package beauty.makeup.cosmo.app.data.edit

import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import com.renvivel.perfectlib.ReshapeEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReshapeEffectKtTest {

    @Test
    fun jawAndCheekboneOnlyGoUpFromZero() {
        assertEquals(0f..100f, ReshapeEffect.JAW.getValueRange())
        assertEquals(-100f..100f, ReshapeEffect.NOSE_TIP.getValueRange())
    }

    @Test
    fun aSideCountsAsAppliedWhenAnyEffectOfItsGroupIs() {
        // FACE_SHAPE_RIGHT at 10 marks FACE_SHAPE_LEFT applied; NOSE_TIP at 0 does not count;
        // EYE_SIZE_LEFT's group has no entry.
        val cache = mapOf(
            ReshapeEffect.FACE_SHAPE_RIGHT to ReshapeCache(10),
            ReshapeEffect.NOSE_TIP to ReshapeCache(0),
        )
        assertTrue(ReshapeEffect.FACE_SHAPE_LEFT.isGroupApplied(cache))
        assertFalse(ReshapeEffect.NOSE_TIP.isGroupApplied(cache))
        assertFalse(ReshapeEffect.EYE_SIZE_LEFT.isGroupApplied(cache))
    }
}
