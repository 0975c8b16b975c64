/*
 * Parcelable outcomes a blur screen reports: cancel, apply with a file path and the chosen
 * settings, or a pro upgrade tagged with where it started. The class is sealed, so a when over it
 * can cover every case.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class BlurFragmentResultAction : Parcelable {

    @Parcelize
    data object CancelClicked : BlurFragmentResultAction()

    @Parcelize
    data class ApplyClicked(
        val filePath: String,
        val blurType: BlurType?,
        val intensity: Int,
        val option: String
    ) : BlurFragmentResultAction()

    @Parcelize
    data class ProClicked(
        val originInfo: OriginInfo
    ) : BlurFragmentResultAction() {

        sealed class OriginInfo : Parcelable {
            @Parcelize
            data object Booster : OriginInfo()

            @Parcelize
            data object ExcessiveUseUpgrade : OriginInfo()
        }
    }
}
