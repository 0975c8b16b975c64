package beauty.makeup.cosmo.app.ui.dimensions

import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class DimensionsTest {

    @Test
    fun fromWidthPicksTheWindowSizeBand() {
        assertEquals(4.dp, Dimensions.fromWidth(599.dp).itemSpacing)
        assertEquals(Dimensions(32.dp, 24.dp, 8.dp), Dimensions.fromWidth(600.dp))
        assertEquals(12.dp, Dimensions.fromWidth(905.dp).itemSpacing)
    }
}
