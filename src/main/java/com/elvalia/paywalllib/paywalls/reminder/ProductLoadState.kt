/*
 * Represents product loading as either Loading, with no data, or Loaded, holding the
 * ProductFetchResult.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.client.product.ProductFetchResult

sealed class ProductLoadState {
    object Loading : ProductLoadState()

    data class Loaded(
        val queryResult: ProductFetchResult,
    ) : ProductLoadState()
}
