package beauty.makeup.cosmo.app.utils.graphics

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import beauty.makeup.cosmo.app.core.ErrorLogger
import coil.request.CachePolicy
import coil.request.e_2
import coil.request.g_2
import coil.request.o_2
import coil.size.Precision
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import sizing.Dimension
import app.sizing.FixedSizeProvider
import app.sizing.Size2
import transform.PostTransformation
import transform.Transformation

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
    val requestBuilder = g_2.a_2(context)
    requestBuilder.c = data
    requestBuilder.K = FixedSizeProvider(
      Size2(Dimension.Pixels(size.width), Dimension.Pixels(size.height))
    )
    requestBuilder.b()
    requestBuilder.j = Precision.INEXACT
    requestBuilder.r = false
    val request = requestBuilder.a()

    // An e_2 result is rethrown so it reaches the same logging catch as any other exception.
    return try {
      when (val result = coil.a_2.a(context).c(request)) {
        is o_2 -> Result.success(result.a)
        is e_2 -> throw result.c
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
    val requestBuilder = g_2.a_2(context)
    requestBuilder.c = data
    val requestSize = if (size != null) {
      Size2(Dimension.Pixels(size.width), Dimension.Pixels(size.height))
    } else {
      Size2.UNSPECIFIED
    }
    requestBuilder.K = FixedSizeProvider(requestSize)
    requestBuilder.b()
    
    // Transformations are set only on request; otherwise the builder's value is left as it is.
    if (addTransform) {
      requestBuilder.m = coil.util.b_2.a(arrayOf<Transformation>(PostTransformation()).toList())
    }
    
    requestBuilder.r = false
    val request = requestBuilder.a()

    return try {
      when (val result = coil.a_2.a(context).c(request)) {
        is o_2 -> Result.success(result.a)
        is e_2 -> throw result.c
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
    val requestBuilder = g_2.a_2(context)
    requestBuilder.c = url
    requestBuilder.g = url
    requestBuilder.v = CachePolicy.ENABLED
    val request = requestBuilder.a()

    // This call is not awaited and its result is never read, so nothing here logs or reports a
    // failure.
    coil.a_2.a(context).b(request)
  }
}
