/*
 * Shows a horizontally scrolling strip of makeup effects between a cancel button and an apply
 * button, with fading edges over both ends of the strip. Tapping an item calls onItemClick with
 * false, while an effect that runs whenever the list changes calls it with true for the matching
 * item, or else the first one. Each item's selected and used state comes from
 * selectedMenuItemTextId and appliedEffectCache, so the caller owns that state and must pass new
 * values to update it. A second effect scrolls to the selected item at most once.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.MakeupMenuItem
import beauty.makeup.cosmo.app.ui.components.button.BottomActionMenuButton
import beauty.makeup.cosmo.app.ui.components.button.ButtonType
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.mirrorIfRtl
import com.renvivel.perfectlib.PerfectEffect
import kotlinx.coroutines.delay

/**
 * A null makeupList renders an empty strip, and both effects then do nothing.
 */
@Composable
fun MakeupListWithActionMenu(
  makeupList: List<MakeupEffect>?,
  appliedEffectCache: Map<PerfectEffect, EffectCache>,
  onItemClick: (isMenuClick: Boolean, item: MakeupEffect) -> Unit,
  selectedMenuItemTextId: Int,
  onApplyClick: () -> Unit,
  onCancelClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Shared by the LazyRow and the scroll effect, which moves the list through it.
  val filtersListState = rememberLazyListState()
  // Remembered across recompositions, so once it is set the scroll is never repeated.
  var didPerformScroll by remember { mutableStateOf(false) }
  // Lets the delayed auto-select call the newest callback instead of the one captured when the
  // effect started.
  val currentOnItemClick by rememberUpdatedState(onItemClick)

  val configuration = LocalConfiguration.current
  // Recomputed only when the configuration changes, for example on rotation.
  val effectiveWidth = remember(configuration) {
    val screenWidth = configuration.screenWidthDp.toFloat()
    val cutoff = 150f
    screenWidth - cutoff
  }
  // On a 400 dp wide screen the usable width is 250 dp, giving items about 71.4 dp wide, so three
  // and a half items fill that width.
  val itemWidth = remember(effectiveWidth) { effectiveWidth / 3.5f }
  val horizontalPadding = 20.dp
  val spacing = 6.dp
  val spacingNumber = 3
  val spaceWidth = remember(effectiveWidth, itemWidth) {
    (effectiveWidth - (itemWidth * 3.5f)) / spacingNumber - 8
  }

  Row(
      modifier = modifier.fillMaxWidth()
          .padding(horizontal = horizontalPadding, vertical = 8.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
    BottomActionMenuButton(onClick = onCancelClick, buttonType = ButtonType.Cancel)
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
      LazyRow(
          modifier = Modifier.fillMaxWidth(),
          state = filtersListState,
          contentPadding = PaddingValues(horizontal = horizontalPadding),
          horizontalArrangement = Arrangement.spacedBy(spacing),
          verticalAlignment = Alignment.CenterVertically
      ) {
        itemsIndexed(makeupList ?: emptyList()) { _, makeUpEffect ->
          Row {
            // Selection is matched by textId, so any effects that share a textId all show as
            // selected.
            MakeupMenuItem(
                menuItem = MenuItem2(
                    iconId = makeUpEffect.iconId,
                    textId = makeUpEffect.textId,
                    makeupEffect = makeUpEffect
                ),
                onClick = { currentOnItemClick(false, makeUpEffect) }, modifier = Modifier.width(itemWidth.dp),
                isSelected = makeUpEffect.textId == selectedMenuItemTextId,
                isUsed = makeUpEffect.effect.isEffectApplied(appliedEffectCache),
                proType = makeUpEffect.proType
            )
            WidthSpacer(spaceWidth)
          }
        }
      }
      // Both gradients come after the LazyRow in the Box, so they are drawn over its edges.
      MenuLeftGradient(Modifier.align(Alignment.CenterStart).mirrorIfRtl())
      MenuRightGradient(Modifier.align(Alignment.CenterEnd).mirrorIfRtl())
    }
    BottomActionMenuButton(onClick = onApplyClick, buttonType = ButtonType.Apply)
  }

  // Selects the matching item, or the first one, whenever the list changes
  LaunchedEffect(makeupList) {
    val newSelection = makeupList?.firstOrNull { it.textId == selectedMenuItemTextId } ?: makeupList?.firstOrNull()
    newSelection?.let {
      // If makeupList changes within these 400 ms, the effect is cancelled and restarted, so only
      // the latest list triggers the callback.
      delay(400)
      currentOnItemClick(true, newSelection)
    }
  }

  // Scrolls to the selected item only once
  LaunchedEffect(didPerformScroll) {
    if (didPerformScroll.not()) {
      // A null list exits early. No match gives -1, which leaves the flag unset and the list
      // unscrolled.
      val indexOfSelectedItem = makeupList?.indexOfFirst { it.textId == selectedMenuItemTextId } ?: return@LaunchedEffect
      if (indexOfSelectedItem >= 0) {
        filtersListState.scrollToItem(indexOfSelectedItem)
        // Changing the key restarts the effect, and the check above then makes the restart do
        // nothing.
        didPerformScroll = true
      }
    }
  }
}

@Composable
fun MenuLeftGradient(modifier: Modifier = Modifier) {
  // The left fade is 80 dp wide and goes from opaque surface36 to fully transparent. The right
  // fade is 70 dp wide and goes the other way.
  Box(
      modifier = modifier
          .width(80.dp)
          .background(
              Brush.horizontalGradient(
                  0.0f to LocalCosmoColorScheme.current.surface36,
                  1.0f to LocalCosmoColorScheme.current.surface36.copy(alpha = 0.0f)
              )
          )
  )
}

@Composable
fun MenuRightGradient(modifier: Modifier = Modifier) {
  Box(
      modifier = modifier
          .width(70.dp)
          .background(
              Brush.horizontalGradient(
                  0.0f to LocalCosmoColorScheme.current.surface36.copy(alpha = 0.0f),
                  1.0f to LocalCosmoColorScheme.current.surface36
              )
          )
  )
}
