/*
 * Rebuilds decoded DiscoverContent with localized text. Each title, subtitle and effect name is
 * resolved by getStringOrDefault from its inline value and a resource key. Ids, modules, samples,
 * deeplinks and the base URL are copied unchanged.
 */
package beauty.makeup.cosmo.app.data.share

import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault
import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverSuggestionsCollector(
    private val collector: FlowCollector<DiscoverContent>,
    private val repository: DiscoverMoreRepository,
) : FlowCollector<DiscoverContent> {

    override suspend fun emit(value: DiscoverContent) {
        val ctx = repository.context
        val s = value.suggestions
        // Module titles use a key made of the fixed prefix and titleId, so titleId 3 gives
        // super_editor_menu_item_3. The other titles pass their id as given.
        val suggestions = Suggestions(
            title = ctx.getStringOrDefault(s.title, s.titleId),
            modules = s.modules.map { m ->
                Module(
                    title = ctx.getStringOrDefault(m.title, "super_editor_menu_item_${m.titleId}"),
                    titleId = m.titleId,
                    module = m.module,
                )
            },
            titleId = s.titleId,
            subtitle = ctx.getStringOrDefault(s.subtitle, s.subtitleId),
            subtitleId = s.subtitleId,
        )
        val d = value.discover
        // distinct() runs after names are resolved. It keeps the first of any equal Effect values
        // and preserves their order.
        val discover = Discover(
            title = ctx.getStringOrDefault(d.title, d.titleId),
            titleId = d.titleId,
            effects = d.effects
                .map { e ->
                    Effect(
                        name = ctx.getStringOrDefault(e.name, e.localizationId),
                        sample = e.sample,
                        deeplink = e.deeplink,
                        localizationId = e.localizationId,
                    )
                }
                .distinct(),
            subtitle = ctx.getStringOrDefault(d.subtitle, d.subtitleId),
            subtitleId = d.subtitleId,
            baseUrl = d.baseUrl,
        )
        // Both sections are built before this single emit, so downstream only receives fully
        // localized content.
        collector.emit(DiscoverContent(suggestions, discover))
    }
}
