/*
 * Private composable that shows the first analysis page by forwarding the image file, share flag,
 * share and dismiss callbacks, and the ExtendedColorAnalysis result to FirstAnalysisPage.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import java.io.File

@Composable
@SuppressLint("ModifierNotUsed")
private fun FirstAnalysisPageContent(
    imageFile : File,
    onShareClickTriggered : Boolean,
    onShareClick : (ImageBitmap?) -> Unit,
    onDismissClick : () -> Unit,
    resultData : AiTemplateResultData.ExtendedColorAnalysis,
    modifier : Modifier
) {
    // imageFile becomes file and resultData becomes analysis; onShareClick takes a nullable
    // ImageBitmap, so whoever supplies it must handle a null image.
    FirstAnalysisPage(
        file = imageFile,
        onShareClickTriggered = onShareClickTriggered,
        onShareClick = onShareClick,
        onDismissClick = onDismissClick,
        analysis = resultData,
        modifier = modifier
    )
}
