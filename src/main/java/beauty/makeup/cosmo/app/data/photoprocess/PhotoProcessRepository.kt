/*
 * Runs a photo through the remote filter controller and keeps what comes back. process() takes a
 * subscription invoice token and asks the controller for filters on the photo. It drops faces
 * without an id, orders the rest by size, loads localized categories for the module and writes it
 * all to the processing-photo data store. applyFilter() uses the same token to apply a variant and
 * caches the result in the shared registry, where getAppliedFilter() reads it. Only the CARTOON
 * module sends file paths and URLs through the file mapper.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import android.content.Context
import android.util.Log
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.data.aifilters.AiCategoriesRepository
import beauty.makeup.cosmo.app.data.aifilters.toV3CategoryData
import beauty.makeup.cosmo.app.data.edit.MelriVanSelectedFileMapper
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault
import app.ai.filters.ApplyFilterRequest
import app.ai.filters.FiltersRequest
import app.log.ErrorReporterHolder
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.payboxlib.PayBoxInstance
import miletia.ApplyFilterResult
import miletia.CategoriesResult
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.comparisons.compareValues
import kotlinx.coroutines.flow.first

@Singleton
internal class PhotoProcessRepository @Inject constructor(
    private val processingPhotoDataSource: ProcessingPhotoStore,
    private val aiFiltersRepository: AiCategoriesRepository,
    private val appliedFilterCache: PhotoProcessRegistry,
    private val mileTiaController: MileTiaController,
    private val context: Context,
    internalBitmapSaver: InternalBitmapSaver,
    private val creationEventProvider: AnalyticsEventData
) {
    /**
     * The mapper reports its errors through this lambda, and logs a reminder first when no
     * reporter listener has been set.
     */
    private val fileMapper: MelriVanSelectedFileMapper =
        MelriVanSelectedFileMapper(context, internalBitmapSaver) {
            if (ErrorReporterHolder.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.listener?.reportError(it)
        }

    suspend fun applyFilter(
        module: AppModule,
        imageId: String,
        faceId: String,
        filterId: String,
        variantId: String
    ): AppliedFilter {
        // first() suspends until the subscription flow emits, then uses that single value; later
        // emissions are ignored.
        val subscriptionStatus = PayBoxInstance.subscriptionFlow.first()
        val invoiceToken = subscriptionStatus.invoiceToken()
        val request = ApplyFilterRequest(invoiceToken, faceId, variantId, imageId)
        // A failed result ends the call by rethrowing its error, so nothing is cached.
        val applyFilterSuccess = when (val result = mileTiaController.applyFilter(request)) {
            is ApplyFilterResult.Failed -> throw result.error
            is ApplyFilterResult.Success -> result
        }
        // Only CARTOON results are turned into a file path by the mapper; every other module
        // stores the returned URL unchanged.
        val appliedFilterUrl = when (module) {
            AppModule.CARTOON -> {
                fileMapper.mapToResponseFilePath(applyFilterSuccess.appliedFilterUrl)
            }

            else -> {
                applyFilterSuccess.appliedFilterUrl
            }
        }

        val appliedFilter = AppliedFilter(
            filterId = filterId,
            variantId = variantId,
            imageId = applyFilterSuccess.imageId,
            imageUrl = appliedFilterUrl
        )

        // The key uses the caller's imageId, while the stored value holds the imageId from the
        // result, so lookups must use the requested id. A second apply of the same image, face and
        // variant overwrites the entry.
        appliedFilterCache.entries[Triple(first = imageId, second = faceId, third = variantId)] =
            appliedFilter

        return appliedFilter
    }

    fun getAppliedFilter(imageId: String, faceId: String, variantId: String): AppliedFilter? {
        // Returns null when this triple has not been applied and cached.
        return appliedFilterCache.entries[Triple(first = imageId, second = faceId, third = variantId)]
    }

    suspend fun fetchCategoriesForModule(
        module: AppModule,
        seModule: SeModule?
    ): List<V3CategoryData> {
        // For SUPER_EDITOR a null or unlisted seModule falls back to face-age categories, as does
        // any module other than CARTOON.
        val categories = when (module) {
            AppModule.SUPER_EDITOR -> {
                when (seModule) {
                    SeModule.HAIR -> aiFiltersRepository.getHairCategories().first()
                    SeModule.HAIR_COLOR -> aiFiltersRepository.getHairColorCategories().first()
                    else -> aiFiltersRepository.getFaceAgeCategories().first()
                }
            }

            AppModule.CARTOON -> {
                aiFiltersRepository.getCartoonCategories().first()
            }

            else -> aiFiltersRepository.getFaceAgeCategories().first()
        }

        // Each name is resolved through getStringOrDefault together with a key built from the id
        // with hyphens turned into underscores, for example category id "a-b" gives
        // "ai_filter_category_a_b".
        return categories.map { it.toV3CategoryData() }
            .map { category ->
                category.copy(
                    categoryName = context.getStringOrDefault(
                        category.categoryName.orEmpty(), "ai_filter_category_${category.categoryId}".replace("-", "_")
                    ),
                    filters = category.filters.map { filter ->
                        filter.copy(
                            name = context.getStringOrDefault(
                                filter.name.orEmpty(), "ai_filter_${filter.id}".replace("-", "_")
                            )
                        )
                    }
                )
            }
    }

    suspend fun process(
        module: AppModule,
        seModule: SeModule?,
        file: File
    ): List<@JvmSuppressWildcards FaceDetail> {

        val version = PayBoxInstance.subscriptionFlow.first()
        val tk = version.invoiceToken()

        val photoFile = when (module) {
            AppModule.CARTOON -> {
                // For CARTOON, the request is sent with the mapped path instead of the original
                // file.
                val rfp = fileMapper.mapToRequestFilePath(file.path)
                File(rfp)
            }

            else -> file
        }
        val filtersResult = mileTiaController.getV3Filters(FiltersRequest(tk, photoFile)).let {
            when (it) {
                is CategoriesResult.Failed -> {
                    throw it.error
                }

                is CategoriesResult.Success -> {
                    it
                }
            }
        }

        // Faces with a null faceId are dropped before sorting, so every returned face has an id.
        val faceDetails = filtersResult.context.faceDetails
            .filter {
                it.faceId != null
            }.sortedWith(FaceAreaComparator())

        // A size difference means at least one face was dropped; this is only reported, and
        // processing goes on with the remaining faces.
        if (faceDetails.size != filtersResult.context.faceDetails.size) {
            val throwable = Throwable("PhotoProcessRepository : null face_id exists")
            if (ErrorReporterHolder.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.listener?.reportError(throwable)
        }

        val cosmoCategories = fetchCategoriesForModule(module, seModule)
        creationEventProvider.user = mileTiaController.getProcessingCorrelationID()

        // If no face survives, faceDetails.first() throws NoSuchElementException inside the
        // transform, so the store is not updated and the exception reaches the caller. Otherwise
        // the largest face becomes the selected face.
        processingPhotoDataSource.dataStore.updateData { processingPhoto ->
            processingPhoto.copy(
                correlationId = mileTiaController.getProcessingCorrelationID(),
                imageId = filtersResult.context.imageId,
                faceDetails = faceDetails,
                categories = cosmoCategories,
                selectedFaceId = faceDetails.first().faceId
            )
        }

        // The returned list is the same filtered and sorted list saved in the store.
        return faceDetails
    }

    // Orders faces by bounding box area, largest first.
    class FaceAreaComparator : Comparator<FaceDetail> {
        /**
         * Arguments are swapped so the larger area counts as smaller: areas 100 and 50 give
         * compareValues(50, 100), a negative number, which puts the 100 face first.
         */
        override fun compare(first: FaceDetail, second: FaceDetail): Int {
            return compareValues(
                second.boundingBox.height * second.boundingBox.width,
                first.boundingBox.height * first.boundingBox.width
            )
        }
    }
}
