/*
 * Defines two composable lambdas with empty bodies, created once at file level so callers reuse
 * the same instances across recompositions.
 */
package beauty.makeup.cosmo.app.data.aifilters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Empty composable slot content; only skips the group when nothing changed
val `smartTabsLambda-1`: ComposableLambda = composableLambdaInstance(-1967711392, false) { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    }
}

/**
 * Same empty body as the first lambda, but under its own key.
 */
val `smartTabsLambda-2`: ComposableLambda = composableLambdaInstance(-1900414152, false) { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    }
}
