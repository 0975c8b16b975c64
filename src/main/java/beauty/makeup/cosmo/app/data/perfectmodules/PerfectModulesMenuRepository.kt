/*
 * Builds the looks, makeup and sculpt menus as StateFlows held in the application scope. Each
 * pipeline takes the matching string flow from FirebaseLocalDataSource and turns a null or blank
 * value into the bundled text from the matching data source. It then decodes that string as a JSON
 * list and combines it with userRepository.isPro, so premium users see every access value as
 * "free". Each StateFlow starts as an empty list and keeps it until both sources have emitted.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * SharingStarted.Eagerly starts all three collections when this singleton is built, even with no
 * subscriber. combine reruns whenever either input emits, so a change in isPro rewrites access
 * without reading the menu again.
 */
@Singleton
class PerfectModulesMenuRepository @Inject constructor(
    private val applicationScope: CoroutineScope,

    internal val looksMenuDataSource: LooksMenuDataSource,
    internal val makeupMenuDataSource: MakeupMenuDataSource,
    internal val sculptMenuDataSource: SculptMenuDataSource,

    private val localDataSource: FirebaseLocalDataSource,
    private val userRepository: UserRepository,
    internal val json: Json
) {

    // Remote menu config, falling back to the bundled defaults, combined with the user's state.
    val looksMenuItems: StateFlow<List<PerfectModulesMenuItem>> =
        combine(
            localDataSource.looksMenuItemsFlow
                .map { it.orEmpty().ifBlank { looksMenuDataSource.get() } }
                .map { json.decodeFromString(ListSerializer(PerfectModulesMenuItem.serializer()), it) },
            userRepository.isPro
        ) { items, isPremium ->
            if (isPremium) items.toFreeAccessItems() else items
        }.stateIn(applicationScope, SharingStarted.Eagerly, emptyList())

    /**
     * A missing or blank remote string, including one of only whitespace, falls back to the bundled asset.
     * Premium users get every item with access "free".
     */
    val makeupMenuItems: StateFlow<List<PerfectModulesMenuItem>> =
        combine(
            localDataSource.makeupMenuItemsFlow
                .map { it.orEmpty().ifBlank { makeupMenuDataSource.get() } }
                .map { json.decodeFromString(ListSerializer(PerfectModulesMenuItem.serializer()), it) },
            userRepository.isPro
        ) { items, isPremium ->
            if (isPremium) items.toFreeAccessItems() else items
        }.stateIn(applicationScope, SharingStarted.Eagerly, emptyList())

    /**
     * SculptMenuItem has no name, so the premium branch builds each copy inline instead of calling
     * toFreeAccessItems. For example, an item with id "x" and access "pro" becomes an item with id
     * "x" and access "free".
     */
    val sculptMenuItems: StateFlow<List<SculptMenuItem>> =
        combine(
            localDataSource.sculptMenuItemsFlow
                .map { it.orEmpty().ifBlank { sculptMenuDataSource.get() } }
                .map { json.decodeFromString(ListSerializer(SculptMenuItem.serializer()), it) },
            userRepository.isPro
        ) { items, isPremium ->
            if (isPremium) items.map { SculptMenuItem(it.id, "free") } else items
        }.stateIn(applicationScope, SharingStarted.Eagerly, emptyList())
}
