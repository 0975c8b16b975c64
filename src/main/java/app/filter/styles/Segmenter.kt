/*
 * Builds a mask from a bitmap in several steps, all driven by segment. It letterboxes the bitmap
 * into the model input and normalizes the pixels to floats. It then runs the interpreter, turns
 * the per-class scores into a white-on-transparent mask, maps that mask back to the source size
 * and blurs it. The model's shared transform is set in segment and inverted in cropToInitSize.
 */
package app.filter.styles

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.elvalia.opencvlib.OpenCVLib
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Segmenter constructor(context: Context) {

	private val model = SegmentationModel(context)

	inner class SegmentationResult(val bitmap: Bitmap)

	fun segment(bitmap: Bitmap): SegmentationResult {
		val time1 = System.nanoTime()

		val inputBitmap = Bitmap.createBitmap(
			model.inputWidth,
			model.inputHeight,
			Bitmap.Config.ARGB_8888
		)
		val inputCanvas = Canvas(inputBitmap)

		// Fits the longer side into 513 pixels and centers the other; a 1026 by 513 bitmap gives
		// scale 0.5, dx 0 and dy 128.25.
		val scale = 513f / Math.max(bitmap.width, bitmap.height).toFloat()
		val dx = (513f - bitmap.width * scale) / 2f
		val dy = (513f - bitmap.height * scale) / 2f

		val transform = model.transform
		transform.reset()
		transform.preScale(scale, scale)
		transform.postTranslate(dx, dy)

		// Black fills the letterbox bands that the drawn bitmap does not cover.
		inputCanvas.drawColor(Color.BLACK)
		inputCanvas.drawBitmap(bitmap, transform, null)
		val inputBuffer = ByteBuffer.allocateDirect(model.inputBufferSize)
		inputBuffer.order(ByteOrder.nativeOrder())
		val intValues = IntArray(model.inputWidth * model.inputHeight)
		inputBitmap.getPixels(
			intValues,
			0,
			inputBitmap.width,
			0,
			0,
			inputBitmap.width,
			inputBitmap.height
		)
		for (pixel in 0 until intValues.size) {
			val p = intValues[pixel]

			// Maps each channel from 0..255 to -1..0.992: 0 gives -1 and 128 gives 0.
			val r = (p shr 16 and 0xFF).toFloat() / 128f - 1f
			val g = (p shr 8 and 0xFF).toFloat() / 128f - 1f
			val b = (p and 0xFF).toFloat() / 128f - 1f

			inputBuffer.putFloat(r)
			inputBuffer.putFloat(g)
			inputBuffer.putFloat(b)
		}

		val preprocess = (System.nanoTime() - time1) / 1000000

		val time2 = System.nanoTime()
		val output = Array(1) {
			Array(model.outputWidth) {
				Array(model.outputHeight) { FloatArray(model.numClasses) }
			}
		}
		model.interpreter.run(inputBuffer, output)
		val inference = (System.nanoTime() - time2) / 1000000

		val time3 = System.nanoTime()
		val outputBitmap = Bitmap.createBitmap(output[0].size, output[0][0].size, Bitmap.Config.ARGB_8888)
		segmentBitmap(output, outputBitmap)
		val postprocess = (System.nanoTime() - time3) / 1000000

		// Returns the mask at the source size together with a blur kernel size scaled to it.
		val (result, kernelSize) = cropToInitSize(outputBitmap, model.transform, bitmap.width, bitmap.height)

		val time4 = System.nanoTime()
		// The kernel size is capped at 25.
		OpenCVLib.gaussBlur(result, Math.min(25, kernelSize), 0)
		val blur = (System.nanoTime() - time4) / 1000000

		model.interpreter.close()
		return SegmentationResult(result)
	}

	private fun segmentBitmap(segmentation: Array<Array<Array<FloatArray>>>, bitmap: Bitmap) {
		val pixels = IntArray(segmentation[0].size * segmentation[0][0].size)
		for (x in 0 until segmentation[0].size) {
			for (y in 0 until segmentation[0][0].size) {
				val segments = segmentation[0][x][y]
				// Starting at 0 means a pixel whose scores are all at or below zero keeps class 0.
				var maxChance = 0f
				var chosen = 0
				for (index in 0 until segments.size) {
					val chance = segments[index]
					if (chance > maxChance) {
						maxChance = chance
						chosen = index
					}
				}

				// Only class 1 becomes opaque white; every other class is transparent.
				pixels[x * segmentation[0][0].size + y] = if (chosen == 1) Color.WHITE else Color.TRANSPARENT
			}
		}
		bitmap.setPixels(pixels, 0, segmentation[0].size, 0, 0, segmentation[0].size, segmentation[0][0].size)
	}

	private fun cropToInitSize(scaledMask: Bitmap, transform: Matrix, width: Int, height: Int): Pair<Bitmap, Int> {
		// ALPHA_8 keeps only alpha, so the mask's white and transparent pixels become opaque and
		// clear.
		val output = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)

		val c = Canvas(output)
		val scaleBack = Matrix()
		// Inverting the letterbox transform undoes both the scale and the offset.
		transform.invert(scaleBack)
		c.drawBitmap(scaledMask, scaleBack, null)

		// The blur kernel size has to be odd.
		val radius = scaleBack.mapRadius(9f).toInt()
		// The radius is 9 scaled by the inverse transform: at scale 0.5 it is 18, so the kernel
		// size becomes 19.
		val kernelSize = if (radius % 2 == 0) radius + 1 else radius

		return output to kernelSize
	}
}
