/*
 * Compose spacers of a fixed height or width; the Float and Int overloads read the number as dp
 * and pass it on to the Dp ones.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HeightSpacer(height: Dp) {
  Spacer(Modifier.height(height))
}

/**
 * Unlike the first overload, this one appends the height to a caller's modifier; a call with only
 * a Dp resolves to the first overload.
 */
@Composable
fun HeightSpacer(space: Dp, modifier: Modifier = Modifier) {
  Spacer(modifier.height(space))
}

@Composable
fun HeightSpacer(height: Float) {
  HeightSpacer(height.dp)
}

@Composable
fun WidthSpacer(width: Dp) {
  Spacer(Modifier.width(width))
}

@Composable
fun WidthSpacer(width: Float) {
  WidthSpacer(width.dp)
}

@Composable
fun WidthSpacer(width: Int) {
  WidthSpacer(width.dp)
}
