/*
 * Holds the state behind a generated-result list and its detail view, and runs the actions those
 * screens trigger. It saves every result image in order and can resume after a failure, upscales
 * and saves a single image, builds a sticker pack for sharing, and reads selection and collection
 * JSON from remote config or bundled assets. The constructor creates shared singletons on first
 * use and builds the super-resolution controller. Progress reaches the UI through two StateFlows:
 * saveState for bulk saves and sticker sharing, and fourKProgress for single upscales. Instances
 * come from getInitializer, which takes the Application from the ViewModel creation extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.connection.NetworkManager
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault
import com.elvalia.cosplaylib.core.extensions.readAsset
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.common.di.AiFilterControllerModule
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.sticker.WhatAppSharer
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloader
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloaderWrapper
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.payboxlib.PayBoxInstance
import config.AppConfig
import app.viewmodel.ViewModelInitializer
import app.imagesource.ImageSource
import app.tracking.profile.AiProfileTracker
import remoteconfig.RemoteConfigKt
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepository
import app.superres.SuperResResult
import app.tracking.AppAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import javax.inject.Inject

/**
 * Needs only the Application, so the factory in getInitializer can build it without other
 * dependencies.
 */
class ResultListViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Shared process-wide instance, created on first construction by any instance of this
     * ViewModel.
     */
    val cosplayRepository: CosplayResultRepository

    val galbeRioCheckProcess: GalbeRioUseCaseCheckProcess

    var isDevEnvironment: Boolean

    private val networkManager: NetworkManager

    /**
     * Source of remote-config JSON strings. An empty value makes the loaders below read the
     * bundled asset instead.
     */
    private val localStorage: RemoteConfigKt

    private val superResController: SuperResController

    val aiProfileTracker: AiProfileTracker

    val analytics: AppAnalytics

    init {
        val aiFilterModule = AiFilterControllerModule.getInstance(appContext)

        // Each singleton here is created only when its static instance is still null, so later
        // ViewModels reuse the first one. The repository is built from the application context.
        if (CosplayResultRepositoryImpl.instance == null) {
            CosplayResultRepositoryImpl.instance = CosplayResultRepositoryImpl(appContext.applicationContext)
        }
        cosplayRepository = CosplayResultRepositoryImpl.instance!!

        galbeRioCheckProcess = GalbeRioUseCaseCheckProcess(appContext)
        // The result detail reads this flag for its images. The environment flag given to the
        // SuperRes controller is computed separately below from debug mode and the stored
        // preference.
        isDevEnvironment = true

        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        val appAnalytics = AppAnalytics.instance!!

        if (NetworkManager.instance == null) {
            NetworkManager.instance = NetworkManager()
        }
        networkManager = NetworkManager.instance!!

        if (RemoteConfigKt.instance == null) {
            RemoteConfigKt.instance = RemoteConfigKt()
        }
        localStorage = RemoteConfigKt.instance!!

        val aiFilters: AiFilters = aiFilterModule.getAiFilters()
        // The dev environment is only used when the library is in debug mode and the stored flag allows it
        val appConfig = AiFiltersConfig.AppConfig(
            aiFilterModule.appContext.getPackageNameOrDefault(),
            AppConfig.settings.isDebug &&
                aiFilterModule.coreSharedPref.prefs.getBoolean("IS_ENVIRONMENT_DEV", true)
        )
        val pollingConfig = AiFiltersConfig.PollingConfig(20, 3000L)
        // The controller is fetched or created through the shared AiFilters instance, with the
        // polling values passed exactly as given.
        superResController = aiFilters.getOrCreateSuperResController(
            AiFiltersConfig(
                AiFiltersDefaults.apolloConfig,
                AiFiltersDefaults.apiEndpoints,
                appConfig,
                pollingConfig,
                false
            )
        )

        // The tracker wraps the same analytics object that is exposed as analytics.
        aiProfileTracker = AiProfileTracker(appAnalytics)
        analytics = appAnalytics
    }

    var adapterItems = ArrayList<BaseAdapterData>()
    var isSuccessful = true
    var canBeShared = true
    /**
     * downloadAllImageHelper saves the entries of this list, and downloadedCount indexes into it.
     */
    var resultItems = ArrayList<ResultDetailAllData>()

    /**
     * Set to 0 when an upscale starts, 1 when the upscaled image is saved, and -1 on failure. It
     * stays null until get4kImage is first called.
     */
    val fourKProgress = MutableStateFlow<Int?>(null)

    /**
     * Shared by the bulk save and sticker sharing, so only one of them should report through it at
     * a time. It is reset to null at the start of each bulk save.
     */
    val saveState = MutableStateFlow<SaveProcess?>(null)

    /**
     * While true, a failed save does not emit Failed. Each downloadAllImage call sets it back to
     * false.
     */
    var isDownloadErrorShown = false
    var downloadJob: Job? = null

    /**DETAIL DATA**/
    var analyticSelectionKey: String? = null
    var analyticSelectionValue: String? = null
    var currentPosition = 0
    var collectionId: String? = null
    var collectionName: String? = null
    var analyticsGender: String? = null
    var wpShareText: String? = null
    /**
     * Index of the first result not yet saved. It returns to 0 after a complete bulk save or a
     * successful sticker share.
     */
    var downloadedCount: Int = 0
    var selectionPackCount: Int = 0
    var adapterLastItemPosition: Int = 0
    var selectionKey: String? = null
    var selectionValue: String? = null
    var packPrefix: String? = null
    var packNumber: String? = null
    var collectionTitle: String? = null
    var thumbUrl: String? = null
    var wpTitleText: String? = null
    var selectedIndex: Int = 0
    var selectionGender: String? = null
    var isJpg: Boolean = true
    var selectedImageUrl: String? = null
    var pendingItem: ItemData? = null
    var photoCnt: String? = null
    var pathType: String? = null

    /**
     * Resets the error flag and save state, checks connectivity, then hands off to the helper. The
     * helper starts its own coroutine and stores it in downloadJob, so after the check downloadJob
     * refers to that inner job.
     */
    fun downloadAllImage(activity: FragmentActivity) {
        isDownloadErrorShown = false
        saveState.value = null
        downloadJob = viewModelScope.launch {
            val isInternetAvailable = NetworkManager.hasInternetConnection()
            if (!isInternetAvailable) {
                saveState.value = SaveProcess.InternetError
                return@launch
            }
            downloadAllImageHelper(activity)
        }
    }

    /**
     * Saves images one at a time through a single ImageDownloader named after the app identifier
     * string.
     */
    private fun downloadAllImageHelper(activity: Activity) {
        downloadJob = viewModelScope.launch {
            val imageDownloader = ImageDownloader(
                activity = activity,
                name = activity.getString(R.string.cosplaylib_app_identifier)
            )

            // Continues after the images that were already downloaded
            for (index in downloadedCount until resultItems.size) {
                // Items without a URL are skipped; the next success moves downloadedCount past them.
                val url = resultItems.getOrNull(index)?.url ?: continue

                // The loop stops at the first failed image. downloadedCount still marks the
                // position after the last success, so the next call resumes from the failed index
                // instead of saving earlier images again.
                when (imageDownloader.downloadAndSaveImage(url)) {
                    is ImageDownloaderWrapper.Error -> {
                        if (isDownloadErrorShown.not()) {
                            saveState.value = SaveProcess.Failed
                        }
                        return@launch
                    }
                    ImageDownloaderWrapper.Success -> {
                        // Example with 10 results: a success at index 2 sets downloadedCount to 3
                        // and progress to 3 / 10 × 100 = 30. The float math keeps the fraction
                        // from collapsing to 0.
                        downloadedCount = index + 1
                        val downloadProcess =
                            (((index + 1.0f) / resultItems.size) * 100.0f)

                        // Emits the percentage together with the index that was just saved.
                        saveState.value = SaveProcess.ProcessDownload(
                            downloadProcess.toInt(),
                            index
                        )
                    }
                    else -> Unit
                }
            }

            // The final emission passes the item count in both fields, for example 10 and 10, not
            // a percentage. The counter is then reset and Success follows, so a later call starts
            // from the first image again.
            saveState.value =
                SaveProcess.ProcessDownload(resultItems.size, resultItems.size)
            downloadedCount = 0
            saveState.value = SaveProcess.Success
        }
    }

    /**
     * Upscales one generated image with super resolution and saves the result, reporting the
     * outcome through fourKProgress.
     */
    fun get4kImage(
        activity: FragmentActivity,
        app_id: String,
        url: String,
        correlation: String
    ) {
        fourKProgress.value = 0

        viewModelScope.launch {
            // Waits for the first emitted subscription value, whose purchase token goes into the request.
            val subscriptionData = PayBoxInstance.subscriptionFlow.first()

            // For a URL whose path is "/a/b.jpg", this produces "a/b.jpg" by dropping the leading
            // slash. A malformed URL falls back to an empty string.
            val imagePath = try {
                URL(url).path.substring(1)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                ""
            }

            // The request combines the subscription's purchase token, the caller's correlation
            // value and the image path.
            val request = ImageSource.FromGeneratedImage(subscriptionData.invoiceToken(), correlation, imagePath)

            // Results other than Failed and Succeeded leave fourKProgress at 0.
            when (val result = superResController.applySuperRes(request)) {
                is SuperResResult.Failed -> {
                    fourKProgress.value = -1
                }
                is SuperResResult.Succeeded -> {
                    val imageDownloader = ImageDownloader(
                        activity = activity,
                        name = activity.getString(R.string.cosplaylib_app_identifier)
                    )
                    // The progress reaches 1 only when the upscaled URL is saved successfully. Any
                    // other downloader outcome counts as a failure.
                    if (imageDownloader.downloadAndSaveImage(result.resultUrl) == ImageDownloaderWrapper.Success) {
                        fourKProgress.value = 1
                    } else {
                        fourKProgress.value = -1
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Example: with packPrefix null and packNumber "3", the identifier is "avatar3" and the name
     * is the app identifier, the sticker string and "3" joined by spaces.
     */
    fun shareWhatsAppSticker(activity: Activity, images: List<String>) {
        viewModelScope.launch {
            val packIdentifier = (packPrefix ?: "avatar") + (packNumber ?: "1")
            val packName = activity.getString(R.string.cosplaylib_app_identifier) + " " +
                activity.getString(R.string.cosplaylib_sticker) + " " + (packNumber ?: "1")
            val sharer = WhatAppSharer(activity)
            try {
                withContext(Dispatchers.IO) {
                    // The callback turns the sticker index into a percentage. With 5 images, index
                    // 2 gives 2 / 5 × 100 = 40.
                    sharer.onCreateSticker(activity, images, packIdentifier, packName) { index ->
                        saveState.value = SaveProcess.ProcessDownload(
                            (index.toFloat() / images.size * 100.0f).toInt(),
                            index
                        )
                    }
                    // Completion mirrors the bulk save: counts as both values, then the counter is
                    // reset and Success is emitted.
                    saveState.value = SaveProcess.ProcessDownload(images.size, images.size)
                    downloadedCount = 0
                    saveState.value = SaveProcess.Success
                }
            } catch (e: Exception) {
                // Sharing failures are reported as a failed save
                saveState.value = SaveProcess.Failed
            }
        }
    }

    /**
     * Returns the selections for the pack whose gender field equals the given gender.
     */
    fun getSelectionsByGender(
        context: Context,
        packName: String?,
        gender: String?
    ): ArrayList<GalbeRioSelectionLocal>? {
        val selections: ArrayList<GalbeRioSelectionLocal>? = try {
            val configKey = "${packName}_selections"
            val configValue = localStorage.getConfigValue(configKey)

            // An empty remote value makes the method use the bundled asset with the same key plus
            // ".json".
            val selectionsJson = if (configValue.isEmpty()) {
                val fileName = "${configKey}.json"
                context.readAsset(fileName)
            } else {
                configValue
            }

            val listType = object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
            Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(selectionsJson, listType)
        } catch (e: Exception) {
            // Any exception, from reading or from parsing, leads to one more attempt with the
            // bundled asset alone. If that also fails, the result is null.
            try {
                val fileName = "${packName}_selections.json"
                val defaultConfig = context.readAsset(fileName)

                val listType = object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
                Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(defaultConfig, listType)
            } catch (assetError: Exception) {
                null
            }
        }

        // The match uses plain equality, so a null gender selects only the entries whose gender is
        // null.
        val filteredSelections = selections?.filter { it?.gender == gender }?.let { ArrayList(it) }

        // Callers therefore receive either null or a non-empty list, never an empty one.
        return if (filteredSelections.isNullOrEmpty()) {
            null
        } else {
            filteredSelections
        }
    }

    /**
     * Finds a collection by path name and collection id in the all-paths config, using the same
     * remote-then-asset fallback as getSelectionsByGender.
     */
    fun loadGalbeRioCollection(
        context: Context,
        pathName: String?,
        collectionId: String?
    ): GalbeRioCollection? {
        val data: CosplayData? = try {
            val configKey = "all_paths_config"
            val configValue = localStorage.getAllPathsConfig()

            val dataJson = if (configValue.isEmpty()) {
                val fileName = "${configKey}.json"
                context.readAsset(fileName)
            } else {
                configValue
            }
            Gson().fromJson(dataJson, CosplayData::class.java)
        } catch (e: Exception) {
            try {
                val fileName = "all_paths_config.json"
                val defaultConfig = context.readAsset(fileName)

                Gson().fromJson(defaultConfig, CosplayData::class.java)
            } catch (assetError: Exception) {
                null
            }
        }

        // The first path whose name matches is taken, and then the first of its collections whose
        // id matches.
        val collection = data?.paths?.firstOrNull {
            it.name == pathName
        }?.collections?.firstOrNull {
            collectionId == it.id
        }

        // Prefixes the paywall asset with the config's baseUrl on the parsed object itself, before
        // its fields are copied below.
        collection?.paywall_asset = data?.baseUrl + collection?.paywall_asset

        return if (collection == null) {
            null
        } else {
            // Copies the fields into a new GalbeRioCollection. People is wrapped in an ArrayList
            // only when it is non-null.
            GalbeRioCollection(
                id = collection.id,
                title = collection.title,
                paywall_asset = collection.paywall_asset,
                tag_text = collection.tag_text,
                output_image_count = collection.output_image_count,
                process_time = collection.process_time,
                result_group = collection.result_group,
                people = collection.people?.let(::ArrayList)
            )
        }
    }

    /** The result detail's state (ResultDetailFragmentAll saves and restores it). */
    var isInitialized = true
    var isReady = true
    var totalCount = 0
    var resultCount = 0
    var fullResultUrl: String? = null
    var crownAssetName: String? = null
    var latestSelectedSaveUrl: String? = null
    var latestSelectedShareUrl: String? = null

    companion object {
        /**
         * Reads the Application from the creation extras under APPLICATION_KEY. The non-null
         * assertion throws if the extras lack it.
         */
        fun getInitializer(): ViewModelInitializer<ResultListViewModel> {
            return ViewModelInitializer(ResultListViewModel::class.java) {
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application
                ResultListViewModel(application)
            }
        }
    }
}
