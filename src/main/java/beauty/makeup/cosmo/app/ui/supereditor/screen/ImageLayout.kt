/*
 * Draws a base image, with an optional edited image over it, on a Compose Canvas through one
 * android.graphics.Matrix that maps image pixels to canvas pixels. Two effects set that matrix to
 * a fit-and-center transform: one when the canvas or image size changes, unless an initial matrix
 * is given, and one when the state enters face selection. A zoom-and-pan detector then replaces
 * the matrix, clamping scale and keeping the image covering or centered in the canvas. Every new
 * matrix is reported through onMatrixChange. In face selection, taps go back through the inverse
 * matrix to pick a face box, and boxes are outlined at a constant on-screen width.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.toRect
import beauty.makeup.cosmo.app.ui.components.rememberCosmoImagePainter
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import beauty.makeup.cosmo.app.ui.supereditor.data.toAiFiltersFace
import beauty.makeup.cosmo.app.utils.gesture.detectPointerTransformGestures

import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun ImageLayout(
    baseImage: Any,
    editedImage: Any?,
    imageSize: IntSize,
    onMatrixChange: (Matrix) -> Unit,
    modifier: Modifier = Modifier,
    state: AiPhotoEditUiState.ProcessState = AiPhotoEditUiState.ProcessState.EditState,
    editedImageAlpha: Float = 1f,
    onFaceSelect: ((SelectableFace) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    faces: List<SelectableFace>? = null,
    selectedFaceId: String? = null,
    initialMatrix: Matrix? = null
) {
    val basePainter = rememberCosmoImagePainter(baseImage)
    // Only a String or a Bitmap yields a painter; null or any other type draws nothing over the
    // base image.
    val editedPainter = when (editedImage) {
        is String -> rememberCosmoImagePainter(editedImage)
        is Bitmap -> remember(editedImage) { BitmapPainter(editedImage.asImageBitmap()) }
        null -> null
        else -> null
    }
    // Maps image pixel coordinates to canvas coordinates and is read by the draw block, the
    // gesture handler and the tap handler; it is always replaced, never mutated in place, so each
    // change is a new state value.
    var matrix by remember { mutableStateOf(Matrix()) }
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Fit scale, used as the zoom floor and as the base of the five-times ceiling; it stays zero
    // until the size effect has run.
    var minScale by remember { mutableFloatStateOf(0f) }

    // Lets the effects and the long-running gesture coroutine call the latest callback without
    // restarting when the caller passes a new lambda.
    val onMatrixChangeState = rememberUpdatedState(onMatrixChange)

    // Runs on each state change; entering face selection drops any zoom and returns to
    // fit-and-center, ignoring initialMatrix and leaving minScale as it was.
    LaunchedEffect(state) {
        if (state is AiPhotoEditUiState.ProcessState.FaceSelectionState) {
            val cWidth = imageSize.toSize().width
            val cHeight = imageSize.toSize().height
            val containerWidth = canvasSize.toSize().width
            val containerHeight = canvasSize.toSize().height
            val scaleX = containerWidth / cWidth
            val scaleY = containerHeight / cHeight
            // Example: a 2000x1000 image in a 1000x1000 canvas gives scaleX 0.5 and scaleY 1, so
            // baseScale is 0.5, the scaled image is 1000x500, dx is 0 and dy is 250.
            val baseScale = min(scaleX, scaleY)
            val scaledBitmapWidth = (cWidth * baseScale).roundToInt()
            val scaledBitmapHeight = (cHeight * baseScale).roundToInt()
            // Center the scaled image inside the canvas
            val dx = ((1f + 0f) * ((canvasSize.width - scaledBitmapWidth) / 2f)).roundToInt()
            val dy = ((1f + 0f) * ((canvasSize.height - scaledBitmapHeight) / 2f)).roundToInt()
            matrix = Matrix().apply {
                setScale(baseScale, baseScale)
                postTranslate(dx.toFloat(), dy.toFloat())
            }
            onMatrixChangeState.value(matrix)
        }
    }

    // Keyed on both sizes, so it runs again once onSizeChanged reports the real canvas size and
    // whenever either size changes; a non-null initialMatrix wins each time, but minScale is still
    // set to the fit scale.
    LaunchedEffect(canvasSize, imageSize) {
        val cWidth = imageSize.toSize().width
        val cHeight = imageSize.toSize().height
        val containerWidth = canvasSize.toSize().width
        val containerHeight = canvasSize.toSize().height
        val scaleX = containerWidth / cWidth
        val scaleY = containerHeight / cHeight
        val baseScale = min(scaleX, scaleY)
        val scaledBitmapWidth = (cWidth * baseScale).roundToInt()
        val scaledBitmapHeight = (cHeight * baseScale).roundToInt()
        // Center the scaled image inside the canvas
        val dx = ((1f + 0f) * ((canvasSize.width - scaledBitmapWidth) / 2f)).roundToInt()
        val dy = ((1f + 0f) * ((canvasSize.height - scaledBitmapHeight) / 2f)).roundToInt()
        matrix = initialMatrix ?: Matrix().apply {
            setScale(baseScale, baseScale)
            postTranslate(dx.toFloat(), dy.toFloat())
        }
        minScale = baseScale
        onMatrixChangeState.value(matrix)
    }

    // Keyed on imageSize, so the detector restarts only when the image size changes. matrix,
    // canvasSize and minScale are state reads, so each event sees their current values.
    fun Modifier.bitmapZoomAndPan(): Modifier = this.pointerInput(imageSize) {
        detectPointerTransformGestures { centroid, pan, zoom, _, mainPointer, _ ->
            val newMatrix = Matrix(matrix)
            val cWidth = imageSize.width.toFloat()
            val cHeight = imageSize.height.toFloat()
            // Scaling about the centroid keeps the point under the fingers fixed on screen.
            newMatrix.postScale(zoom, zoom, centroid.x, centroid.y)

            val maxScale = minScale * 5f
            val values = FloatArray(9)
            newMatrix.getValues(values)
            val currentScale = values[Matrix.MSCALE_X]

            // Scaling by the ratio about the same centroid lands MSCALE_X exactly on the limit,
            // e.g. minScale 0.5 and current 0.4 give s 1.25 and a scale of 0.5; reading only
            // MSCALE_X holds because this matrix only gets uniform scale and translation.
            if (currentScale < minScale) {
                val s = minScale / currentScale
                newMatrix.postScale(s, s, centroid.x, centroid.y)
            } else if (currentScale > maxScale) {
                val s = maxScale / currentScale
                newMatrix.postScale(s, s, centroid.x, centroid.y)
            }

            // Pan is applied after the clamp so the clamp's scaling does not stretch it.
            newMatrix.postTranslate(pan.x, pan.y)

            val containerRect = Rect(
                0f,
                0f,
                canvasSize.width.toFloat(),
                canvasSize.height.toFloat()
            )
            val imageRect = Rect(
                0f,
                0f,
                cWidth,
                cHeight
            )
            // The image bounds in image pixels, mapped into canvas coordinates to get where the
            // image sits on screen.
            val transformedRect = RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom)
            newMatrix.mapRect(transformedRect)

            var finalDeltaX = 0f
            // If the image is wider than the canvas, any gap at an edge is closed so the canvas
            // stays covered; otherwise it is centered. Example: canvas 1000 wide, image 600 wide
            // at left 100 gives delta (400 / 2) - 100 = 100, moving left to 200.
            if (containerRect.width < transformedRect.width()) {
                if (transformedRect.left > containerRect.left) {
                    finalDeltaX = containerRect.left - transformedRect.left
                }
                if (transformedRect.right < containerRect.right) {
                    finalDeltaX = containerRect.right - transformedRect.right
                }
            } else {
                finalDeltaX = (containerRect.width - transformedRect.width()) / 2 - transformedRect.left
            }

            var finalDeltaY = 0f
            // Same rule vertically: close top or bottom gaps when taller than the canvas, center
            // when not.
            if (containerRect.height < transformedRect.height()) {
                if (transformedRect.top > containerRect.top) {
                    finalDeltaY = containerRect.top - transformedRect.top
                }
                if (transformedRect.bottom < containerRect.bottom) {
                    finalDeltaY = containerRect.bottom - transformedRect.bottom
                }
            } else {
                finalDeltaY = (containerRect.height - transformedRect.height()) / 2 - transformedRect.top
            }

            newMatrix.postTranslate(finalDeltaX, finalDeltaY)
            matrix = newMatrix
            onMatrixChangeState.value(matrix)
            // Marks the main pointer's change as consumed, so handlers that check consumption skip
            // it.
            mainPointer.consume()
        }
    }

    Box(modifier = modifier) {
        // onSizeChanged writes canvasSize, which restarts the size effect and feeds the gesture
        // bounds.
        Canvas(
            modifier = Modifier
                .onSizeChanged { canvasSize = it }
                .matchParentSize()
                .clipToBounds()
                .then(Modifier.bitmapZoomAndPan())
                .then(when(state) {
                    is AiPhotoEditUiState.ProcessState.FaceSelectionState -> Modifier.pointerInput(imageSize, faces, selectedFaceId, onFaceSelect, matrix) {
                        // The face-selection detector is keyed on matrix among others, so it
                        // restarts after every zoom or pan step and its tap math always uses the
                        // current transform.
                        detectTapGestures { tapOffset ->
                            val inverseMatrix = Matrix().apply { matrix.invert(this) }
                            val points = floatArrayOf(tapOffset.x, tapOffset.y)
                            inverseMatrix.mapPoints(points)
                            val transformedTapOffset = Offset(points[0], points[1])

                            // Searching in reverse makes the last listed face win where boxes
                            // overlap, matching the draw order below in which later boxes are
                            // drawn on top.
                            val tappedFace = faces?.asReversed()?.find { face ->
                                val faceRect = face.toAiFiltersFace(imageSize).boundingBox.toRect(imageSize)
                                faceRect.contains(transformedTapOffset)
                            }

                            // A tap on empty space or on the already selected face calls nothing.
                            if (tappedFace != null && tappedFace.indexText != selectedFaceId) {
                                onFaceSelect?.invoke(tappedFace)
                            }
                        }
                    }
                    is AiPhotoEditUiState.ProcessState.EditState -> Modifier.pointerInput(Unit) {
                        // onClick fires as soon as the press starts; awaitRelease then holds the
                        // gesture until the finger lifts.
                        detectTapGestures(
                            onPress = {
                                onClick?.invoke()
                                awaitRelease()
                            }
                        )
                    }
                    else -> Modifier
                }
                )
        ) {
            // After concat, every drawing call below works in image pixel coordinates, so both
            // painters are sized to the image's pixel size.
            drawContext.canvas.nativeCanvas.concat(matrix)
            val cWidth = imageSize.width.toFloat()
            val cHeight = imageSize.height.toFloat()
            with(basePainter) {
                draw(
                    size = Size(
                        cWidth,
                        cHeight
                    )
                )
            }
            // The edited image covers the same area as the base, and editedImageAlpha controls how
            // much of the base shows through.
            editedPainter?.let {
                with(it) {
                    draw(
                        size = Size(
                            cWidth,
                            cHeight
                        ),
                        alpha = editedImageAlpha
                    )
                }
            }
            if (state is AiPhotoEditUiState.ProcessState.FaceSelectionState && faces != null) {
                faces.forEach { face ->
                    val faceRect = face.toAiFiltersFace(imageSize).boundingBox.toRect(imageSize)
                    val isSelected = face.indexText == selectedFaceId
                    val matrixValue = Matrix().apply { matrix.invert(this) }
                    // Mapping the stroke width through the inverse matrix turns screen pixels into
                    // image units, so after concat the outline stays 4dp (selected) or 2dp on
                    // screen at any zoom; e.g. at scale 0.5 a 6 px width becomes 12 image units,
                    // drawn back as 6 px.
                    val scale = matrixValue.mapRadius(if (isSelected) 4.dp.toPx() else 2.dp.toPx())
                    drawRoundRect(
                        color = Color.Black.copy(alpha = if (isSelected) 1f else 0.5f),
                        topLeft = Offset(faceRect.left, faceRect.top),
                        size = Size(faceRect.width, faceRect.height),
                        cornerRadius = CornerRadius(8f, 8f),
                        style = Stroke(width = scale)
                    )
                }
            }
        }
    }
}
