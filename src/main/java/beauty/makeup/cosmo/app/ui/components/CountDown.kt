/*
 * Renders a minutes-and-seconds countdown as four digit tiles around a colon, with MINUTES and
 * SECONDS captions beneath. CountDown splits a count of seconds into four single digits, gives
 * each to a Label, and passes one last-ten-seconds flag to every tile and the colon so they switch
 * to a red scheme together. A null time shows blank tiles. The captions sit under the digit row,
 * one on each side of a guideline at half the layout's width.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.R

/**
 * Draws one digit tile, where -1 means no digit. Its colors animate toward the new target whenever
 * the last-ten-seconds flag changes.
 */
@Composable
fun Label(number: Int, isLastTenSeconds: Boolean) {
    val bgColor =
        animateColorAsState(targetValue = if (isLastTenSeconds) Color.Red else MaterialTheme.colorScheme.onSurface)
    val textColor =
        animateColorAsState(targetValue = if (isLastTenSeconds) Color.White else MaterialTheme.colorScheme.background)
    // A single space rather than an empty string, so a blank tile still keeps the height of one
    // line of 32sp text.
    val text: String = if (number == -1) " " else number.toString()

    Text(
        text = text,
        modifier = Modifier
            .width(42.dp)
            .padding(horizontal = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor.value),
        color = textColor.value,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * Two 6dp dots stacked with a 4dp gap. Unlike Label, the color changes at once, with no animation.
 */
@Composable
fun Colon(isLastTenSeconds: Boolean, modifier: Modifier = Modifier) {
    val color = if (isLastTenSeconds) Color.Red else MaterialTheme.colorScheme.onSurface

    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(RoundedCornerShape(50))
                .background(color)
        )
        Spacer(modifier = Modifier.size(4.dp))
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(RoundedCornerShape(50))
                .background(color)
        )
    }
}

@Composable
fun CountDown(modifier: Modifier = Modifier, timeInSeconds: Int? = null) {
    val minutesFirstChar = if (timeInSeconds == null) {
        -1
    } else {
        // For example, 754 seconds gives 754 / 600 = 1. A time of 6000 seconds or more gives a
        // two-digit value here.
        timeInSeconds / 600
    }
    val minutesSecondChar = if (timeInSeconds == null) {
        -1
    } else {
        // Total minutes minus the tens already counted: 754 / 60 = 12, and 12 - 1 * 10 = 2.
        timeInSeconds / 60 - minutesFirstChar * 10
    }
    val secondsFirstChar = if (timeInSeconds == null) {
        -1
    } else {
        (timeInSeconds % 60) / 10
    }
    val secondsSecondChar = if (timeInSeconds == null) {
        -1
    } else {
        (timeInSeconds % 10)
    }
    // The check is inclusive, so 10 seconds and below (including 0 or negatives) turn red. A null
    // time never does.
    val isInLastTenSeconds = timeInSeconds != null && timeInSeconds <= 10

    ConstraintLayout(modifier = modifier) {
        val (countdown, minutes, seconds) = createRefs()
        // Splits the layout at half its width so each caption centers over its own half of the
        // row.
        val middleGuideline = createGuidelineFromStart(0.5f)

        Row(
            modifier = Modifier.constrainAs(countdown) {
                // The row is pinned to the top and centered between the parent's edges.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Label(
                number = minutesFirstChar,
                isLastTenSeconds = isInLastTenSeconds)
            Label(
                number = minutesSecondChar,
                isLastTenSeconds = isInLastTenSeconds)
            Colon(
                isLastTenSeconds = isInLastTenSeconds)
            Label(
                number = secondsFirstChar,
                isLastTenSeconds = isInLastTenSeconds)
            Label(
                number = secondsSecondChar,
                isLastTenSeconds = isInLastTenSeconds)
        }
        Text(
            text = stringResource(R.string.minutes).uppercase(),
            modifier = Modifier.constrainAs(minutes) {
                top.linkTo(countdown.bottom)
                start.linkTo(countdown.start)
                // Bounded by the row's start and the guideline, so the caption centers under the
                // minute tiles, not the whole width.
                end.linkTo(middleGuideline)
            },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp
        )
        Text(
            text = stringResource(R.string.seconds).uppercase(),
            modifier = Modifier.constrainAs(seconds) {
                top.linkTo(countdown.bottom)
                end.linkTo(countdown.end)
                // Mirrors the minutes caption, spanning from the guideline to the row's end.
                start.linkTo(middleGuideline)
            },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp
        )
    }

}
