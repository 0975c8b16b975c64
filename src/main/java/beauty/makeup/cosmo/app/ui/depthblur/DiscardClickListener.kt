/*
 * Handles a discard or close tap for one of three targets picked by kind, which is why target is
 * typed Any. Kind 0 logs moduleDiscardClick with the BlurFragment's current blur settings and then
 * cancels through its view model. Kind 1 starts hiding a Material SearchView. Any other kind asks
 * a VideoShareFragment's view model to close.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.View
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.google.android.material.search.SearchView
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareFragment

class DiscardClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BlurFragment

                val viewModel = fragment.viewModel
                viewModel.analytics.sendEvent(
                    eventName = "moduleDiscardClick",
                    params = arrayOf(
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to SeModule.BLUR.id,
                        "item" to viewModel.blurTypeSelector.blurTypeFlow.value?.id,
                        "intensity" to viewModel.intensityState.value,
                        "option" to viewModel.applyingTypeState.value.id
                    )
                )

                viewModel.onCancelClicked()
            }
            1 -> {
                val searchView = target as SearchView
                // Nothing happens when y already equals HIDDEN or HIDING, so repeated taps during
                // a hide do not restart it.
                if (searchView.y != SearchView.TransitionState.HIDDEN &&

                    searchView.y != SearchView.TransitionState.HIDING
                ) {
                    // Run the hide animation, collapsing into the search bar when one is attached.
                    val animationHelper = searchView.o
                    val searchBar = animationHelper.m
                    val helperSearchView = animationHelper.a
                    // Both branches run the same check-then-call on a before building and starting
                    // an animator set. They differ only in the builder and the listener used.
                    if (searchBar != null) {
                        if (helperSearchView.c()) {
                            helperSearchView.b()
                        }
                        val animatorSet = animationHelper.c(false)
                        animatorSet.addListener(com.google.android.material.search.q_2(animationHelper))
                        animatorSet.start()
                    } else {
                        if (helperSearchView.c()) {
                            helperSearchView.b()
                        }
                        val animatorSet = animationHelper.g(false)
                        animatorSet.addListener(com.google.android.material.search.s_2(animationHelper))
                        animatorSet.start()
                    }
                    // This runs right after the animation starts, not when it ends.
                    searchView.setModalForAccessibility(false)
                }
            }
            else -> {
                (target as VideoShareFragment).viewModel.onCloseClicked()
            }
        }
    }
}
