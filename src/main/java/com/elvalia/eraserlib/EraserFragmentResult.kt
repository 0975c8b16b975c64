/*
 * Either no outcome yet, or a success carrying the chosen action.
 */
package com.elvalia.eraserlib

internal sealed class EraserFragmentResult {
    object Idle : EraserFragmentResult()
    data class Success(val action: EraserFragmentResultAction) : EraserFragmentResult()
}
