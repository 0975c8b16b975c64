/*
 * Suspend helper that starts transform-gesture detection in a pointer input scope. It passes the
 * caller's six-argument callback along with fixed options: PointerRequisite.None, 1, false and
 * true.
 */
package beauty.makeup.cosmo.app.utils.gesture;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function6;

public final class TransformGestureKt {
    public static Object detectPointerTransformGestures(PointerInputScope scope, Function6 function6, Continuation<? super Unit> continuation) {
        Object c = ForEachGestureKt.c(scope, new TransformGestureKt$detectPointerTransformGestures$5(TransformGestureKt$detectPointerTransformGestures$2.INSTANCE, PointerRequisite.None, 1, false, function6, true, TransformGestureKt$detectPointerTransformGestures$3.INSTANCE, TransformGestureKt$detectPointerTransformGestures$4.INSTANCE, null), continuation);
        // Follows the coroutine convention: the suspension marker is passed up so the caller
        // suspends, and otherwise completion yields Unit.
        return c == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? c : Unit.INSTANCE;
    }
}
