package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.model

import zc.b_2

/**
 * Every field is nullable; customPrompt is annotated with "prompt", not its own property name.
 */
data class ApplyMelriVanAPIRequest(
    @b_2("app_id")
    val appId: String?,

    @b_2("app_platform")
    val appPlatform: String?,

    @b_2("correlation_id")
    val correlationId: String?,

    @b_2("variant_id")
    val variantId: String?,

    @b_2("effect_id")
    val effectId: String?,

    @b_2("invoice_token")
    val invoiceToken: String?,

    @b_2("operation_type")
    val operationType: String?,

    @b_2("skin_color")
    val skinColor: String?,

    @b_2("prompt")
    val customPrompt: String?
)
