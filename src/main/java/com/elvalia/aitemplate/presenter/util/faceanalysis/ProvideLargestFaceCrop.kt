/*
 * Crops a bitmap around detected faces and scales it to a target size. It asks the analyzer's
 * dataSource to detect faces, returns early on error, on an empty face list, or when singleFace is
 * set and more than one face is found, then picks the largest face by box area. The Focus mode
 * chooses a crop rectangle inside the image, which is cut out, scaled to resultBitmapConfig.size
 * wide with height from the aspect ratio, and saved through createImageFilePath.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

suspend fun AiTemplateLibFaceAnalyzer.provideLargestFaceCrop(
    bitmap: Bitmap,
    minFace: Float,
    singleFace: Boolean,
    resultBitmapConfig: Focus,
    context: Context
): FaceCropResult {

    // 1. Yüzleri Analiz Et
    val detection = dataSource.detectFace(
        FaceDetectionRequest(bitmap, minFace)
    )

    when (detection) {
        is FaceDetectionResult.Error -> return FaceCropResult.Idle
        is FaceDetectionResult.Success -> {
            val faces = detection.faceList

            // Çoklu yüz kontrolü
            if (singleFace && faces.size > 1) return FaceCropResult.Loading
            // Past this check largestFace cannot be null, since maxByOrNull only returns null for
            // an empty list.
            if (faces.isEmpty()) return FaceCropResult.Failure

            // En büyük yüzü bul (Area bazlı)
            val largestFace = faces.maxByOrNull { it.boundingBox.width() * it.boundingBox.height() }
            val imgWidth = bitmap.width.toFloat()
            val imgHeight = bitmap.height.toFloat()

            val cropRect: RectF = when (resultBitmapConfig) {
                // Square crop of 1.5 times the face box's longer side, capped by the image's
                // shorter side and kept inside the image. For example, a 200x300 box centred at
                // (500, 400) in a 1000x800 image gives side 450 and rect (275, 175, 725, 625).
                Focus.FaceFocus -> {
                    if (largestFace != null) {
                        val box = largestFace.boundingBox
                        val maxDim = max(box.width(), box.height()).toFloat() * 1.5f
                        val cropSize = min(maxDim, min(imgWidth, imgHeight))

                        // Near an edge the square is pushed back inward: centre x 950, side 450
                        // and width 1000 give left 550.
                        val left = (box.centerX() - cropSize / 2).coerceAtLeast(0f)
                            .coerceAtMost(imgWidth - cropSize)
                        val top = (box.centerY() - cropSize / 2).coerceAtLeast(0f)
                            .coerceAtMost(imgHeight - cropSize)

                        RectF(
                            left,
                            top,
                            (left + cropSize).coerceAtMost(imgWidth),
                            (top + cropSize).coerceAtMost(imgHeight)
                        )
                    } else {
                        val centerSize = min(imgWidth, imgHeight)
                        RectF(0f, 0f, centerSize, centerSize)
                    }
                }

                is Focus.AreaFocus -> {
                    // Largest crop of the requested aspect ratio that fits the image: a wider
                    // image keeps full height, otherwise full width. For a square ratio in a
                    // 4000x3000 image this gives 3000x3000.
                    val ratio = resultBitmapConfig.aspectRatio.width /
                            resultBitmapConfig.aspectRatio.height
                    val cropWidth: Float
                    val cropHeight: Float

                    if (imgWidth / imgHeight > ratio) {
                        cropHeight = imgHeight
                        cropWidth = imgHeight * ratio
                    } else {
                        cropWidth = imgWidth
                        cropHeight = imgWidth / ratio
                    }

                    val totalFaceBounds = RectF(
                        Float.MAX_VALUE,
                        Float.MAX_VALUE,
                        Float.MIN_VALUE,
                        Float.MIN_VALUE
                    )
                    faces.forEach {
                        val b = it.boundingBox
                        totalFaceBounds.left = min(totalFaceBounds.left, b.left.toFloat())
                        totalFaceBounds.top = min(totalFaceBounds.top, b.top.toFloat())
                        totalFaceBounds.right = max(totalFaceBounds.right, b.right.toFloat())
                        totalFaceBounds.bottom = max(totalFaceBounds.bottom, b.bottom.toFloat())
                    }

                    // If the union of all face boxes fits within the crop along an axis, the crop
                    // centres on the union there, otherwise on the largest face's centre.
                    val idealCenterX =
                        if (totalFaceBounds.width() <= cropWidth) totalFaceBounds.centerX() else largestFace?.boundingBox?.centerX()?.toFloat() ?: imgWidth / 2
                    val idealCenterY =
                        if (totalFaceBounds.height() <= cropHeight) totalFaceBounds.centerY() else largestFace?.boundingBox?.centerY()?.toFloat() ?: imgHeight / 2

                    // coerceIn keeps the crop inside the image; its upper bound is never negative
                    // because each crop side was limited to the image's side.
                    val left = (idealCenterX - cropWidth / 2).coerceIn(0f, imgWidth - cropWidth)
                    val top = (idealCenterY - cropHeight / 2).coerceIn(0f, imgHeight - cropHeight)
                    RectF(left, top, left + cropWidth, top + cropHeight)
                }

                Focus.FacePortrait -> {
                    if (largestFace != null) {
                        val box = largestFace.boundingBox
                        val margin = 1.5f
                        // Portrait crop: width is 1.5 times the face box's longer side and height
                        // follows the aspect ratio.
                        val bestCropSize = max(box.width(), box.height()).toFloat() * margin
                        val targetHeight =
                            resultBitmapConfig.aspectRatio.height * bestCropSize / resultBitmapConfig.aspectRatio.width

                        // When that height exceeds the image, both sides shrink by one factor so
                        // the crop fits while keeping its shape. For example, a 400x400 box with
                        // aspect width 3 and height 4 in a 1000x700 image gives 600x800, scale
                        // min(1.67, 0.875) = 0.875, and a 525x700 crop.
                        if (targetHeight > imgHeight) {
                            // Görsel çok basık, sınıra sığdırma
                            val scale = min(imgWidth / bestCropSize, imgHeight / targetHeight)
                            val sWidth = bestCropSize * scale
                            val sHeight = targetHeight * scale

                            // The centre is clamped to half the crop size from each border, so the
                            // left and top below stay within the image.
                            val cx = max(sWidth / 2, min(box.centerX().toFloat(), imgWidth - sWidth / 2))
                            val cy = max(sHeight / 2, min(box.centerY().toFloat(), imgHeight - sHeight / 2))

                            val left = max(0f, min(cx - sWidth / 2, imgWidth - sWidth))
                            val top = max(0f, min(cy - sHeight / 2, imgHeight - sHeight))

                            RectF(
                                left,
                                top,
                                min(imgWidth, sWidth + left),
                                min(imgHeight, sHeight + top)
                            )
                        } else {
                            // Otherwise each side is capped at the image's side and the rectangle
                            // slides inside the image as in the square case.
                            val finalWidth = min(bestCropSize, imgWidth)
                            val finalHeight = min(targetHeight, imgHeight)

                            val left = (box.centerX() - finalWidth / 2).coerceAtLeast(0f)
                                .coerceAtMost(imgWidth - finalWidth)
                            val top = (box.centerY() - finalHeight / 2).coerceAtLeast(0f)
                                .coerceAtMost(imgHeight - finalHeight)

                            RectF(
                                left,
                                top,
                                (left + finalWidth).coerceAtMost(imgWidth),
                                (top + finalHeight).coerceAtMost(imgHeight)
                            )
                        }
                    } else {
                        val ratio = resultBitmapConfig.aspectRatio.width / resultBitmapConfig.aspectRatio.height
                        RectF(0f, 0f, min(imgWidth, ratio * imgWidth), min(imgHeight, 1 * imgHeight / ratio))
                    }
                }
            }

            // --- ORTAK BİTMAP İŞLEMLERİ ---
            val targetWidth = resultBitmapConfig.size
            // Output height follows the target aspect. For example, size 1024 with width 3 and
            // height 4 gives 1365.
            val targetHeight = (targetWidth * resultBitmapConfig.aspectRatio.height / resultBitmapConfig.aspectRatio.width).toInt()

            // Float bounds are truncated to whole pixels; createBitmap needs the rectangle inside
            // the source, which the clamping above provides.
            val croppedBitmap =
                Bitmap.createBitmap(
                    bitmap,
                    cropRect.left.toInt(),
                    cropRect.top.toInt(),
                    cropRect.width().toInt(),
                    cropRect.height().toInt()
                )
            val scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, targetWidth, targetHeight, true)

            // modifiedFaceSquareList and unionFaceSquare both hold the single crop rectangle, not
            // per-face squares.
            return FaceCropResult.Success(
                numOfFaces = faces.size,
                originalFaceRectList = faces.map { RectF(it.boundingBox) }.toMutableList(),
                modifiedFaceSquareList = listOf(cropRect),
                unionFaceSquare = cropRect,
                savedBitmapFile = createImageFilePath(context, scaledBitmap)
            )
        }
    }
}
