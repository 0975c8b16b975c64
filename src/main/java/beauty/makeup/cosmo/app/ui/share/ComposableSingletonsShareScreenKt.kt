/*
 * Draws a white play icon inside a translucent white circle, with 16 dp of padding around the
 * icon.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R

public val shareScreenLambda: @Composable () -> Unit = {
  val color: Color = Color.White
  val modifier: Modifier = Modifier.background(
    color = 
      color
        .copy(alpha = 0.3F),
    shape = CircleShape
  )
  .padding(all = 16.dp)
  Icon(
    painter = painterResource(id = R.drawable.ic_play), 
    contentDescription = null as String?, 
    modifier = modifier, 
    tint = color 
  )
}
