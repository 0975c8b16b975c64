/*
 * Completes the firebase and AppsFlyer signals, yields so initialize can run up to its wait, and
 * checks it has not finished. Initialize must end only after the country signal completes too.
 */
package beauty.makeup.cosmo.app.init

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Test

class SplashInitializerTest {

    @Test
    fun initializeWaitsUntilEveryStartUpStepHasCompleted() = runBlocking {
        val splashInitializer = SplashInitializer()
        val initialized = async { splashInitializer.initialize() }

        splashInitializer.firebaseInitialized.complete(Unit)
        splashInitializer.appsFlyerInitialized.complete(Unit)
        yield()
        assertFalse(initialized.isCompleted)

        splashInitializer.countryInitialized.complete(Unit)
        withTimeout(30_000) { initialized.await() }
    }
}
