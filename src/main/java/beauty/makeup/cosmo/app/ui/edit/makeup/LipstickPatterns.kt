/*
 * Draws a horizontal strip of lipstick pattern pills, one for each product in the edit view state,
 * and highlights the one whose guid matches the selected colour name. LipstickPatterns sizes each
 * pill from the screen width. It reports taps by guid through the callback, and PatternText
 * renders a single pill.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.lipstick.LipstickItem
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.ext.FloatExtKt.normalize

@Composable
fun LipstickPatterns(
  uiState: EditViewState<*>,
  onLipstickPatternSelect: (String) -> Unit,
  modifier: Modifier = Modifier,
) {
  // When no colour name is selected, the fallback string stands in for the selection, so a pill is
  // highlighted only if its guid equals that string.
  val selectedItemGuid = EditViewState.StateHelper.getSelectedColorName(uiState) ?: "NONE"
  // If the product list is still null, the composable returns early and draws nothing.
  val productList = uiState.makeupItems.value ?: return
  val localConfiguration = LocalConfiguration.current
  val productNameList = LipstickItem.entries.map { it.nameText }

  // Sizes are recomputed only when the configuration changes. With 360dp, the screen width is 344
  // and each item is 344/5+4 = 72.8dp wide.
  val screenWidth = remember(localConfiguration) { localConfiguration.screenWidthDp.toFloat() - 16F }
  val itemWidth = remember(screenWidth) { screenWidth/5+4 }
  val spaceWidth = remember(screenWidth, itemWidth) { normalize(screenWidth, itemWidth) }

  LazyRow(modifier = modifier.fillMaxWidth(1F), contentPadding = PaddingValues(
    start = 16.dp,
    top = 6.dp,
    bottom = 8.dp,
    end = 16.dp
  ),
    horizontalArrangement = Arrangement.SpaceAround,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Items are keyed by position. The label comes from the LipstickItem entry at the same index,
    // so product order must follow the entry order.
    itemsIndexed(productList, key = {index, _ -> index}) { index, makeupItem ->
      Row {
        PatternText(
          modifier = Modifier.width(itemWidth.dp),
          text = stringResource(productNameList[index]),
          onClick = { onLipstickPatternSelect(makeupItem.productInfo.guid) },
          isSelected = makeupItem.productInfo.guid == selectedItemGuid
        )
        // The gap after each pill comes from normalize applied to the screen and item widths.
        WidthSpacer(spaceWidth)
      }
    }
  }
}

@Composable
fun PatternText(
  text: String,
  isSelected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The selected pill uses the primary colour for its text, and unselected pills use the dimmer
  // onSurface70.
  val textColor = if (isSelected) LocalCosmoColorScheme.current.primary
                   else LocalCosmoColorScheme.current.onSurface70
  // Only a selected pill gets a circular primary border. An unselected one gets a plain Modifier,
  // which adds nothing to the chain.
  val mModifier = if (isSelected) Modifier.border(2.dp,
      LocalCosmoColorScheme.current.primary, CircleShape
    ) else Modifier
  // The border is applied before the clip, and the background is clipped to the circle shape, so
  // each pill renders as a rounded capsule.
  Text(
    text = text,
    modifier = modifier
      .height(30.dp)
      .widthIn(min = 86.dp)
      .then(mModifier)
      .clip(CircleShape)
      .background(
        color = LocalCosmoColorScheme.current.surface80,
        shape = RectangleShape
      )
      // centers the text vertically inside the fixed-height pill
      .wrapContentHeight()
      .clickableBorderLess { onClick.invoke() },
    color = textColor,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    textAlign = TextAlign.Center
  )
}
