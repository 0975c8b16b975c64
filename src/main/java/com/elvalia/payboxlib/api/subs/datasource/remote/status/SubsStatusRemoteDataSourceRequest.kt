/*
 * Invoice token and app platform sent for one status lookup.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

data class SubsStatusRemoteDataSourceRequest(
    val invoiceToken: String,
    val appPlatform: String
)
