/*
 * Loads pages of external photos from the data source on the IO dispatcher for Jetpack Paging,
 * keyed by page numbers starting at 1. Each load is wrapped in a Result, and errors other than
 * plain cancellation are logged, reported and turned into an empty page, so paging continues
 * instead of stopping.
 */
package beauty.makeup.cosmo.app.data.externalphotos

import androidx.paging.PagingSource
import androidx.paging.PagingState
import beauty.makeup.cosmo.app.core.ErrorLogger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

class ExternalPhotosPagingSource @Inject constructor(
  private val dataSource: ExternalPhotosDataSource,
  private val ioDispatcher: CoroutineDispatcher,

  ) : PagingSource<Int, ExternalPhoto>() {
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ExternalPhoto> {
    // A null key marks the initial load, which starts at page 1.
    val currentPageNumber = params.key ?: 1

    val resultCatching = withContext(ioDispatcher) {
      try {
        val data = dataSource.getExternalPhotos(
          pageNumber = currentPageNumber,
          pageSize = params.loadSize
        )

        // An empty result yields a null nextKey, which tells Paging that no later pages exist.
        val nextPageNumber = if (data.isEmpty()) null else currentPageNumber + 1
        Result.success(LoadResult.Page(
          data = data,
          prevKey = null,
          nextKey = nextPageNumber
        ))
      } catch (e: TimeoutCancellationException) {
        ErrorLogger.log(e)
        Result.failure(e)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        ErrorLogger.log(e)
        Result.failure(e)
      }
    }
    // On failure an empty page is returned so that paging can move on to the next page
    return resultCatching.onFailure { ErrorLogger.report(it) }
      .getOrDefault(
        LoadResult.Page(
          data = emptyList(),
          prevKey = null,
          nextKey = currentPageNumber + 1
        )
      )
  }

  override fun getRefreshKey(state: PagingState<Int, ExternalPhoto>): Int? {
    val pos = state.anchorPosition ?: return null
    val anchorPage = state.closestPageToPosition(pos)
    // prevKey is always null here, so the key comes from nextKey: an anchor page with nextKey 4
    // refreshes at page 3.
    return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
  }
}
