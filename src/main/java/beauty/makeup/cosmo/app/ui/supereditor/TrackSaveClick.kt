/*
 * Logs a save click twice: first to the view model's analytics with source, media, app module and
 * per-module edit counts, then to AnalyticsHelper with session id and pro status.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlin.collections.eachCount

internal suspend fun trackSaveClick(viewModel: SuperEditorViewModel) {
    // Reads only the current stored value, suspending until the DataStore emits.
    val source = viewModel.photoDataSource.dataStore.data.first().source

    viewModel.analytics.logEventParams(
        "saveClick",
        buildList<Pair<String, Any?>> {
            add("source" to source.id)
            add("media" to "photo")
            add("appModule" to AppModule.SUPER_EDITOR.id)
            val appliedModules = viewModel.state.value.appliedModules
            // Every SeModule id gets a count, 0 if unused, and other ids are dropped. For example,
            // applied ids skin, skin, eyes give numSkin=2, numEyes=1.
            appliedModules
                .groupingBy { it.modId }
                .eachCount()
                .let { modules ->
                    SeModule.entries.map { it.id }
                        .associateWith { modules.getOrDefault(it, 0) }
                }.entries.forEach { (modId, count) ->
                    add(
                        "num" + modId.replaceFirstChar { char ->
                            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                        } to count
                    )
                }
        }
    )

    AnalyticsHelper.logEvent(
        "saveClick",
        viewModel.sessionTracker.sessionId(),
        viewModel.state.value.isUserPro
    )
}
