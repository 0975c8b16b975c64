/*
 * Shows a bottom picker with one numbered button per eyeshadow product and highlights the button
 * that matches the selected product. Each button's number comes from its position in the list
 * (index + 1), but the highlight comes from parsing the selected product's name. Both agree only
 * when productList is ordered by colour count. A tap reports the zero-based index to the caller.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup.eyeshadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R

import com.renvivel.perfectlib.ProductInfo

@Composable
fun ColorCountPickerContent(
    selectedProductInfo: ProductInfo,
    productList: List<ProductInfo>,
    onColorCountSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The insets padding comes before height and background, so the 160dp and the background cover
    // only the area above the navigation bar.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .height(160.dp)
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The back drawable is turned -90 degrees and used as a decorative handle; it has no click
        // handler, and its null description hides it from accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_menu_back),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .rotate(-90f),
            tint = MaterialTheme.colorScheme.onSurface
        )

        HorizontalDivider()

        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A list of 3 products gives buttons 1, 2 and 3, which report indices 0, 1 and 2.
            productList.forEachIndexed { index, _ ->
                val colorCount = index + 1
                ColorCountButton(
                    colorCount,
                    onItemClick = { onColorCountSelect(index) },
                    // The selected product's name reads "Eyeshadow <count> Color"
                    isSelected = selectedProductInfo.run {
                        // "Eyeshadow 3 Color" becomes "3 Color", then "3", then 3, which
                        // highlights the button at index 2; toInt throws if the remaining text is
                        // not an integer.
                        name.substringAfter("Eyeshadow ")
                            .substringBefore(" Color").toInt() == colorCount
                    }
                )
            }
        }
    }
}
