/*
 * Builds the editor's look list from the repository, ordered by the online menu: each online entry
 * takes its matching look, with the entry's access as pro type, and looks that no entry names are
 * dropped.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.result.Success

internal suspend fun BaseEditViewModel<*>.loadLooks(onlineItems: List<PerfectModulesMenuItem>) {
    val looks = renviVelDataRepository.getLookList()

    // Looks are keyed by the "id" in their JSON description, or by the raw description otherwise
    val loadedLooks = looks.associateBy {
        // Null descriptions give a null key, which is filtered out later; unparsable ones are
        // keyed by the raw text.
        try {
            val description = it.lookInfo?.description
            if (description != null) {
                val jsonElement = json.parseToJsonElement(description)
                jsonElement.jsonObject["id"]?.jsonPrimitive?.contentOrNull ?: description
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            it.lookInfo?.description
        }
    }.filterKeys { it != null }.toMutableMap()

    val items = mutableListOf<LookEffectInfo>()

    for (onlineEntry in onlineItems) {
        val found = loadedLooks[onlineEntry.id]
        // Removing the match makes a repeated online id find nothing and skip via continue.
        loadedLooks.remove(onlineEntry.id)
        items.add(found?.copy(proType = ProType.fromId(onlineEntry.access)) ?: continue)
    }

    updateState(looks = Success(items))
}
