/*
 * Private composable that hands one ColorInfo entry and its modifier to ColorGridItem, keeping no
 * state of its own.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elvalia.aitemplate.presenter.imageanalysis.data.ExtendedColorAnalysisContextData

@Composable
@SuppressLint("ModifierNotUsed")
private fun ColorGridItemContent(
    colorItem : ExtendedColorAnalysisContextData.ColorInfo,
    ratio : Float,
    modifier : Modifier
) {
    // The ratio is passed on as itemHeightWidthRatio with no range check, so a zero or negative
    // value reaches ColorGridItem unchanged.
    ColorGridItem(
        info = colorItem,
        itemHeightWidthRatio = ratio,
        modifier = modifier
    )
}
