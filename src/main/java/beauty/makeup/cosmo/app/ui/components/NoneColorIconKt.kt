/*
 * Draws a 42 dp circular toggle showing the ic_menu_none drawable. Its ring styling depends on
 * selected, and taps go to onClick. The ring modifier is built first and appended after the clip,
 * so the caller's modifier stays outermost in the chain.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun NoneColorIcon(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both branches keep the 3 dp translucent primary ring. Selection only adds a 1.5 dp onSurface
    // ring, which is listed first so it is drawn over the wider one.
    val modifierWithBorder = if (selected) {
        Modifier
            .border(width = 1.5.dp, shape = CircleShape, color = MaterialTheme.colorScheme.onSurface)
            .border(
                width = 3.dp,
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
            )
    } else {
        Modifier.border(
            width = 3.dp,
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
        )
    }

    Box(
        modifier = modifier
            .size(42.dp)
            .clickableBorderLess(onClick = onClick)
            .clip(CircleShape)
            .then(modifierWithBorder)
    ) {
        // At 36 dp inside the 42 dp box, the centred icon leaves (42 - 36) / 2 = 3 dp on each
        // side, which is the width of the outer ring.
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp),
            painter = painterResource(id = R.drawable.ic_menu_none),
            contentDescription = null
        )
    }
}
