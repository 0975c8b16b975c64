package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R

/**
 * Composable lambdas are stored once in this object, so every caller shares the same instances
 * across recompositions.
 */
object ComposableSingletonsSurveyOnboardingPager {

    // Label of the welcome page's begin button
    val beginButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.q_onboarding_welcomebegin),
            Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    // Back navigation icon
    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_navigation_back), null)
    }
}
