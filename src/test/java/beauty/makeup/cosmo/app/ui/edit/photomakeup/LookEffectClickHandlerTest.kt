/*
 * Checks that the click handler sends a pro look only to the paywall callback and opens a try look
 * through the look callback, each once.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.ProType
import org.junit.Assert.assertEquals
import org.junit.Test

class LookEffectClickHandlerTest {

    @Test
    fun proLookGoesToThePaywallAndATryLookOpens() {
        val opened = mutableListOf<LookEffectInfo>()
        var proClicks = 0
        val handler = LookEffectClickHandler(onLookItemClick = { opened += it }, onProEffectClick = { proClicks++ })

        handler(LookEffectInfo(proType = ProType.Pro))
        handler(LookEffectInfo(proType = ProType.Try))

        assertEquals(1, proClicks)
        assertEquals(listOf(LookEffectInfo(proType = ProType.Try)), opened)
    }
}
