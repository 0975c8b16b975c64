/*
 * Signals a failed state, carrying the given message as an IllegalStateException.
 */
package com.elvalia.billinglib.datasource.error

internal class PurchaseLoadingError(private val errorMessage: String) : IllegalStateException(errorMessage)
