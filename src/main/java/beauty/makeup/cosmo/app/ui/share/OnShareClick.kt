/*
 * Shares the current video, or else the current image, through the share helper, using the package
 * name from the given PackageIdentity, and then records the click. Failures other than
 * cancellation are logged and emit one event: Idle for the no-op identity, otherwise an
 * external-app share.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.PackageIdentity
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class OnShareClick(
    private val viewModel: ShareViewModel,
    private val externalApp: PackageIdentity,
) {
    suspend operator fun invoke() {
        val result = try {
            // A video is shared directly; otherwise the current image path is resolved first
            if (viewModel.videoPath != null) {
                val packageName = externalApp.getPackageName()
                viewModel.shareFile.shareFile(File(viewModel.videoPath), true, R.string.share_text, packageName)
            } else {
                // With no image path the let block is skipped, but the click is still tracked and
                // the result still counts as success.
                viewModel.getCurrentImagePath()?.let {
                    val packageName = externalApp.getPackageName()
                    viewModel.shareFile.shareFile(File(it), textResource = R.string.share_text, packageName = packageName)
                }
            }
            viewModel.trackShareClick()
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Result.failure(e)
        }
        result.onFailure {
            viewModel.eventFlow.emit(
                if (externalApp == PackageIdentity.NoOpPackageIdentity.instance) {
                    ShareAction.Idle()
                } else {
                    ShareAction.ExternalAppShare(externalApp)
                }
            )
        }
    }
}
