/*
 * Holds a back-arrow icon, drawn with no content description, as a reusable composable lambda for
 * the section detail screen.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import beauty.makeup.cosmo.app.R

internal val backNavigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_navigation_back),
        contentDescription = null
    )
}
