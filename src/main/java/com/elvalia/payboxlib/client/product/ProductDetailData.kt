/*
 * Holds the product details list delivered inside a successful fetch result.
 */
package com.elvalia.payboxlib.client.product

data class ProductDetailData(
    val products: List<ProductDetailItem>,
)
