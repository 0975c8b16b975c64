/*
 * Bundles the billing client and logger that the product details response handler reads from.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import logging.LoggingCallback

class ProductDetailsDependencies(
    val billingClient: BillingClient,
    val loggingCallback: LoggingCallback
)
