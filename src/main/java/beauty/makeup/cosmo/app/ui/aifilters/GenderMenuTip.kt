/*
 * Draws a rounded, semi-transparent white pill that acts as one button, with a short prompt string
 * on the left and a circular white badge on the right. The badge shows a male or female icon
 * chosen from the given gender. Taps anywhere on the pill go to onClick, and the caller can place
 * or size the pill through modifier.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.photoprocess.Gender

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GenderMenuTip(
    gender: Gender,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The when has no else branch, so adding a new Gender value stops compilation here until that
    // value is given an icon.
    val genderIcon = when (gender) {
        Gender.Male -> R.drawable.ic_male
        Gender.Female -> R.drawable.ic_female
    }
    // The onClick overload of Surface makes the whole pill clickable; it is the experimental
    // Material overload, which is why the function opts in.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(18.dp),
        color = Color.White.copy(alpha = 0.7f),
        contentColor = Color.Black,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text is capped at 200dp wide and wraps onto more lines past that, so a long
            // translation makes the pill taller rather than wider.
            Text(
                text = stringResource(R.string.ai_filters_change_gender),
                modifier = Modifier
                    .widthIn(max = 200.dp)
                    .padding(8.dp),
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
            )
            // Clip comes before background, so the white fill is painted as a 36dp circle and not
            // a square.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White)
                    .size(36.dp)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(genderIcon),
                    contentDescription = null,
                    tint = Color.Black
                )
            }
        }
    }
}
