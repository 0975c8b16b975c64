/*
 * Builds the share screen's action buttons and its top bar in Compose. ShareMenuButton,
 * ShareMenuProButton and ShareCamMenuButton differ only in the pair of colour-scheme roles they
 * pass to the private MenuButton. MenuButton draws each one as a clipped, clickable rounded
 * surface holding a 20dp icon and a one-line label. PhotoFromCamMenu chooses between the first two
 * from isUserPro alone. The bar places two 48dp icon buttons at the start and end of a 56dp box,
 * and the icon overload of ShareTopAppBar draws both.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R

/**
 * A share menu action: an icon and a label on a rounded surface.
 */
@Composable
fun ShareMenuButton(
    @DrawableRes imageId: Int,
    @StringRes textId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MenuButton(
        imageId = imageId,
        textId = textId,
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = modifier,
    )
}

/**
 * A share menu action behind the subscription, in the primary colour.
 */
@Composable
fun ShareMenuProButton(
    @DrawableRes imageId: Int,
    @StringRes textId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MenuButton(
        imageId = imageId,
        textId = textId,
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        modifier = modifier,
    )
}

/**
 * The full-width action of the camera photo menu.
 */
@Composable
fun ShareCamMenuButton(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The secondary-container pair sets it apart from the other two buttons; nothing here sets a
    // width, so its full width has to come from the caller's modifier.
    MenuButton(
        imageId = icon,
        textId = text,
        onClick = onClick,
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        modifier = modifier,
    )
}

/**
 * The 4K save action: a plain button for pro users, the pro-styled one for the others.
 */
@Composable
fun PhotoFromCamMenu(
    isUserPro: Boolean,
    onSaveIn4kClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both branches pass the same icon, label, click and modifier, so only the colours change with
    // the subscription.
    if (isUserPro) {
        ShareMenuButton(
            imageId = R.drawable.ic_save_in_4k,
            textId = R.string.share_save_in_super_res,
            onClick = onSaveIn4kClick,
            modifier = modifier,
        )
    } else {
        ShareMenuProButton(
            imageId = R.drawable.ic_save_in_4k,
            textId = R.string.share_save_in_super_res,
            onClick = onSaveIn4kClick,
            modifier = modifier,
        )
    }
}

/**
 * The share screen's bar: back at the start, home at the end.
 */
@Composable
fun ShareTopAppBar(
    onBackButtonClick: () -> Unit,
    onHomeButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With a 56dp height, each 48dp button sits centred with 4dp above and below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .height(56.dp),
    ) {
        // The named icon argument selects the single-button overload, so this call does not
        // recurse into the bar.
        ShareTopAppBar(
            icon = R.drawable.ic_appbar_back,
            onClick = onBackButtonClick,
            modifier = Modifier.align(Alignment.CenterStart),
        )
        ShareTopAppBar(
            icon = R.drawable.ic_share_home,
            onClick = onHomeButtonClick,
            modifier = Modifier.align(Alignment.CenterEnd),
        )
    }
}

/**
 * One icon button of the share screen's bar.
 */
@Composable
fun ShareTopAppBar(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier.size(48.dp)) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

@Composable
private fun MenuButton(
    @DrawableRes imageId: Int,
    @StringRes textId: Int,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    // Clipping before clickable keeps the press ripple inside the 16dp corners, and contentColor
    // becomes the default colour of the icon and text below.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() },
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Arrangement.Center only has an effect when the caller's modifier makes the surface wider
        // than the icon plus the label.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no tint given, the icon takes the Surface's contentColor; it has no description
            // because the label beside it names the action.
            Icon(
                painter = painterResource(id = imageId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            // A label longer than the width is cut to one line instead of making the button
            // taller.
            Text(
                text = stringResource(id = textId),
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}
