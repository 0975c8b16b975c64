/*
 * Forwards every lifecycle event, together with its owner and the view model stored at
 * construction, to the static handleLifecycleEvent on EditPersonRouteKt$EditPersonRoute$2.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observer to handle lifecycle events for EditPersonViewModel
 */
public final class EditPersonObserver implements LifecycleEventObserver {
    public final EditPersonViewModel viewModel;
    
    public EditPersonObserver(EditPersonViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Every event type is passed on without filtering.
        EditPersonRouteKt$EditPersonRoute$2.handleLifecycleEvent(viewModel, owner, event);
    }
}
