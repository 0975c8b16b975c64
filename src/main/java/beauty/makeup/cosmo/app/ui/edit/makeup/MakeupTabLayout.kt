/*
 * Renders the makeup editor's two-tab selector, which switches between color and pattern choices.
 * MakeupTabLayout holds no state of its own: the caller passes the current MakeupTab, receives the
 * tapped one through onTabSelect, and recomposes with the new selection. Each Tab is stateless as
 * well and derives its tint, text color and weight from isSelected alone.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.ext.noRippleClickable

@Composable
fun MakeupTabLayout(
    selectedTab: MakeupTab,
    onTabSelect: (MakeupTab) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights split the row width in half between the two tabs, whatever the label
        // lengths.
        Tab(
            modifier = Modifier.weight(1f),
            textId = R.string.color_text,
            onTabSelect = { onTabSelect.invoke(MakeupTab.Color) },
            isSelected = selectedTab == MakeupTab.Color,
        )
        Tab(
            modifier = Modifier.weight(1f),
            textId = R.string.pattern_text,
            onTabSelect = { onTabSelect.invoke(MakeupTab.Pattern) },
            isSelected = selectedTab == MakeupTab.Pattern,
        )
    }
}

@Composable
fun Tab(
    isSelected: Boolean,
    @StringRes textId: Int,
    onTabSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The click target is the whole weighted Box, not just the small label surface. Because
    // noRippleClickable is used, the selection styling is the only visual feedback on tap.
    val surfaceModifier = modifier.noRippleClickable {
        onTabSelect()
    }
    // A selected tab gets the theme primary at 10% alpha; an unselected one passes
    // Color.Unspecified.
    val bgColor =
        if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.1f) else Color.Unspecified
    Box(
        modifier = surfaceModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Padding is applied before the clip, so the 4dp rounded corners and the tint cover only
        // the inner area, and the vertical 8dp stays outside it.
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = bgColor
        ) {
            Text(
                text = stringResource(textId),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (isSelected) {
                    // Text color reads the app's LocalCosmoColorScheme, whereas the background
                    // tint reads MaterialTheme.colorScheme.
                    LocalCosmoColorScheme.current.primary
                } else {
                    LocalCosmoColorScheme.current.onSurface
                },
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
        }
    }
}
