/*
 * Generic flow collector whose emit never returns normally: throw null raises a
 * NullPointerException on every call, whatever value arrives.
 */
package beauty.makeup.cosmo.app.data.tooltip;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public final class TooltipFlowCollector<T> implements FlowCollector {
    @Override
    public final Object emit(Object t, @NotNull Continuation continuation) {
        throw null;
    }
}
