/*
 * Shows a bottom sheet where the user writes feedback and hands it to a caller-supplied callback.
 * FeedbackBottomSheet wraps the content in CosmoBottomSheet and forwards its dismiss request.
 * FeedbackBottomSheetContent keeps the typed text in remembered local state, so the text lasts
 * only while the content stays in composition. The send button passes the text up only when it is
 * non-empty, then clears the field.
 */
package beauty.makeup.cosmo.app.ui.settings.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.ui.components.bottomsheet.CosmoBottomSheet

/**
 * Sending does not close the sheet here: only CosmoBottomSheet's onDismissRequest reaches
 * onDismiss. A caller that wants the sheet closed after a send must do so inside onFeedbackClick.
 */
@Composable
fun FeedbackBottomSheet(
    onFeedbackClick: (feedback: String) -> Unit,
    onDismiss: () -> Unit
) {
    CosmoBottomSheet(
        onDismissRequest = { onDismiss() },
        content = {
            FeedbackBottomSheetContent(onFeedbackClick = onFeedbackClick)
        },
    )
}

@Composable
fun FeedbackBottomSheetContent(
    modifier: Modifier = Modifier,
    onFeedbackClick: (feedback: String) -> Unit
) {
    val placeHolder = stringResource(R.string.feedback_input_placeholder)
    // Starts empty and is replaced on every keystroke through onValueChange. Both the send guard
    // and the button's alpha read this value, so they follow the text on each recomposition.
    var textFieldValue by remember { mutableStateOf("") }
    // Read once during composition so the IME Done action can clear focus from the field. Done
    // never sends the text; only the button does.
    val focusManager = LocalFocusManager.current
    val scheme = LocalCosmoColorScheme.current
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.settings_feedback_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.settings_feedback_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // The field is at least 160dp tall and can grow past that. The clip comes after the
        // padding, so the rounded corners apply to the area inside the vertical padding.
        TextField(
            value = textFieldValue,
            onValueChange = { textFieldValue = it },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 160.dp)
                .padding(vertical = 8.dp)
                .clip(RoundedCornerShape(12.dp)),
            label = { Text(text = placeHolder) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = scheme.surface36,
                unfocusedContainerColor = scheme.surface36
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The button is never disabled: a click with empty text does nothing, and the 0.4 alpha
        // marks that state. Whitespace still counts as non-empty, so a message of two spaces
        // (length 2) is sent as typed.
        PrimaryGradientLargeButton(
            onClick = {
                if (textFieldValue.isNotEmpty()) {
                    // The callback runs before the reset, so it receives the typed text. Clearing
                    // afterwards empties the field for a new message and dims the button again.
                    onFeedbackClick(textFieldValue)
                    textFieldValue = ""
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .alpha(if (textFieldValue.isNotEmpty()) 1f else 0.4f),
            shape = RoundedCornerShape(16.dp),
            colors = ComponentDefaults.chipGroup(
                containerColor = listOf(scheme.primary, scheme.primary),
                contentColor = scheme.onPrimary
            ),
            content = {
                Text(
                    text = stringResource(R.string.send),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        )
        Spacer(modifier = Modifier.height(36.dp))
    }
}
