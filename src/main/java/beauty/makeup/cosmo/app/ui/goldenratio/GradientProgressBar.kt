/*
 * Draws a score bar: a 250dp by 6dp rounded line with a five-color horizontal gradient, and an
 * arrow icon shifted along it by the score. The gradient is reversed when the first adjusted
 * default locale is right-to-left. The whole box is also passed through mirrorIfRtl.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.mirrorIfRtl

@Composable
fun GradientProgressBar(
    score: Float, modifier: Modifier = Modifier
) {

    val gradientColors = listOf(
        Color(0xFF9FFFF0),
        Color(0xFF89CFF0),
        Color(0xFF7B68EE),
        Color(0xFFDA70D6),
        Color(0xFFFF69B4)
    ).run {
        // Reverse colors for RTL languages so gradient order matches text direction
        val locale = androidx.core.os.LocaleListCompat.getAdjustedDefault()[0]
        // A null first locale counts as left-to-right, so the gradient keeps its listed order.
        val isRtl = locale != null && TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        if (isRtl) reversed() else this
    }
    // Mirror the progress bar and arrow indicator in RTL languages.
    Box(modifier  = modifier.fillMaxWidth().mirrorIfRtl()) {
        Canvas(
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 250.dp, height = 6.dp)
        ) {
            // The stroke is as thick as the canvas and runs through its vertical middle. With
            // round caps, each end extends half the height past the canvas edges.
            drawLine(
                brush = Brush.horizontalGradient(gradientColors),
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = size.height,
                cap = StrokeCap.Round
            )
        }

        // The arrow's x offset from center is (score - 2.5) * 50 dp. Score 0 gives -125dp, 2.5
        // gives 0, and 5 gives +125dp, matching the bar's ends. Scores outside 0 to 5 land past
        // the ends.
        val painter = painterResource(R.drawable.ic_arrow_up)
        // The arrow sits in a 10dp box shifted by the score and is drawn at 24dp
        Canvas(
            modifier = Modifier
                .size(10.dp)
                .offset(x = ((score - 2.5f) * 50).dp ,y = 1.dp)
                .align(Alignment.Center)
        ) {
            with(painter) {
                // The 24dp icon is drawn from the 10dp canvas's top-left, so it spills right and
                // downward instead of centering on the offset.
                draw(Size(24.dp.toPx(), 24.dp.toPx()))
            }
        }
    }
}
