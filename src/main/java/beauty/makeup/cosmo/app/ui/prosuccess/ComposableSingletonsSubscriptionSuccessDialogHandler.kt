/*
 * Holds the subscription success dialog's icon, title and message as lambdas on one object, so
 * callers share the same instances. The icon and message take their look from the surrounding
 * MaterialTheme.
 */
package beauty.makeup.cosmo.app.ui.prosuccess

import androidx.compose.foundation.layout.h
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import beauty.makeup.cosmo.app.R
import x0.r_2

/** Shared composable lambdas of the subscription success dialog. */
object ComposableSingletonsSubscriptionSuccessDialogHandler {
    /**
     * The tint is read from the current theme colors, so the icon follows whatever theme wraps the
     * dialog.
     */
    @JvmField
    var iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_pro_success),
            contentDescription = null,
            tint = MaterialTheme.colors.g()
        )
    }

    /**
     * The title and message use the same modifier and alignment, so they line up alike.
     */
    @JvmField
    var titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.pro_success_dialog_title),
            modifier = Modifier.h(),
            fontSize = r_2.e(18),
            fontWeight = FontWeight.e(),
            textAlign = TextAlign.a()
        )
    }

    /**
     * The style is read from the theme typography, and it supplies any font settings this call
     * leaves unset.
     */
    @JvmField
    var messageLambda: @Composable () -> Unit = {
        val style = MaterialTheme.typography.a()
        Text(
            text = stringResource(R.string.pro_success_dialog_message),
            modifier = Modifier.h(),
            textAlign = TextAlign.a(),
            style = style
        )
    }
}
