/*
 * Immutable snapshot the eraser screen renders from: image id and file paths, drawn strokes,
 * eraser thickness and type, undo and redo availability, pro and promo flags, optional
 * transformation data, loading booster flag and bar style.
 */
package com.elvalia.eraserlib

import com.elvalia.eraserlib.view.data.DrawingData

internal data class EraserFragmentViewState(
    val imageId: String,
    val originalFilePath: String,
    val selectedFilePath: String,
    val pathList: List<DrawingData>,
    val eraserThickness: Int,
    val eraserType: EraserType,
    val canUndo: Boolean,
    val canRedo: Boolean,
    val isUserPro: Boolean,
    val shouldShowTryAdvancedPromo: Boolean,
    val imageTransformationData: ImageTransformationData?,
    val shouldShowBoosterViewOnLoading: Boolean,
    val actionBarStyle: ActionBarStyle
)
