package beauty.makeup.cosmo.app.ui.share

import com.google.zxing.qrcode.encoder.ByteMatrix
import org.junit.Assert.assertEquals
import org.junit.Test

class QrCodeUtilsTest {

    @Test
    fun runsOfFiveOrMoreCostTheirLengthLessTwoAlongTheScannedDirection() {
        // One row of seven dark cells, then a light cell: a run of 7 by rows, none by columns.
        val matrix = ByteMatrix(8, 2)
        matrix.clear(0)
        for (x in 0 until 7) matrix.set(x, 0, 1)

        assertEquals(5 + 6, QrCodeUtils.runLengthPenalty(matrix, true))
        assertEquals(0, QrCodeUtils.runLengthPenalty(matrix, false))
    }
}
