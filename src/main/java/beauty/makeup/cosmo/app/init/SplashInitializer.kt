package beauty.makeup.cosmo.app.init

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred

/**
 * A single shared instance, so every injector waits on the same deferreds. Each one completes only
 * once.
 */
@Singleton
class SplashInitializer @Inject constructor() {

    val countryInitialized = CompletableDeferred<Unit>()

    val firebaseInitialized = CompletableDeferred<Unit>()

    val appsFlyerInitialized = CompletableDeferred<Unit>()

    /** Suspends until the country, the Firebase config and the AppsFlyer conversion are each known. */
    suspend fun initialize() {
        countryInitialized.await()
        firebaseInitialized.await()
        appsFlyerInitialized.await()
    }
}
