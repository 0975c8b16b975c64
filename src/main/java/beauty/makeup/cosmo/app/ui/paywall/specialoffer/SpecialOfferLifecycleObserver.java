/*
 * Forwards each lifecycle event to SpecialOfferScreenKt.dispatchLifecycleEvent, passing the owner,
 * the event and the two Compose states fixed at construction; it holds no other state and does no
 * work of its own.
 */
package beauty.makeup.cosmo.app.ui.paywall.specialoffer;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SpecialOfferLifecycleObserver implements LifecycleEventObserver {
    public final State state;
    public final State flowState;

    public SpecialOfferLifecycleObserver(State state, State flowState) {
        this.state = state;
        this.flowState = flowState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        SpecialOfferScreenKt.dispatchLifecycleEvent(this.state, this.flowState, owner, event);
    }
}
