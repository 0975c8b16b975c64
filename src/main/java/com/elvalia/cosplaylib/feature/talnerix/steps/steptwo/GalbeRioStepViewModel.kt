/*
 * Backs the second step screen by loading selection and collection data as JSON. It first looks in
 * the shared remote config cache and falls back to bundled assets when a value is empty or parsing
 * throws. Construction ensures the shared AppAnalytics and RemoteConfigKt singletons exist before
 * the analytics tracker is built. Three state flows start in fixed states: success, loading and
 * null.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.analytics.face.FaceAnalysisTracker
import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.extensions.readAsset
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckToken
import kotlinx.coroutines.flow.MutableStateFlow
import com.elvalia.cosplaylib.core.base.data.State
import remoteconfig.RemoteConfigKt
import app.tracking.AppAnalytics

class GalbeRioStepViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {
    val checkTokenUseCase = GalbeRioUseCaseCheckToken(appContext)

    var pageSize: Int = 10
    var initialPageSize: Int = 15

    // Shared singletons are created on first use.
    init {
        // Creates AppAnalytics only when no shared instance exists, so an existing one is reused.
        // This block must stay above repository, because Kotlin runs initializers in declaration
        // order.
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
    }

    /**
     * Uses the same create-if-absent pattern for the config cache. The !! follows directly after
     * the null check and the assignment.
     */
    val galbeRioCache: RemoteConfigKt = run {
        if (RemoteConfigKt.instance == null) {
            RemoteConfigKt.instance = RemoteConfigKt()
        }
        RemoteConfigKt.instance!!
    }

    var mediaUris = ArrayList<MediaUriDataViewData>()

    /**
     * Depends on the init block above having set AppAnalytics.instance. If this property were
     * declared first, the !! would throw.
     */
    val repository = FaceAnalysisTracker(AppAnalytics.instance!!)

    val uiState = MutableStateFlow<StepTwoState>(StepTwoState.StepTwoStateSuccess.INSTANCE)

    /** Errors of the toolbar action, shown by StepTwoFragment as a toast. */
    val obToolbarIcon = MutableStateFlow<State>(State.Loading)

    /** The picture import's outcome; null until an import reports. */
    val obProBillingProcess = MutableStateFlow<State?>(null)

    /**
     * Loads the selections for [resourceName] from remote config, falling back to the bundled asset,
     * and keeps those matching [gender]. Returns null when nothing matches.
     */
    fun loadSelections(
        context: Context,
        resourceName: String?,
        gender: String?
    ): ArrayList<GalbeRioSelectionLocal?>? {
        // Any exception here, from readAsset or from Gson reading a malformed remote value, moves
        // on to a second try that reads the asset only.
        val selectionsData: ArrayList<GalbeRioSelectionLocal?>? = try {
            val configSelectedName = "${resourceName}_selections"
            // The key is built from resourceName, so "x" looks up x_selections and falls back to
            // x_selections.json. A null resourceName becomes the text null.
            val payload = galbeRioCache.getConfigValue(configSelectedName).ifEmpty {
                context.readAsset("${resourceName}_selections.json")
            }
            // The TypeToken gives Gson the generic list type, which erasure would otherwise lose.
            // Elements may still come back null.
            Gson().fromJson<ArrayList<GalbeRioSelectionLocal?>>(
                payload,
                object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
            )
        } catch (e: Exception) {
            try {
                val payload = context.readAsset("${resourceName}_selections.json")

                Gson().fromJson<ArrayList<GalbeRioSelectionLocal?>>(
                    payload,
                    object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }

        // Keeps entries whose gender equals the argument exactly, so a null gender matches null
        // elements and entries with no gender. Missing config and an empty match both return null.
        return selectionsData?.let {
            val filteredSelections = ArrayList(
                it.filter { selection ->
                    gender == selection?.gender
                }
            )

            filteredSelections.ifEmpty { null }
        }
    }

    /**
     * Looks up the collection [collectionId] of the path [pathName] in the paths config,
     * falling back to the bundled asset.
     */
    fun loadCollection(
        context: Context,
        pathName: String,
        collectionId: String?
    ): GalbeRioCollection? {
        val cosplayData: CosplayData? = try {
            // An empty remote paths config falls back to all_paths_config.json. If parsing fails,
            // the asset alone is retried.
            val allPathsConfig = galbeRioCache.getAllPathsConfig().ifEmpty {
                context.readAsset("all_paths_config.json")
            }
            Gson().fromJson(allPathsConfig, CosplayData::class.java)
        } catch (e: Exception) {
            try {
                val configJson = context.readAsset("all_paths_config.json")
                Gson().fromJson(configJson, CosplayData::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // Takes the first path whose name matches, then that path's first collection with the
        // given id. Any missing step makes the method return null.
        val cosplayCollection: CosplayCollection = cosplayData?.paths
            ?.firstOrNull { cosplayPath ->
                cosplayPath.name == pathName
            }?.collections?.firstOrNull { cosplayCollection ->
            cosplayCollection.id == collectionId
        }?.apply {
            // apply changes the parsed object in place, prefixing baseUrl with no separator added:
            // base/ plus a.png gives base/a.png.
            paywall_asset = cosplayData.baseUrl + paywall_asset
        } ?: return null

        // people is copied into a new ArrayList, so the result does not share the parsed list. A
        // null people stays null.
        return GalbeRioCollection(
            cosplayCollection.id,
            cosplayCollection.title,
            cosplayCollection.paywall_asset,
            cosplayCollection.tag_text,
            cosplayCollection.output_image_count,
            cosplayCollection.process_time,
            cosplayCollection.result_group,
            cosplayCollection.people?.let { ArrayList(it) }
        )
    }
}
