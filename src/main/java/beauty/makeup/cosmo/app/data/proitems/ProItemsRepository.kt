package beauty.makeup.cosmo.app.data.proitems

import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import model.ProItemList
import model.unlockAll
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

@Singleton
class ProItemsRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val assetDataSource: ProItemsAssetDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    private val userRepository: UserRepository,
    private val json: Json,
) {

    /**
     * Emits only after both the config and the Pro status have emitted once. All calls share one
     * eager share that replays the latest list, so late collectors get it at once.
     */
    fun observeProItems(): SharedFlow<ProItemList> = sharedProItems

    private val sharedProItems: SharedFlow<ProItemList> = combine(
        localDataSource.observeRemoteConfigJson()
            .map { it ?: assetDataSource.readRemoteConfigDefaults() }
            .map {
                // The serializers module is looked up before decoding
                json.serializersModule
                json.decodeFromString(ProItemList.serializer(), it)
            },
        userRepository.isPro
    ) { proItems, isProUser ->
        if (isProUser) proItems.unlockAll() else proItems
    }.shareIn(applicationScope, SharingStarted.Eagerly, replay = 1)

}
