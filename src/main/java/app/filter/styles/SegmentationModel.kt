/*
 * Loads the segmentation network from a raw resource into a TensorFlow Lite interpreter and reads
 * the tensor shapes once. It exposes those sizes and a reusable Matrix that Segmenter resets and
 * fills on each call.
 */
package app.filter.styles

import android.content.Context
import android.graphics.Matrix
import java.io.FileInputStream
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

class SegmentationModel constructor(context: Context) {

	val interpreter: Interpreter

	val inputWidth: Int
	val inputHeight: Int

	val outputWidth: Int
	val outputHeight: Int
	val numClasses: Int

	val inputBufferSize: Int

	val transform: Matrix

	init {
		val model = try {
			// Maps the resource read-only from its start offset for its declared length.
			val fileDescriptor = context.resources.openRawResourceFd(FilterStyleResources.segment)
			val startOffset = fileDescriptor.startOffset
			val declaredLength = fileDescriptor.declaredLength

			fileDescriptor.use {
				FileInputStream(fileDescriptor.fileDescriptor).use { stream ->
					stream.channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
				}
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
			// Failures are printed, then rethrown.
			throw ex
		}

		interpreter = Interpreter(
			model,
			Interpreter.Options()
				.apply { numThreads = 2 }
		)

		val inputShape = interpreter.getInputTensor(0).shape()

		inputWidth = inputShape[1]
		inputHeight = inputShape[2]

		val outputShape = interpreter.getOutputTensor(0).shape()

		outputWidth = outputShape[1]
		outputHeight = outputShape[2]
		numClasses = outputShape[3]

		// Three floats per pixel; for example, a 513 by 513 input needs 3,158,028 bytes.
		inputBufferSize = inputWidth * Float.SIZE_BYTES * inputHeight * 3

		transform = Matrix()
	}
}
