package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

/**
 * Back navigation icon of the edit person screen.
 */
internal val editPersonScreenLambda: @Composable () -> Unit = {
    Icon(
              painter = painterResource(id = R.drawable.ic_navigation_back),
              contentDescription = null
          )
}
