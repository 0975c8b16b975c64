package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement

import enhancement.model.EnhancementRequestType
import java.io.File

/**
 * Enhancement use case request.
 *
 * @property appID Application id.
 * @property appPlatform Application platform.
 * @property operationType Operation type.
 * @property invoiceToken Invoice token, may be null.
 * @property stateName State name.
 * @property fileKey File key.
 * @property file Image file.
 * @property enhancementType Enhancement type.
 *
 * */
data class EnhancementUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
    val stateName: String,
    val fileKey: String,
    val file: File,
    val enhancementType: EnhancementRequestType
)
