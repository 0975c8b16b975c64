/*
 * Shows a compact button with the selected product's colour count; tapping it opens
 * ColorCountPickerContent over the activity's view. A picker choice reaches
 * onEyeShadowProductSelect as a zero-based index, and then the callback supplied by
 * addContentToView runs.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup.eyeshadow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.utils.ext.addContentToView
import beauty.makeup.cosmo.app.utils.ext.findAppCompatActivity

import com.renvivel.perfectlib.ProductInfo

@Composable
fun EyeShadowColorChoice(
    info: ProductInfo?,
    list: List<ProductInfo>?,
    onEyeShadowProductSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn while either argument is null.
    if (list == null || info == null) return
    // If no AppCompatActivity is found, this is null and a tap does nothing.
    val activity = LocalContext.current.findAppCompatActivity()

    fun onColorCountButtonClicked() {
        activity?.addContentToView { onColorCountSelect ->
            CosmoTheme {
                ColorCountPickerContent(
                    selectedProductInfo = info,
                    productList = list,
                    onColorCountSelect = {
                        onEyeShadowProductSelect(it)
                        onColorCountSelect()
                    })
            }
        }
    }

    // The count is parsed the same way as in the picker, and this button is never shown as
    // selected.
    ColorCountButton(
        colorCount = info.name
            .substringAfter("Eyeshadow ").substringBefore(" Color").toInt(),
        modifier = modifier,
        onItemClick = { onColorCountButtonClicked() },
        isSelected = false
    )
}
