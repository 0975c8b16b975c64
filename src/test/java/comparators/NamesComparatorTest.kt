package comparators

import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.CompositeLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.remoteconfiglib.FetchType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NamesComparatorTest {

    @Test
    fun sortsEveryLibraryAfterItsDependencies() {
        // Given in LyrebirdLibsInitializer's order, where CompositeLibrary comes before the
        // libraries it needs.
        val libraries = listOf(
            CompositeLibrary(),
            AcquisitionLibrary(),
            RemoteConfigLibrary(fetchType = FetchType.RealTime) { this },
            EventBoxLibrary { it },
            ErrorReporterLibrary(),
        )

        val sorted = libraries.sortedWith(NamesComparator())

        val started = mutableSetOf<Class<out InitLibrary>>()
        sorted.forEach { library ->
            assertTrue(
                "${library::class.java.simpleName} before ${library.getDependencies()}",
                started.containsAll(library.getDependencies())
            )
            started += library::class.java
        }
    }
}
