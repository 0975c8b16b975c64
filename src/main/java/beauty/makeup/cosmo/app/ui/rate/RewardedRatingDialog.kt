/*
 * Two Compose dialogs ask the user for a star rating and pass the result on through
 * caller-supplied callbacks. Each one keeps the chosen value in a remembered float state. That
 * state both drives the RatingBar's filled stars and decides the routing: exactly 5f calls
 * navigateToGooglePlay, and any other value goes to onRateClick as an Int. Closing the dialog is
 * left to the caller, because onDismissRequest is passed straight to Dialog.
 */
package beauty.makeup.cosmo.app.ui.rate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.ratingbar.RatingBar
import beauty.makeup.cosmo.app.ui.components.ratingbar.model.GestureStrategy
import beauty.makeup.cosmo.app.ui.components.ratingbar.model.RatingInterval

@Composable
fun RewardedRatingDialog(
    onRateClick: (Int) -> Unit,
    navigateToGooglePlay: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Remembered outside the Dialog content, so the picked value is kept across recompositions of
    // the card. It starts at 0f, so no stars are filled until the user presses one.
    val rating = remember { mutableFloatStateOf(0f) }

    // On the card, the padding modifier comes after background, so the 8dp/16dp inset falls inside
    // the dark area rather than around it.
    Dialog(
        onDismissRequest = onDismissRequest,
        content = {
            val cardModifier = Modifier
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(24.dp))
                .background(Color(0xFF303030), RectangleShape)
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 16.dp)
            val onRating = remember(onRateClick, navigateToGooglePlay) {
                { i: Float ->
                    rating.floatValue = i
                    // Five stars leads to the store page; lower ratings are reported back.
                    if (rating.floatValue == 5f) {
                        // The comparison is exact float equality, so only a value of exactly 5f
                        // reaches the store callback.
                        navigateToGooglePlay()
                    } else {
                        // toInt() truncates toward zero, so a value of 3f is reported as 3. The
                        // state keeps the float, so the bar still shows what was pressed.
                        onRateClick(rating.floatValue.toInt())
                    }
                }
            }
            Column(
                modifier = cardModifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is decorative, so contentDescription is null and accessibility services
                // skip it.
                Image(
                    painterResource(R.drawable.home_trial_card_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .padding(8.dp)
                )
                // This string resource is the one detail that sets this dialog apart from
                // HomeRewardedRatingDialog.
                Text(
                    text = stringResource(R.string.rewarded_rate_text),
                    modifier = Modifier.padding(16.dp),
                    color = Color.Unspecified,
                    textAlign = TextAlign.Center,
                    minLines = 2
                )

                // value is read from the same state that onRating writes, so each press updates
                // the stars on the next recomposition. onRating is remembered with both callbacks
                // as keys, so new lambdas from the caller rebuild it instead of leaving stale
                // calls. The state object never changes, so it needs no key.
                RatingBar(
                    value = rating.floatValue,
                    painterEmpty = ImageVector.vectorResource(R.drawable.ic_empty_star),
                    painterFilled = ImageVector.vectorResource(R.drawable.ic_filled_star),
                    onValueChange = onRating,
                    strategy = GestureStrategy.Press,
                    interval = RatingInterval.Full,
                    allowZeroRating = false
                )
            }
        }
    )
}

/**
 * Same contract as RewardedRatingDialog: a five-star press goes to the store callback, a lower
 * rating goes to onRateClick, and dismissal goes to the caller.
 */
@Composable
fun HomeRewardedRatingDialog(
    onRateClick: (Int) -> Unit,
    navigateToGooglePlay: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Each dialog holds its own independent rating state, so a value picked in one is never seen
    // by the other.
    val rating = remember { mutableFloatStateOf(0f) }

    Dialog(
        onDismissRequest = onDismissRequest,
        content = {
            val cardModifier = Modifier
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(24.dp))
                .background(Color(0xFF303030), RectangleShape)
                .fillMaxWidth(1f)
                .padding(horizontal = 8.dp, vertical = 16.dp)
            val onRating = remember(onRateClick, navigateToGooglePlay) {
                { i: Float ->
                    rating.floatValue = i
                    // Five stars leads to the store page; lower ratings are reported back.
                    if (rating.floatValue == 5f) {
                        navigateToGooglePlay()
                    } else {
                        // Truncated the same way as in the first dialog, so 4f is reported as 4.
                        onRateClick(rating.floatValue.toInt())
                    }
                }
            }
            Column(
                modifier = cardModifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.home_trial_card_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .padding(8.dp)
                )
                // Only this string resource differs from the first dialog; the layout and rating
                // logic are repeated line for line.
                Text(
                    text = stringResource(R.string.rewarded_rate_text_for_group2),
                    modifier = Modifier.padding(16.dp),
                    color = Color.Unspecified,
                    textAlign = TextAlign.Center,
                    minLines = 2
                )

                // The RatingBar arguments match the first dialog's, including allowZeroRating =
                // false, so any change to rating behaviour must be made in both functions.
                RatingBar(
                    value = rating.floatValue,
                    painterEmpty = ImageVector.vectorResource(R.drawable.ic_empty_star),
                    painterFilled = ImageVector.vectorResource(R.drawable.ic_filled_star),
                    onValueChange = onRating,
                    strategy = GestureStrategy.Press,
                    interval = RatingInterval.Full,
                    allowZeroRating = false
                )
            }
        }
    )
}
