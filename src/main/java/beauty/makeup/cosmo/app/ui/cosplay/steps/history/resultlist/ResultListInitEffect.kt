/*
 * Starts the view model's initial selection load in a coroutine in the view model's scope.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ResultListInitEffect(private val viewModel: ResultListViewModel) {
    operator fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.initLoadSelection()
        }
    }
}
