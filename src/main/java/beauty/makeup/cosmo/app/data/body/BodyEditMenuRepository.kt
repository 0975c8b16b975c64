/*
 * Publishes the body-edit menu as a StateFlow. Each cached remote JSON string is decoded into a
 * list of BodyEditMenuItem. A null string falls back to the default config, loaded on the IO
 * dispatcher. The result is then combined with the user's pro status. Sharing starts eagerly in
 * the application scope, so collectors see an empty list until the first decode completes.
 */
package beauty.makeup.cosmo.app.data.body

import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Singleton
class BodyEditMenuRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    internal val bodyEditMenuDataSource: BodyEditMenuDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    private val userRepository: UserRepository,
    internal val json: Json,
) {
    fun menuItems() = localDataSource.bodyEditMenuItemsFlow
        .map {
            if (it != null) {
                // Malformed JSON makes decodeFromString throw, and that error ends the flow
                // instead of falling back to the defaults.
                json.decodeFromString<List<BodyEditMenuItem>>(it)
            } else {
                null
            }
        }
        // Without a remote menu, the bundled default items are used.
        .map {
            it ?: json.decodeFromString<List<BodyEditMenuItem>>(
                withContext(bodyEditMenuDataSource.ioDispatcher) {
                    BodyEditMenuDefaultConfigLoader(bodyEditMenuDataSource)()
                }
            )
        }
        .combine(userRepository.isPro) { filters, isPro ->
            if (isPro) {
                filters
            } else {
                filters
            }
        }
        .stateIn(applicationScope, SharingStarted.Eagerly, emptyList())
}
