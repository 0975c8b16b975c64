/*
 * Keeps one flag per tooltip in a preferences DataStore and exposes each flag as a flow. Every
 * flag property wraps the same dataStore.data in a per-key adapter, so collecting it emits that
 * key's Boolean? value, null until it is first written. Each set method writes true for a single
 * key through edit, and the change then reaches collectors of the matching flow. No call order is
 * needed: a null value simply means the flag was never written.
 */
package beauty.makeup.cosmo.app.data.tooltip

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Extension delegate from TooltipPreferences, kept private so this file's class is the only place
 * here that reaches it.
 */
private val Context.dataStore by TooltipPreferences.dataStore

@Singleton
class ToolTipDataSource @Inject constructor(
    context: Context,
) {
    val dataStore
            : DataStore<Preferences> = context.dataStore

    /**
     * Initializers run in declaration order, so dataStore must stay above these flag properties,
     * or they would read it before it is assigned.
     */
    val bloatTooltipDisplayed: BloatTooltipFlow =
        BloatTooltipFlow(dataStore.data)

    init {
        // The data flow is read here without being kept.
        dataStore.data
    }

    val waistTooltipDisplayed: WaistTooltipFlow =
        WaistTooltipFlow(dataStore.data)

    val sliderTooltipDisplayed: SliderTooltipFlow =
        SliderTooltipFlow(dataStore.data)

    val patternTooltipDisplayed: PatternTooltipFlow =
        PatternTooltipFlow(dataStore.data)

    val colorCountTooltipDisplayed: ColorCountTooltipFlow =
        ColorCountTooltipFlow(dataStore.data)

    val camMenuTooltipDisplayed: CamMenuTooltipFlow =
        CamMenuTooltipFlow(dataStore.data)

    val camButtonTooltipDisplayed: CamButtonTooltipFlow =
        CamButtonTooltipFlow(dataStore.data)

    val camShareMenuTooltipDisplayed: CamShareMenuTooltipFlow =
        CamShareMenuTooltipFlow(dataStore.data)

    suspend fun setBloatTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.bodyBloatKey] = true }
    }

    suspend fun setWaistTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.bodyWaistKey] = true }
    }

    suspend fun setSliderTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.makeupSliderKey] = true }
    }

    suspend fun setPatternTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.makeupPatternKey] = true }
    }

    suspend fun setColorCountTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.makeupColorCountKey] = true }
    }

    suspend fun setCamMenuTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.makeupCamMenuKey] = true }
    }

    suspend fun setCamButtonTooltipAsDisplayed() {
        dataStore.edit { it[TooltipPreferences.makeupCamButtonKey] = true }
    }

    suspend fun setCamShareMenuTooltipDisplayed() {
        dataStore.edit { it[TooltipPreferences.camShareMenuKey] = true }
    }

}
