package beauty.makeup.cosmo.app.data.supereditor

import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Singleton
class SeMenuRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val seMenuAssetDataSource: SeMenuAssetDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    private val userRepository: UserRepository,
    private val json: Json
) {

    /**
     * The first call starts one eager upstream in applicationScope that runs until that scope ends;
     * later calls share it, and the latest list is replayed to new collectors.
     */
    public fun menuItems(): SharedFlow<List<SeMenuItem>> = sharedMenuItems

    private val sharedMenuItems: SharedFlow<List<SeMenuItem>> by lazy {
        // Nothing is emitted until both this source and isPro have produced a value. Malformed
        // JSON throws from decodeFromString and ends the upstream.
        localDataSource.menuItemsFlow.map { strJson ->
            // Fall back to the bundled defaults when no remote value is available
            strJson ?: seMenuAssetDataSource.get()
        }.map { strJson ->
            json.decodeFromString<List<SeMenuItem>>(strJson)
        }.combine(userRepository.isPro) { menuItems, proFlag ->
            // Pro users get every item as free
            if (proFlag)
                // Only access changes; id, name and url are kept.
                menuItems.map { item ->
                    item.copy(access = "free")
                }
            else
                menuItems
        }.shareIn(applicationScope, SharingStarted.Eagerly, replay = 1)
    }
}
