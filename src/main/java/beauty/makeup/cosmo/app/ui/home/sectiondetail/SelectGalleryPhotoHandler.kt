/*
 * Handles a photo picked from the gallery. It registers the photo as native access, records the
 * pick, then opens the flow the app module asks for, or falls back to the module click callback.
 * Failures are logged and swallowed, except plain cancellation, which is rethrown.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.ui.home.SelectFromGalleryParams
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

class SelectGalleryPhotoHandler(
    private val photoRegisterViewModel: PhotoRegisterViewModel,
    private val viewModel: SectionDetailViewModel,
    private val onModuleClick: (SeModule?, String?) -> Unit,
) : Function1<SelectFromGalleryParams, Unit> {
    override fun invoke(selectFromGalleryParams: SelectFromGalleryParams) {
        val seModule = selectFromGalleryParams.seModule
        val sectionId = selectFromGalleryParams.sectionId
        val appModule = selectFromGalleryParams.appModule
        val colorAnalysisType = selectFromGalleryParams.colorAnalysisType
        // A missing access level falls back to "pro"; for example, a null access opens golden
        // ratio with "pro". Cartoon ignores it.
        val access = selectFromGalleryParams.access ?: "pro"
        val filterId = selectFromGalleryParams.filterId
        try {
            val uri = selectFromGalleryParams.uri
            photoRegisterViewModel.registerPhoto(uri, ProcessingPhoto.Source.NativeAccess)
            // Runs after registration, so a registration failure skips both tracking and
            // navigation; a null id below fails after the pick is already tracked.
            viewModel.trackSelectGalleryPhoto(appModule, seModule, sectionId)
            when (appModule) {
                // Color analysis needs section id and analysis type, cartoon needs section id and
                // filter id, golden ratio section id; a null one throws, and the Exception branch logs it.
                AppModule.COLORANALYSIS -> viewModel.openColorAnalysisFlow(sectionId!!, colorAnalysisType!!, access)
                AppModule.CARTOON -> viewModel.openCartoonEditorFlow(sectionId!!, filterId!!)
                AppModule.GOLDEN_RATIO -> viewModel.openGoldenRatioFlow(sectionId!!, access)
                else -> onModuleClick(seModule, sectionId)
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            ErrorLogger.logThrowable(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ErrorLogger.logThrowable(e)
        }
    }
}
