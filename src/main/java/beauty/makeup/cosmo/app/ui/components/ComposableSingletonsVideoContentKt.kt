/*
 * Stores a composable lambda that draws the shrink icon on a circular background, with no content
 * description.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R

internal val videoContentLambda: @Composable () -> Unit = {
    Icon(
        ImageVector.vectorResource(R.drawable.ic_shrink),
        null,
        Modifier
            .background(
                Color.b(MaterialTheme.colorScheme.p, 0.5f), CircleShape)
            .padding(8.dp),
        Color.c
    )
}
