/*
 * Shows a modal star-rating dialog whose emoji, title and button label follow the chosen star
 * count, and sends the button press to one of two callbacks. The selected rating lives in
 * remembered float state, and each change from RatingBar recomposes the body, which re-runs the
 * when block to pick new resources. The button stays disabled until at least one star is chosen.
 * Five stars go to onGooglePlayRateClick, and fewer go to onRateClick with the whole-star count.
 */
package beauty.makeup.cosmo.app.ui.rate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.ui.components.ratingbar.RatingBar
import beauty.makeup.cosmo.app.ui.components.ratingbar.model.RatingInterval

/**
 * Neither click callback closes the dialog here, so the caller decides when to stop showing it,
 * and onDismissRequest only reports back-press or outside-tap dismissal.
 */
@Composable
fun RatingDialog(
    onRateClick: (Int) -> Unit = {},
    onGooglePlayRateClick: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    // Zero means no star chosen yet. remember keeps the value across recompositions, but it starts
    // again from zero whenever the dialog enters composition anew.
    var rating by remember { mutableFloatStateOf(0f) }

    // These are plain locals rebuilt on every recomposition rather than state, so they always
    // mirror the current rating, with these defaults covering the no-star case.
    var emoji = R.drawable.dialogslib_rate_default_emoji
    var message = R.string.rate_dialog_default_title
    var buttonText = R.string.rate_dialog_default_button_text

    // toInt truncates the float, so a value such as 3.0 lands on case 3, while 0 or anything
    // outside 1..5 keeps the defaults above.
    when (rating.toInt()) {
        1 -> {
            emoji = R.drawable.dialogslib_rate_1_star_emoji
            message = R.string.rate_dialog_1_2star_title
            buttonText = R.string.rate_dialog_default_button_text
        }
        2 -> {
            emoji = R.drawable.dialogslib_rate_2_star_emoji
            message = R.string.rate_dialog_1_2star_title
            buttonText = R.string.rate_dialog_default_button_text
        }
        3 -> {
            emoji = R.drawable.dialogslib_rate_3_star_emoji
            message = R.string.rate_dialog_3star_title
            buttonText = R.string.rate_dialog_default_button_text
        }
        4 -> {
            emoji = R.drawable.dialogslib_rate_4_star_emoji
            message = R.string.rate_dialog_4star_title
            buttonText = R.string.rate_dialog_default_button_text
        }
        // Only the five-star case swaps the button label, matching the click handler below, which
        // sends this case to a different callback.
        5 -> {
            emoji = R.drawable.dialogslib_rate_5_star_emoji
            message = R.string.rate_dialog_5star_title
            buttonText = R.string.rate_dialog_5star_button_text
        }
    }

    Dialog(
        onDismissRequest = {
            onDismissRequest()
        }
    ) {
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(24.dp)
                )
                .background(Color(0xFF303030))
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(emoji),
                modifier = Modifier
                    .size(100.dp)
                    .padding(8.dp),
                contentDescription = null
            )

            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(message),
                color = Color.Black,
                textAlign = TextAlign.Center,
                minLines = 2
            )

            // Every change writes rating, and that recomposition reselects the emoji, title and
            // button text above.
            RatingBar(
                value = rating,
                painterEmpty = ImageVector.vectorResource(R.drawable.ic_empty_star),
                painterFilled = ImageVector.vectorResource(R.drawable.ic_filled_star),
                onValueChange = {
                    rating = it
                                  },
                spacing = 8.dp,
                interval = RatingInterval.Full
            )

            // Worked cases: a rating of 3.0 calls onRateClick(3), and 5.0 calls
            // onGooglePlayRateClick. A rating of 0 never reaches the handler because enabled is
            // false, and the alpha of 0.5 is the only visual cue that the button is disabled.
            PrimaryGradientLargeButton(
                onClick = {
                    if (rating < 5.0) onRateClick(rating.toInt())
                    else onGooglePlayRateClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .alpha(if (rating > 0) 1f else 0.5f),
                enabled = rating > 0,
                shape = RoundedCornerShape(12.dp),
                contentPadding = ComponentDefaults.contentPaddingMedium
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = stringResource(buttonText),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
