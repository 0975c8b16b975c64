/*
 * Nullable fields that ApplyFilterRemoteDataSource copies unchanged into the API request body.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

data class ApplyFilterRequest(
  val appId: String?,
  val appPlatform: String?,
  val correlationId: String?,
  val invoiceToken: String?,
  val operationType: String?,
  val imagePath: String?
) {

  /**
   * Replaces the generated toString and prints every field under the
   * ApplyFilterRemoteDataSourceRequest label.
   */
  override fun toString(): String {
    return "ApplyFilterRemoteDataSourceRequest(" +
        "appId=$appId, " +
        "appPlatform=$appPlatform, " +
        "correlationId=$correlationId, " +
        "invoiceToken=$invoiceToken, " +
        "operationType=$operationType, " +
        "imagePath=$imagePath" +
        ")"
  }
}
