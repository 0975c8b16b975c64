package requests

import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType

/**
 * How the eraser removes the masked area: the classic eraser with one of its model types, or the
 * advanced (ClipDrop) one.
 */
sealed class EraserMethod {
    data class Classic(val methodType: EraserMethodType) : EraserMethod()

    class Advanced : EraserMethod()
}
