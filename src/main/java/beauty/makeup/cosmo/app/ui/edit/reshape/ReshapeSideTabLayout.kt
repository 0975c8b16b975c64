/*
 * Draws a pill-shaped row of three icon tabs for choosing a ReshapeSide and passes taps to the
 * caller. ReshapeSideTabLayout keeps no state of its own. The caller supplies selectedSide and
 * gets the tapped side back through onTabSelect, so the highlight moves only after the caller
 * changes selectedSide. Each Tab shows as selected when its side equals the current selection. A
 * selected tab fills its circle with the primary color and tints its icon onPrimary; the others
 * tint it onSurface.
 */
package beauty.makeup.cosmo.app.ui.edit.reshape

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun ReshapeSideTabLayout(
    selectedSide: ReshapeSide,
    onTabSelect: (ReshapeSide) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(
                color = LocalCosmoColorScheme.current.surface36,
            ),
    ) {
        Tab(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            iconId = R.drawable.ic_reshape_side_left,
            isSelected = selectedSide == ReshapeSide.LEFT,
            onTabSelect = { onTabSelect(ReshapeSide.LEFT) }
        )
        // The middle tab has 2.dp of horizontal padding and the outer tabs have 4.dp. The outer
        // tabs therefore sit 4.dp in from the row's ends, while neighbouring tabs are 4 + 2 = 6.dp
        // apart.
        Tab(
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 2.dp),
            iconId = R.drawable.ic_reshape_side_all,
            isSelected = selectedSide == ReshapeSide.OVERALL,
            onTabSelect = { onTabSelect(ReshapeSide.OVERALL) }
        )
        Tab(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            iconId = R.drawable.ic_reshape_side_right,
            isSelected = selectedSide == ReshapeSide.RIGHT,
            onTabSelect = { onTabSelect(ReshapeSide.RIGHT) }
        )
    }
}

@Composable
fun Tab(
    isSelected: Boolean,
    iconId: Int,
    onTabSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val selectedBackground = LocalCosmoColorScheme.current.primary
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickableBorderLess { onTabSelect() }
            .then(if (isSelected) Modifier.background(selectedBackground) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 2.dp),
            painter = painterResource(iconId),
            tint = if (isSelected) LocalCosmoColorScheme.current.onPrimary else LocalCosmoColorScheme.current.onSurface,
            contentDescription = null,
        )
    }
}
