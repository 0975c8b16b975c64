/*
 * Feeds FileEntryAdapter a JSON object that lacks both required keys, and expects parse to fail
 * with one IllegalStateException that names filename and contents together, in that order.
 */
package beauty.makeup.cosmo.app.analytics

import android.util.JsonReader
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileEntryAdapterTest {

    @Test
    fun missingKeysAreAllNamedInOneError() {
        // The only key here, "other", is not one of the required ones, so both of them are
        // missing.
        val reader = JsonReader(StringReader("""{"other": 1}"""))

        val error = assertThrows(IllegalStateException::class.java) { FileEntryAdapter().parse(reader) }

        assertEquals("Missing required properties: filename contents", error.message)
    }
}
