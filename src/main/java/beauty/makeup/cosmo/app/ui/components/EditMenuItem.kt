/*
 * Draws one tappable entry of an edit menu as a ConstraintLayout, with an icon centred in the box,
 * a badge slot at the icon's top-end corner, and a label column with a small indicator below the
 * icon. Selection sets a rounded background and the tint shared by the icon and the label. isUsed
 * decides how the indicator is tinted. In onlyText mode the icon, badge image and background are
 * left out, and the label is uppercased with extra vertical padding.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

import java.util.Locale

@Composable
fun EditMenuItem(
    menuItem: MenuItem2,
    onClick: (MenuItem2) -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isUsed: Boolean = false,
    proType: ProType = ProType.Free,
    onlyText: Boolean = false,
) {
    // The rounded background needs both conditions, so isSelected=true with onlyText=true gives a
    // plain Modifier and no highlight.
    val background = if (isSelected && !onlyText) {
        Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(LocalCosmoColorScheme.current.surface80)
    } else {
        Modifier
    }
    val textColor = if (isSelected) {
        LocalCosmoColorScheme.current.primary
    } else {
        LocalCosmoColorScheme.current.onSurface70
    }
    // The background is chained after the caller's modifier, so any padding the caller adds lies
    // outside the rounded highlight.
    ConstraintLayout(
        modifier = modifier
            .then(background)
            .clickableBorderLess {
                // The item is handed back to the caller, so one shared callback can serve every
                // entry in a list.
                onClick(menuItem)
            }
    ) {
        // The badge and the label are both placed relative to the icon reference, so the icon's
        // position sets the whole layout.
        val (icon, text, badge) = createRefs()
        // The badge image appears only for non-free items and only when the icon is drawn.
        if (proType != ProType.Free && !onlyText) {
            Image(
                painterResource(R.drawable.ic_try_menu_badge), null,
                modifier = Modifier
                    .constrainAs(badge) {
                        start.linkTo(icon.end)
                        top.linkTo(icon.top)
                    }
                    .padding(4.dp)
            )
        } else {
            // Keeps the badge's place so the layout does not shift
            Spacer(
                modifier = Modifier
                    .constrainAs(badge) {
                        start.linkTo(icon.end)
                        top.linkTo(icon.top)
                    }
                    .width(21.dp)
                    .height(14.dp)
            )
        }
        if (!onlyText) {
            Icon(
                imageVector = ImageVector.vectorResource(menuItem.iconId),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    centerTo(parent)
                },
                tint = textColor,
            )
        }
        // The label column hangs under the icon and is centred between the icon's start and end
        // edges.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .constrainAs(text) {
                    top.linkTo(icon.bottom)
                    start.linkTo(icon.start)
                    end.linkTo(icon.end)
                }
                .padding(vertical = if (onlyText) 16.dp else 0.dp)
        ) {
            // Uppercasing uses the device's default locale, so the result can differ by language.
            val itemText = if (onlyText) {
                stringResource(menuItem.textId).uppercase(Locale.getDefault())
            } else {
                stringResource(menuItem.textId)
            }
            Text(
                text = itemText,
                fontSize = 12.sp,
                color = textColor,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_menu_indicator),
                contentDescription = null,
                tint = when {
                    // For a used item the indicator takes primary when selected and onSurface70
                    // otherwise. For an unused item Color.Unspecified applies no tint, so the
                    // drawable keeps its own colours.
                    isUsed -> {
                        when {
                            isSelected -> LocalCosmoColorScheme.current.primary
                            else -> LocalCosmoColorScheme.current.onSurface70
                        }
                    }

                    else -> Color.Unspecified
                },
                modifier = Modifier
                    .size(6.dp)
                    .padding(top = 2.dp)
            )
        }
    }
}
