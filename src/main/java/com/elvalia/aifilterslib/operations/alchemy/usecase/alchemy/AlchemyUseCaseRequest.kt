/*
 * Bundles the inputs for an alchemy call: app identity, the file and its key, the operation kind
 * and a nullable invoice token. operationType and stateName have fixed defaults.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemyOperationType
import java.io.File

data class AlchemyUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "alchemy",
    val invoiceToken: String?,
    val stateName: String = "PROCESS_COMPLETED",
    val fileKey: String,
    val file: File,
    val alchemyType: AlchemyOperationType,
)
