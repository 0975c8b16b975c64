/*
 * Loads the watermark at original size, scales it to a quarter of what fits the canvas and draws
 * it bottom-right, inset by 2.5% of the shorter side; load failures are thrown to the caller.
 */
package beauty.makeup.cosmo.app.utils.graphics

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import beauty.makeup.cosmo.app.R
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.roundToInt

/** Рисует водяной знак в правом нижнем углу переданного холста. */
suspend fun Canvas.drawWatermark(loader: CosmoImageLoader) {

  val watermark = loader.loadImageWithOptions(
    R.drawable.photo_watermark,
    null,
    false
  ).getOrThrow()

  // Масштабируем водяной знак.
  val watermarkSize = Size(
    (watermark as? BitmapDrawable)?.bitmap?.width ?: watermark.intrinsicWidth,
    (watermark as? BitmapDrawable)?.bitmap?.height ?: watermark.intrinsicHeight
  )
  
  val canvasSize = Size(this.width, this.height)
  // Example: a 1000x800 canvas and a 400x200 mark give min(2.5, 4) * 0.25 = 0.625, so the mark is
  // drawn at 250x125.
  val scale = minOf(
    canvasSize.width.toFloat() / watermarkSize.width,
    canvasSize.height.toFloat() / watermarkSize.height
  ) * 0.25f
  
  val watermarkSizeActual = Size(
    (watermarkSize.width * scale).roundToInt(),
    (watermarkSize.height * scale).roundToInt()
  )

  // Рассчитываем отступ
  val pxScreenSize = Size(this.width, this.height)
  val minDim = minOf(pxScreenSize.width, pxScreenSize.height)
  // For a 1000x800 canvas this is 800 * 0.025 = 20 px.
  val pxSpacing = (minDim * 0.025f).roundToInt()

  // Размещаем watermark в правом нижнем углу
  val stageXActual = pxScreenSize.width - watermarkSizeActual.width - pxSpacing
  // Continuing the example, the mark's top-left corner lands at (730, 655).
  val stageYActual = pxScreenSize.height - watermarkSizeActual.height - pxSpacing

  this.withTranslation(stageXActual.toFloat(), stageYActual.toFloat()) {
    // Рисуем водяной знак
    this.withScale(scale, scale, 0f, 0f) {
      val bitmap = watermark.toBitmap()
      this.drawBitmap(bitmap, 0f, 0f, null)
    }
  }
}
