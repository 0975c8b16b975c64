/*
 * Generic flow collector whose emit never returns: throw null raises a NullPointerException on
 * every call.
 */
package beauty.makeup.cosmo.app.data.rewarded;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RewardedFlowCollector<T> implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        throw null;
    }
}
