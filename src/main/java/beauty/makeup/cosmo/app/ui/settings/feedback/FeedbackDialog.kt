/*
 * Builds a feedback panel with rounded top corners: a handle bar, a title, an explanatory text, a
 * multi-line text field and a send button, stacked in one column. The typed text lives in local
 * remembered state. The send button hands that text to the caller's sendFeedbackClick only when it
 * is non-empty. This composable never clears the field or closes itself, so any follow-up after
 * sending is left to the caller. Light and dark colours are chosen by checking
 * MaterialTheme.colors.isLight inside BeautyTheme.
 */
package beauty.makeup.cosmo.app.ui.settings.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.BeautyProButton
import beauty.makeup.cosmo.app.ui.theme.BeautyTheme

/**
 * The caller's modifier is applied before the clip, padding and background. Any size or offset it
 * adds therefore sits outside the rounded, coloured area.
 */
@Composable
fun FeedbackDialog(
    sendFeedbackClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The string is resolved during composition, so the placeholder lambda only has to display it.
    val placeholder = stringResource(R.string.settings_feedback_placeholder)
    // Because it uses remember, the text survives recompositions only while the dialog stays in
    // composition. Each keystroke replaces it through onValueChange.
    var textFieldValue by remember { mutableStateOf("") }
    // Only the keyboard's Done action uses this. Clearing focus dismisses the soft keyboard and
    // keeps the text, but it does not send feedback.
    val focusManager = LocalFocusManager.current

    // MaterialTheme.colors and typography below come from BeautyTheme. The isLight checks
    // therefore follow that theme rather than the caller's theme.
    BeautyTheme {
        // The order of modifiers matters here. The clip comes before background, so the fill is
        // cut to the rounded top corners. navigationBarsPadding also comes before background, so
        // the inset area stays unpainted. The final 12 dp padding spaces the content inside the
        // coloured area.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .navigationBarsPadding()
                .background(
                    if (MaterialTheme.colors.isLight) Color.White.copy(alpha = 0.96f)
                    else Color(0xFF101010)
                )
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Drag handle
            Surface(
                modifier = Modifier
                    .size(width = 100.dp, height = 4.dp)
                    .clip(
                        RoundedCornerShape(4.dp)
                    ),
                color = MaterialTheme.colors.primary.copy(alpha = 0.80f)

            ) {
                // Drag handle
            }
            // Title
            Text(
                text = stringResource(id = R.string.settings_feedback_title),
                style = MaterialTheme.typography.h6,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = if (MaterialTheme.colors.isLight) Color.Black.copy(alpha = 0.96f)
                else Color.White.copy(alpha = 0.96f),
                textAlign = TextAlign.Start,
            )
            // Text
            Text(
                text = stringResource(id = R.string.settings_feedback_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.0.dp),
                fontSize = 15.sp,
                color = if (MaterialTheme.colors.isLight) Color.Black.copy(alpha = 0.96f)
                else Color.White.copy(alpha = 0.96f)
            )
            // Text Area
            TextField(
                value = textFieldValue,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 180.dp)
                    .padding(vertical = 8.dp),
                onValueChange = { textFieldValue = it },
                textStyle = MaterialTheme.typography.h6,
                placeholder = { Text(placeholder) },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = if (MaterialTheme.colors.isLight) Color.Black.copy(alpha = 0.96f)
                    else Color.White.copy(alpha = 0.96f)
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
            // This adds a 12 dp gap between the text field and the send button.
            Spacer(
                modifier = Modifier.size(12.dp)
            )
            // Send Button
            BeautyProButton(
                onClick = {
                    if (textFieldValue.isNotEmpty()) {
                        // Only emptiness is checked, so whitespace-only input such as "  " is
                        // still sent. With an empty field, a tap does nothing and shows no
                        // message.
                        sendFeedbackClick(textFieldValue)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.0.dp),
                shape = RoundedCornerShape(16.dp)
            ) { Text("Send") }
            // This spacer adds to the column's 12 dp inner padding. Together they leave 24 dp
            // between the button and the panel's bottom edge.
            Spacer(
                modifier = Modifier.size(12.dp)
            )
        }
    }
}
