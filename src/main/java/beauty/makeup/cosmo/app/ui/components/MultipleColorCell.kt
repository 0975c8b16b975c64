/*
 * Draws one tappable cell that stacks a square swatch for each color int top to bottom, centered
 * horizontally. Tapping anywhere in the cell hands the given skuInfo back through onSelect. The
 * caller owns the selection state and passes it in as isSelected, which only adds a border here.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import com.renvivel.perfectlib.SkuInfo

/**
 * @Composable
 *
 * MultipleColorCell
 *
 * 顯示多種顏色的單元格。
 * 用於顯示單個 SkuInfo 的多個顏色選項。
 * 
 * @param skuInfo 顏色信息
 * @param colors 顏色的列表
 * @param isSelected 顏色選項是否被選中
 * @param onSelect 當用戶選擇顏色選項時調用的回調函數
 * @param modifier Compose UI 修飾符，用於自定義組件的佈局和外觀
 */
@Composable
fun MultipleColorCell(
    skuInfo: SkuInfo,
    colors: List<Int>,
    isSelected: Boolean,
    onSelect: (SkuInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border appears only when isSelected is true; otherwise an empty Modifier leaves the
    // chain below unchanged.
    val selectedModifier = if (isSelected)
        Modifier
            .border(
                1.5.dp,
                MaterialTheme.colorScheme.onSurface,
                RoundedCornerShape(7.dp),
            )
    else Modifier
    // The border is chained before the clip and background, so it covers the full cell bounds with
    // the same 7dp corners as the tinted background. The 3dp padding then insets the swatches
    // inside it.
    Column(
        modifier = modifier
            .clickableBorderLess {
                // The callback gets the skuInfo passed in, not one of the colors.
                onSelect(skuInfo)
            }
            .then(selectedModifier)
            .clip(RoundedCornerShape(7.dp))
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
            .padding(3.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // For 3 colors this draws 3 swatches and 2 spacers, so the cell is 35*3 + 2*2 + 3*2 =
        // 115dp tall. An empty list leaves only the padded, tinted background.
        colors.forEachIndexed { index, colorInt ->
            Surface(
                modifier = Modifier.size(35.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color(colorInt),
            ) {}
            // This skips the gap after the last swatch.
            if (index != colors.size - 1) {
                Spacer(modifier = Modifier.size(2.dp))
            }
        }
    }
}
