/*
 * Draws a pill-shaped toggle with dimmed female and male icons and a solid circle over the
 * selected one; tapping the pill reports the opposite gender through the callback. The caller
 * holds the gender state, and this code only renders it and asks for a change. The toggle is
 * wrapped in TipBalloon, which adds a shared text-balloon style and passes the balloon window back
 * to GenderMenu's content. GenderMenu then shows that window half a second after first composition
 * and dismisses it on an outside touch.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.Balloon as ComposeBalloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlinx.coroutines.delay

@Composable
fun GenderMenu(gender: Gender, onGenderClick: (gender: Gender) -> Unit, modifier: Modifier = Modifier) {

    // The flag starts false and is set true by the effect below on first composition. An outside
    // touch sets it false again, and each change restarts the balloon effect inside the content.
    var tipVisible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        tipVisible = true
    }
    TipBalloon(
        text = stringResource(R.string.ai_filters_change_gender),
        builderBlock = {
            setMargin(6)
            setPreferenceName("genderSwitchTip")
            setOnBalloonOutsideTouchListener { _, _ -> tipVisible = false }
        },
        modifier = modifier,
    ) {
        // Keyed on tipVisible, so every change cancels the previous run. If the flag turns false
        // during the 500 ms delay, showAlignBottom is never reached.
        LaunchedEffect(tipVisible) {
            if (tipVisible) {
                delay(500L)
                it.showAlignBottom()
            } else {
                it.dismiss()
            }
        }

        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    // The whole pill is one click target rather than one per icon, so a tap always
                    // flips the value: Male becomes Female, and anything else becomes Male.
                    onGenderClick(if (gender == Gender.Male) Gender.Female else Gender.Male)
                }
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(CircleShape)
                    .background(LocalCosmoColorScheme.current.surface36)
            ) {
                // Both icons are always drawn at half alpha as a static track. Their mirrored
                // padding and the 8 dp spacer place the female icon at the start and the male icon
                // at the end.
                Icon(
                    painter = painterResource(id = R.drawable.ic_female),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        top = 4.dp,
                        bottom = 4.dp,
                        start = 8.dp,
                        end = 0.dp
                    ),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_male),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        top = 4.dp,
                        bottom = 4.dp,
                        start = 0.dp,
                        end = 8.dp
                    ),
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                )
            }
            // The highlighted circle sits over the icon of the selected gender
            val genderSelectedModifier = when (gender) {
                // Since the when has no else branch, it must cover every Gender value. The
                // alignment matches the track order: Male goes to the end and Female to the start.
                Gender.Male -> Modifier.align(Alignment.CenterEnd)
                Gender.Female -> Modifier.align(Alignment.CenterStart)
            }
            // Declared after the Row inside the Box, so it is drawn on top of the dimmed icon. The
            // onSurface fill with a surface-tinted icon inverts the track's colors.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(40.dp)
                    .then(genderSelectedModifier)
                    .background(MaterialTheme.colorScheme.onSurface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(
                        id = when (gender) {
                            Gender.Male -> R.drawable.ic_male
                            Gender.Female -> R.drawable.ic_female
                        }
                    ),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.surface,
                )
            }
        }
    }
}

@Composable
fun TipBalloon(
    text: String,
    builderBlock: Balloon.Builder.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (BalloonWindow) -> Unit,
) {
    // builderBlock runs after the defaults, so any setting the caller repeats replaces the default
    // value.
    val balloonBuilder = rememberBalloonBuilder {
        setText(text)
        setTextColorResource(android.R.color.black)
        setBackgroundColorResource(android.R.color.white)
        setCornerRadius(12f)
        setPadding(10)
        setBalloonAnimation(BalloonAnimation.FADE)
        // Combined with the preference name the caller supplies, such as "genderSwitchTip", this
        // limits the balloon to a single showing under that name.
        setShowCounts(1)
        builderBlock(this)
    }
    // The content lambda receives the BalloonWindow, which GenderMenu uses to show and dismiss the
    // tip.
    ComposeBalloon(modifier = modifier, builder = balloonBuilder, content = content)
}
