package beauty.makeup.cosmo.app.utils.graphics

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import beauty.makeup.cosmo.app.core.ErrorLogger
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Precision
import coil.size.Size as Size2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import coil.transform.Transformation
import transform.PostTransformation

/**
 * Load failures come back as Result values, but cancellation other than a timeout still
 * propagates.
 */
class CosmoImageLoader @Inject constructor(
  @ApplicationContext val context: Context
) {
  /**
   * Загружает изображение, с указанным размером.
   */
  suspend fun loadImage(data: Any?, size: Size): Result<Drawable> {
    val requestBuilder = ImageRequest.Builder(context)
    requestBuilder.data(data)
    requestBuilder.size(
      Size2(Dimension.Pixels(size.width), Dimension.Pixels(size.height))
    )
    requestBuilder.precision(Precision.INEXACT)
    requestBuilder.allowHardware(false)
    val request = requestBuilder.build()

    // An ErrorResult is rethrown so it reaches the same logging catch as any other exception.
    return try {
      when (val result = context.imageLoader.execute(request)) {
        is SuccessResult -> Result.success(result.drawable)
        is ErrorResult -> throw result.throwable
      }
    }
    catch (e: TimeoutCancellationException) {
      ErrorLogger.logThrowable(e)
      Result.failure(e)
    }
    catch (e: CancellationException) {
      // TimeoutCancellationException is a CancellationException, so it must be caught above this.
      // Other cancellation is rethrown so the coroutine still cancels instead of being swallowed
      // by the Exception catch.
      throw e
    }
    catch (e: Exception) {
      ErrorLogger.logThrowable(e)
      Result.failure(e)
    }
  }

  /**
   * Загружает изображение с опциональным размером и трансформацией.
   * @param data Данные изображения (Uri, ресурс, строка и т.д.)
   * @param size Размер для загрузки (может быть null)
   * @param addTransform Добавлять ли трансформацию
   * @return Result<Drawable> с загруженным изображением или ошибкой
   */
  suspend fun loadImageWithOptions(data: Any?, size: Size?, addTransform: Boolean): Result<Drawable> {
    val requestBuilder = ImageRequest.Builder(context)
    requestBuilder.data(data)
    val requestSize = if (size != null) {
      Size2(Dimension.Pixels(size.width), Dimension.Pixels(size.height))
    } else {
      Size2.ORIGINAL
    }
    requestBuilder.size(requestSize)
    
    // Transformations are set only on request; otherwise the builder's value is left as it is.
    if (addTransform) {
      requestBuilder.transformations(arrayOf<Transformation>(PostTransformation()).toList())
    }
    
    requestBuilder.allowHardware(false)
    val request = requestBuilder.build()

    return try {
      when (val result = context.imageLoader.execute(request)) {
        is SuccessResult -> Result.success(result.drawable)
        is ErrorResult -> throw result.throwable
      }
    }
    catch (e: TimeoutCancellationException) {
      ErrorLogger.logThrowable(e)
      Result.failure(e)
    }
    catch (e: CancellationException) {
      // Same catch order as in loadImage.
      throw e
    }
    catch (e: Exception) {
      ErrorLogger.logThrowable(e)
      Result.failure(e)
    }
  }

  /**
   * Предзагружает указанное изображение по его URL.
   * @param url URL изображения для предзагрузки
   */
  fun preloadImage(url: String) {
    val requestBuilder = ImageRequest.Builder(context)
    requestBuilder.data(url)
    requestBuilder.diskCacheKey(url)
    requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
    val request = requestBuilder.build()

    // This call is not awaited and its result is never read, so nothing here logs or reports a
    // failure.
    context.imageLoader.enqueue(request)
  }
}
