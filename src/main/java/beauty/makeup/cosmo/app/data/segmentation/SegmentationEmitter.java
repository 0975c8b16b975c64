/*
 * Flow collector that stores each emitted number, as SegmentationState.Running, in the loader's
 * mask state and returns Unit without suspending.
 */
package beauty.makeup.cosmo.app.data.segmentation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SegmentationEmitter implements FlowCollector<Object> {
    public SegmentationEmitter(SegmentationLoader loader) {
        this.loader = loader;
    }

    public final SegmentationLoader loader;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // intValue truncates, e.g. 42.9 gives 42; a non-Number throws ClassCastException.
        int num = ((Number) obj).intValue();
        this.loader.getMaskState().setValue(new SegmentationState.Running(num));
        return Unit.INSTANCE;
    }
}
