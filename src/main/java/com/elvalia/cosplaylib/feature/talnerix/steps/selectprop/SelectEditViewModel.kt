/*
 * Backs a person-selection step by loading selection lists and a collection definition from remote
 * config, with bundled JSON assets as the fallback, and by tracking whether the user may go on.
 * The init block creates the shared AppAnalytics and RemoteConfigKt singletons when they are
 * absent, so both loaders read through remoteConfigSource. updateNextEnabled replaces personList
 * and pushes its verdict into nextEnabledState for observers.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import app.analytics.face.FaceAnalysisTracker
import app.tracking.AppAnalytics
import remoteconfig.RemoteConfigKt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.extensions.readAsset
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.coroutines.flow.MutableStateFlow

class SelectEditViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    var smallSpanCount = 2
    var largeSpanCount = 4
    val remoteConfigSource: RemoteConfigKt
    var personList: ArrayList<BaseAdapterData> = arrayListOf()
    val pathDataSource: FaceAnalysisTracker

    var mediaUris: ArrayList<MediaUriDataViewData> = arrayListOf()
    val nextEnabledState = MutableStateFlow(false)

    /**
     * The analytics instance must exist before FaceAnalysisTracker is built from it, which sets
     * the order of these steps.
     */
    init {
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        val analytics = AppAnalytics.instance!!
        if (RemoteConfigKt.instance == null) {
            RemoteConfigKt.instance = RemoteConfigKt()
        }
        remoteConfigSource = RemoteConfigKt.instance!!
        pathDataSource = FaceAnalysisTracker(analytics)
    }

    /**
     * Gson reads the element type from a TypeToken subclass. Both tokens describe
     * ArrayList<GalbeRioSelectionLocal>.
     */
    private class SelectionsTypeToken : TypeToken<ArrayList<GalbeRioSelectionLocal>>()
    private class FallbackSelectionsTypeToken : TypeToken<ArrayList<GalbeRioSelectionLocal>>()

    // Uses the remote value when set, otherwise the bundled asset; an unreadable remote value falls back to the asset.
    fun loadSelections(context: Context, pathName: String?): ArrayList<GalbeRioSelectionLocal>? {
        /**
         * Both the key and the asset name come from pathName, e.g. "hero" reads hero_selections or
         * hero_selections.json; a null pathName puts the text "null" into both. A parsed list that
         * is empty, or a failure on both tries, returns null.
         */
        return try {
            val raw = remoteConfigSource.getConfigValue("${pathName}_selections")
                .ifEmpty { context.readAsset("${pathName}_selections.json") }
            Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(raw, SelectionsTypeToken().type)
        } catch (e: Exception) {
            try {
                val fallback = context.readAsset("${pathName}_selections.json")
                Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(fallback, FallbackSelectionsTypeToken().type)
            } catch (fallbackError: Exception) {
                null
            }
        }?.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns null when neither source parses, or when no path named pathName holds a collection
     * whose id equals collectionId.
     */
    fun loadCollection(context: Context, pathName: String, collectionId: String?): GalbeRioCollection? {
        val cosplayData = try {
            // An empty remote value falls back to all_paths_config.json, and any parse failure
            // retries with the asset alone.
            val raw = remoteConfigSource.getAllPathsConfig().ifEmpty { context.readAsset("all_paths_config.json") }
            Gson().fromJson(raw, CosplayData::class.java)
        } catch (e: Exception) {
            try {
                Gson().fromJson(context.readAsset("all_paths_config.json"), CosplayData::class.java)
            } catch (fallbackError: Exception) {
                null
            }
        }
        // apply rewrites paywall_asset on the parsed entry by prefixing baseUrl (baseUrl "B" with
        // "p.png" gives "Bp.png"); the returned copy carries that full value, and people is copied
        // into a new ArrayList.
        return cosplayData
            ?.paths
            ?.firstOrNull { it.name == pathName }
            ?.collections
            ?.firstOrNull { collectionId == it.id }
            ?.apply { paywall_asset = cosplayData.baseUrl + paywall_asset }
            ?.let { collection ->
                GalbeRioCollection(
                    id = collection.id,
                    title = collection.title,
                    paywall_asset = collection.paywall_asset,
                    tag_text = collection.tag_text,
                    output_image_count = collection.output_image_count,
                    process_time = collection.process_time,
                    result_group = collection.result_group,
                    people = collection.people?.let { ArrayList(it) }
                )
            }
    }

    /**
     * Next is enabled only when every SelectEditPersonData has a skin tone and at least imageLimit
     * images; other item types pass, and an empty list gives true. E.g. imageLimit 3 with 2 images
     * gives false.
     */
    fun updateNextEnabled(personList: List<BaseAdapterData>) {
        this.personList = ArrayList(personList)
        nextEnabledState.value = this.personList.all { data ->
            if (data !is SelectEditPersonData) true
            else !(data.lastSelectedSkinTone == null || data.selectedImages.size < data.imageLimit)
        }
    }
}
