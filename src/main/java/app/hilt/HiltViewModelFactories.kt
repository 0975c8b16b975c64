/*
 * Builds a Hilt view model factory for a view model owner by pairing the owner's default factory
 * with the activity found behind the current Compose context. It returns null for owners without a
 * default factory and throws if no activity can be reached.
 */
package app.hilt

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import am.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.h1_2

/**
 * Returns a [HiltViewModelFactory] if the owner has a default view model provider factory, null otherwise.
 */
@Composable
@PublishedApi
internal fun createHiltViewModelFactory(owner: h1_2): HiltViewModelFactory? {
    if (owner !is HasDefaultViewModelProviderFactory) {
        return null
    }

    // Composition locals can only be read here, inside the composable.
    var context: Context = LocalContext.current

    val delegateFactory = owner.defaultViewModelProviderFactory

    // Unwraps nested ContextWrapper layers through baseContext until a ComponentActivity is
    // reached.
    while (context !is ComponentActivity) {
        // A context that is neither an activity nor a wrapper ends the search, and `error` throws
        // IllegalStateException.
        if (context !is ContextWrapper) {
            throw error(
                "Expected an activity context for creating a HiltViewModelFactory " +
                    "but instead found: $context"
            )
        }

        context = context.baseContext
    }

    return HiltViewModelFactory.createInternal(context, delegateFactory)
}
