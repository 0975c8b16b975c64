/*
 * Sets up remote config mirroring at app startup through androidx.startup, after
 * LyrebirdLibsInitializer has run. create injects the splash dependency through a Hilt entry
 * point, then launches an IO coroutine on the process lifecycle scope that collects
 * RemoteConfigHolder's sync status. Each status signals the splash initializer and sets
 * AnalyticsHelper.sessionStarted. A COMPLETED status also copies a fixed set of remote config
 * strings and one boolean into FirebaseLocalDataSource, writing a value only when it differs from
 * what is stored. RemoteConfigHolder.instance must already be set when these run, or an
 * IllegalStateException is thrown.
 */
package beauty.makeup.cosmo.app.init.firebase

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.di.AppInitializerInjector
import beauty.makeup.cosmo.app.init.LyrebirdLibsInitializer
import beauty.makeup.cosmo.app.init.SplashInitializer
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import com.elvalia.remoteconfiglib.SyncStatus
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
class FirebaseConfigInitializer : Initializer<Unit> {

    /**
     * Set by injectFirebaseConfigInitializer inside initFirebase, not at construction, so reading
     * it before create has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var splashInitializer: SplashInitializer

    /**
     * Reads each remote key in a fixed order, compares it with the first value of the matching
     * local flow, and writes through the matching setter. Any Throwable, including a missing
     * holder or a failing setter, stops the remaining keys and is only logged. Writes already done
     * stay in place: if reading "hair" fails, an updated beautyFilters value is kept while
     * cartoon, menuItems and every later key are skipped for this sync.
     */
    suspend fun updateFirebaseDataStore(
        localDataSource: FirebaseLocalDataSource,
    ) {
        try {
            val aiFiltersJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("beautyFilters")
            updateRemoteConfigValueIfNeeded(
                newValue = aiFiltersJson,
                localValue = localDataSource.beautyFiltersFlow.first(),
                update = localDataSource::setAiFilters
            )
            val hairFiltersJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("hair")
            updateRemoteConfigValueIfNeeded(
                newValue = hairFiltersJson,
                localValue = localDataSource.hairFiltersFlow.first(),
                update = localDataSource::setHairFilters
            )
            val cartoonFiltersJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("cartoon")
            updateRemoteConfigValueIfNeeded(
                newValue = cartoonFiltersJson,
                localValue = localDataSource.cartoonFilterFlow.first(),
                update = localDataSource::setCartoonFilters
            )
            val hairColorFiltersJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("hairColor")
            updateRemoteConfigValueIfNeeded(
                newValue = hairColorFiltersJson,
                localValue = localDataSource.hairColorFiltersFlow.first(),
                update = localDataSource::setHairColorFilters
            )
            val orjMenuItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("menuItems")
            updateRemoteConfigValueIfNeeded(
                newValue = orjMenuItemsJson,
                localValue = localDataSource.menuItemsFlow.first(),
                update = localDataSource::setMenuItems
            )
            val orjBodyEditMenuItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("bodyEdit")
            updateRemoteConfigValueIfNeeded(
                newValue = orjBodyEditMenuItemsJson,
                localValue = localDataSource.bodyEditMenuItemsFlow.first(),
                update = localDataSource::setBodyEditMenuItems
            )
            val looksItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("looks")
            updateRemoteConfigValueIfNeeded(
                newValue = looksItemsJson,
                localValue = localDataSource.looksMenuItemsFlow.first(),
                update = localDataSource::setLooksMenuItems
            )
            val makeupItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("makeup")
            updateRemoteConfigValueIfNeeded(
                newValue = makeupItemsJson,
                localValue = localDataSource.makeupMenuItemsFlow.first(),
                update = localDataSource::setMakeupMenuItems
            )
            val sculptItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("sculpt")
            updateRemoteConfigValueIfNeeded(
                newValue = sculptItemsJson,
                localValue = localDataSource.sculptMenuItemsFlow.first(),
                update = localDataSource::setSculptMenuItems
            )
            val discoverMoreItemsJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("discoverMore")
            updateRemoteConfigValueIfNeeded(
                newValue = discoverMoreItemsJson,
                localValue = localDataSource.discoverContentFlow.first(),
                update = localDataSource::setDiscoverMoreContent
            )
            val allPathsConfigJson = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getString("all_paths_config")
            updateRemoteConfigValueIfNeeded(
                newValue = allPathsConfigJson,
                localValue = localDataSource.allPathsConfigFlow.first(),
                update = localDataSource::setAllPathsConfig
            )
            // rate to reward
            val isRateToRewardEnabled = (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .getBoolean()
            // Unlike the string values, the flag has no blank filter: any difference from the
            // stored flag, true or false, is written back.
            val isRateToRewardEnabledLocal = localDataSource.rateToRewardFlow.first()
            if (isRateToRewardEnabledLocal != isRateToRewardEnabled) {
                localDataSource.setRateToReward(isRateToRewardEnabled)
            }
        } catch (t: Throwable) {
            ErrorLogger.logThrowable(t)
        }
    }

    /**
     * Blank remote values, whether empty or whitespace only, are never written, so the stored copy
     * survives an unset key. A null local value differs from any non-blank value, so the first
     * sync always writes. For example, newValue "[]" with local null calls update, newValue "  "
     * with local "[]" does nothing, and newValue "[]" with local "[]" does nothing.
     */
    private suspend fun updateRemoteConfigValueIfNeeded(
        newValue: String,
        localValue: String?,
        update: suspend (String) -> Unit
    ) {
        if (newValue.isNotBlank() && localValue != newValue) {
            update(newValue)
        }
    }

    /**
     * Injection has to finish before the coroutine starts, because the status collector reads
     * splashInitializer on its first emission.
     */
    private fun initFirebase(
        context: Context
    ) {
        // Uses the application context so the entry point resolves against the application-level
        // Hilt component. A null applicationContext throws before anything is launched.
        EntryPointAccessors.fromApplication(
            context.applicationContext ?: throw IllegalStateException(),
            AppInitializerInjector::class.java
        ).injectFirebaseConfigInitializer(this)

        // Waits for each remote config sync and mirrors the fetched values into the local store
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // Built once per launch and reused for every status emission, so repeated COMPLETED
            // statuses compare against the same local store.
            val localDataSource = FirebaseLocalDataSource(context.applicationContext)

            (RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                .status.collectLatest { status ->
                    splashInitializer.firebaseInitialized.complete(Unit)

                    // Every emitted status overwrites the flag: COMPLETED sets it to true and any
                    // later non-COMPLETED status sets it back to false.
                    AnalyticsHelper.sessionStarted = (status == SyncStatus.COMPLETED)

                    // collectLatest cancels the block for the previous status when a new one
                    // arrives, so a data-store update in progress may stop partway through the key
                    // list.
                    if (status == SyncStatus.COMPLETED) {
                        updateFirebaseDataStore(localDataSource)
                    }
                }
        }
    }

    /**
     * androidx.startup runs the create of each listed initializer before this one's create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LyrebirdLibsInitializer::class.java)
    }

    /**
     * Returns as soon as the coroutine is launched; the sync collection and data-store writes
     * continue in the background for the life of the process scope.
     */
    override fun create(context: Context) {
        initFirebase(context)
    }
}
