/*
 * Two ways to start super-res: from an original image, given as a local File with its fileKey, or
 * from a generated image, given by imagePath with its correlationID. Both default operationType
 * and stateName.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import java.io.File

sealed class SuperResInput {

  data class FromOriginalImage(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "super-res",
    val invoiceToken: String?,
    val stateName: String = "PROCESS_COMPLETED",
    val fileKey: String,
    val file: File
  ) : SuperResInput()

  data class FromGeneratedImage(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "super-res",
    val invoiceToken: String?,
    val stateName: String = "PROCESS_COMPLETED",
    val correlationID: String,
    val imagePath: String
  ) : SuperResInput()
}
