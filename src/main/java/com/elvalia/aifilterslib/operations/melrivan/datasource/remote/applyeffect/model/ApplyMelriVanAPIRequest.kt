/*
 * Gson-mapped request body of nine nullable strings, each written under the snake_case key given
 * by its SerializedName.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.model

import com.google.gson.annotations.SerializedName

data class ApplyMelriVanAPIRequest(
    @SerializedName("app_id")
    val appId: String?,

    @SerializedName("app_platform")
    val appPlatform: String?,

    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("variant_id")
    val variantId: String?,

    @SerializedName("effect_id")
    val effectId: String?,

    @SerializedName("invoice_token")
    val invoiceToken: String?,

    @SerializedName("operation_type")
    val operationType: String?,

    @SerializedName("skin_color")
    val skinColor: String?,

    @SerializedName("prompt")
    val customPrompt: String?
)
